package org.cynera.andinfo.model.storage;

import org.cynera.andinfo.util.StringUtils;

/**
 * One parsed mountinfo line. The constructor throws if parseLine fails, so callers can skip bad
 * lines by catching.
 */
public class MountInfoEntry {

    /* from kernel form Documentation/filesystems/proc.txt */
    /*
     * /proc/<pid>/mountinfo - Information about mounts
     * 
     * This file contains lines of the form:
     * 
     * 36 35 98:0 /mnt1 /mnt2 rw,noatime master:1 - ext3 /dev/root rw,errors=continue (1)(2)(3) (4)
     * (5) (6) (7) (8) (9) (10) (11)
     * 
     * (1) mount ID: unique identifier of the mount (may be reused after umount) (2) parent ID:
     * ID of parent (or of self for the top of the mount tree) (3) major:minor: value of st_dev for
     * files on filesystem (4) root: root of the mount within the filesystem (5) mount point: mount
     * point relative to the process's root (6) mount options: per mount options (7) optional
     * fields: zero or more fields of the form "tag[:value]" (8) separator: marks the end of the
     * optional fields (9) filesystem type: name of filesystem of the form "type[.subtype]" (10)
     * mount source: filesystem specific information or "none" (11) super options: per super block
     * options*
     * 
     * Parsers should ignore all unrecognised optional fields. Currently the possible optional
     * fields are:
     * 
     * shared:X mount is shared in peer group X master:X mount is slave to peer group X
     * propagate_from:X mount is slave and receives propagation from peer group X (*) unbindable
     * mount is unbindable
     * 
     * (*) X is the closest dominant peer group under the process's root. If X is the immediate
     * master of the mount, or if there's no dominant peer group under the same root, then only the
     * "master:X" field is present and not the "propagate_from:X" field.
     */

    private int mountId; // int ID (1) of mount
    private int parentId; // int ID (2) of parent mount

    private int majorMinor; // int (3) (major, minor) number of block device
    private int major; // int (3) (major) number of block device
    private int minor; // int (3) (minor) number of block device

    private String root; // String (4) of the mounted root (within it's
                         // filesystem)
    private String mountPoint; // String (5) of the mount point (relative to the
                               // process root)
    private String options; // String (6) of mount options
    private String optionalFields; // Strings (7..) of zero or more fields
                                   // of the form "tag[:value]"
    private int accessType = -1; // -1 none, 0 = rw, 1 = ro
    private String fsType; // String type of the mounted file system
    private String source; // String (10) string representation of the mounted
                           // source
    private String superOptions; // String (11) super block options

    /**
     * public constructor; throws Exception if the line cannot be parsed
     */
    public MountInfoEntry(String text) throws Exception {
        if (!this.parseLine(text)) {
            throw new Exception("Failed to parse " + this.getClass().getSimpleName()
                    + ": " + text);
        }
    }

    /**
     * Optional fields start at index 6. Returns the index of the "-" separator. In the sample line
     * the separator is at 7, optionalFields is "master:1", and fsType is arr[8], "ext3". With the
     * separator at 6, optionalFields stays null.
     */
    private int parseOptionalFields(String[] arr) {

        int separator = 6;
        separator = findSeparator(arr, separator);

        if (separator == 6) {
            // no optional fields
            this.optionalFields = null;
        } else {
            this.optionalFields = joinRange(6, separator, arr);
        }

        return separator;
    }

    private int findSeparator(String[] arr, int index) {
        int end = arr.length;
        // The equals check runs before the bounds check. A line without "-" therefore throws index
        // out of range, and parseLine reports it as unparsed.
        while (!arr[index].equals("-") && index < end) {
            index++;
        }
        return index;
    }

    /**
     * Joins arr[from] up to but not including arr[to], separated by single spaces.
     */
    private String joinRange(int from, int to, String[] arr) {
        String joined = "";
        for (int i = from; i < to; i++) {
            joined += (arr[i] + " ");
        }
        return joined.trim();
    }

    private boolean parseLine(String text) {
        boolean parsed = true;
        String[] arr = StringUtils.splitWords(text);
        // Any exception marks the line unparsed. This includes too few fields and non-numeric IDs
        // or device numbers.
        try {
            this.mountId = Integer.parseInt(arr[0]);
            this.parentId = Integer.parseInt(arr[1]);
            this.parseDeviceNumbers(arr[2]);
            this.root = arr[3];
            this.mountPoint = arr[4];
            this.options = arr[5];
            accessType = parseAccessType(options);

            int separator = this.parseOptionalFields(arr);

            // The three fields after the separator are filesystem type, source and super options,
            // in that order.
            this.fsType = arr[separator + 1];
            this.source = arr[separator + 2];
            this.superOptions = arr[separator + 3];

        } catch (Exception e) {
            parsed = false;
        }
        return parsed;
    }

    private int parseAccessType(String options) {
        String opts[] = StringUtils.splitBy(options, ',');
        // Only the first option decides: anything other than "rw" is reported as 1, read-only.
        if (!opts[0].equals("rw")) {
            return 1;// ro
        }
        return 0;// rw
    }

    /**
     * Takes a "major:minor" string such as "98:0". The combined number comes from
     * StorageUtils.makeDevNumber, the same call MountTable uses for partition entries, so the keys
     * match.
     */
    private void parseDeviceNumbers(String devNums) {

        // split major:minor and parse their values
        String[] deva = StringUtils.splitBy(devNums, ':');
        this.major = Integer.parseInt(deva[0]);
        this.minor = Integer.parseInt(deva[1]);

        // prepare to convert major:minor to Linux's dev_t
        this.majorMinor = StorageUtils.makeDevNumber(this.major, this.minor);
    }

    public int getAccessType() {
        return accessType;
    }

    public String getMountPoint() {
        return this.mountPoint;
    }

    public int getMajorMinor() {
        return this.majorMinor;
    }

    public String getFsType() {
        return this.fsType;
    }

    public String getSource() {
        return this.source;
    }

    @Override
    public String toString() {
        return "MountInfo{" + ", mountID=" + this.mountId + ", parentID=" + this.parentId
                + ", majorMinor='" + this.majorMinor + "', major='" + this.major + "', minor='"
                + this.minor + "', mountRoot='" + this.root + "', mountPoint='" + this.mountPoint
                + "', mountOptions='" + this.options + "', optionalFields "
                + this.optionalFields + "', fileSystem='" + this.fsType + "', mountSource='"
                + this.source + "', superOptions='" + this.superOptions + "', accessType='"
                + this.accessType + "'}";
    }

}
