/*
 * Selects the partition entries of one block device from its sysfs directory, and needs setPrefix
 * called with the device label before each listing.
 */
package org.cynera.andinfo.model.storage;

import java.io.File;
import java.io.FileFilter;

class DeviceNameFilter implements FileFilter {

    /**
     * StorageScanner sets this again for every device, just before listing that device's
     * directory.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    // Accepts partition names: the prefix followed by a digit, or by 'p' and a digit.
    @Override
    public boolean accept(File file) {
        boolean accept = false;
        String name = file.getName();
        // Names not longer than the prefix are rejected. With prefix "sda", "sda1" passes on the
        // digit, and "mmcblk0p2" passes for prefix "mmcblk0" through 'p' and a digit.
        int prefixLen = prefix.length();
        if (name.length() > prefixLen) {
            for (int i = 0; i < prefixLen; i++) {
                if (name.charAt(i) != prefix.charAt(i)) {
                    return accept;
                }
            }
            char lastCh = name.charAt(prefixLen);
            if (lastCh == 'p' && Character.isDigit(name.charAt(prefixLen + 1)) ||
                    Character.isDigit(lastCh)) {
                accept = true;
            }
        }
        return accept;
    }

    private String prefix = "";
}
