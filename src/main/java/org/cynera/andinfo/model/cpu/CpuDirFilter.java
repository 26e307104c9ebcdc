/*
 * Picks the per-CPU directories out of a directory listing by name alone.
 */
package org.cynera.andinfo.model.cpu;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the cpuN directories of /sys/devices/system/cpu.
 */
class CpuDirFilter implements FileFilter {
    final CpuInfo2 owner;

    CpuDirFilter(CpuInfo2 o) {
        owner = o;
    }

    @Override
    public boolean accept(File file) {
        // matches has to cover the whole name: "cpu0" and "cpu12" pass, while "cpufreq" and
        // "cpuidle" do not.
        return file.getName().matches("cpu[0-9]+");
    }
}
