/*
 * Holds the ARM fields that CpuInfo2 parses from /proc/cpuinfo. The constructor sets markers for
 * unset values: -1 for numbers, empty strings for text and null for the model name, so string
 * checks such as features.contains work before parsing.
 */
package org.cynera.andinfo.model.cpu;

public class ArmCpuInfo {
    final CpuInfo2 owner;
    public int implementer;
    public int part;
    public String features;
    public String modelName;
    public int variant;
    public int revisionNumber;
    public int architecture;
    public String msmHardware;
    String hardware;
    String chipName;

    public ArmCpuInfo(CpuInfo2 o) {
        owner = o;
        implementer = -1;
        part = -1;
        features = "";
        modelName = null;
        variant = -1;
        revisionNumber = -1;
        architecture = -1;
        msmHardware = "";
        hardware = "";
        chipName = "";
    }
}
