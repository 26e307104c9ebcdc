/*
 * Static helpers for block devices. They pack major and minor numbers into one int and parse
 * "major:minor" text, read one-line sysfs values, name device type codes, resolve symbolic links
 * and read filesystem sizes through StatFs. parseDevNumber and readDevNumber report failure as -1,
 * readFsStats reports it as null, and resolveCanonical throws.
 */
package org.cynera.andinfo.model.storage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

import org.cynera.andinfo.util.IoUtils;
import org.cynera.andinfo.util.StringUtils;

public class StorageUtils {

    // Packs a major and a minor number into one device number.
    public static int makeDevNumber(int major, int minor) {
        // Bits 0–7 hold the low byte of minor, bits 8–19 hold 12 bits of major, and bits 20–31
        // hold minor's bits 8–19. For example, major 8 and minor 1 give 2049, and major 179 and
        // minor 0 give 45824.
        return
                (major & 0xFFF) << 8 |
                        (minor & 0xFF) |
                        (minor & 0xFFF00) << 12;
    }

    /**
     * "8:1" gives 2049. Text without exactly two parts, or with a non-numeric part, gives -1; the
     * non-numeric case also prints a stack trace.
     */
    public static int parseDevNumber(String devNumber) {
        String[] parts = StringUtils.splitBy(devNumber, ':');
        if (parts.length == 2) {
            try {
                return makeDevNumber(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * A partition other than dm- is read under its parent, so "sda1" with parent "sda" reads
     * /sys/block/sda/sda1/dev. An empty result gives -1.
     */
    public static int readDevNumber(String label, String parentLabel) {
        String path;
        if (parentLabel != null && !label.startsWith("dm-")) {
            path = String.format("/sys/block/%s/%s/dev", parentLabel, label);
        } else {
            path = String.format("/sys/block/%s/dev", label);
        }
        String devNumber = IoUtils.readFirstLine(path);
        if (!StringUtils.isEmpty(devNumber)) {
            return parseDevNumber(devNumber);
        }
        return -1;
    }

    /**
     * Maps the numeric code from a sysfs device/type file. Unlisted codes, such as 10 or 15, fall
     * back to "disk".
     */
    public static String deviceTypeName(int deviceType) {
        String res = "disk";
        switch (deviceType) {
            case 0:
                res = "disk";
                break;
            case 1:
                res = "tape";
                break;
            case 2:
                res = "printer";
                break;
            case 3:
                res = "processor";
                break;
            case 4:
                res = "worm";
                break;
            case 5:
                res = "rom";
                break;
            case 6:
                res = "scanner";
                break;
            case 7:
                res = "mo-disk";
                break;
            case 8:
                res = "changer";
                break;
            case 9:
                res = "comm";
                break;
            case 12:
                res = "raid";
                break;
            case 13:
                res = "enclosure";
                break;
            case 14:
                res = "rbc";
                break;
            case 17:
                res = "osd";
                break;
            case 127:
                res = "no-lun";
                break;
            default:
                res = "disk";
        }
        return res;

    }

    // Returns the target of a symbolic link, or "" if the file is not a link.
    public static String resolveCanonical(File file, boolean label) throws IOException {
        // The parent directory is made canonical first, so only a link at the file itself changes
        // the result. With label true, a link to /dev/block/mmcblk0 gives "mmcblk0"; with label
        // false it gives the full path.
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        File canon;
        if (file.getParent() == null) {
            canon = file;
        } else {
            File canonDir = file.getParentFile().getCanonicalFile();
            canon = new File(canonDir, file.getName());
        }
        if (canon.getCanonicalFile().equals(canon.getAbsoluteFile())) {
            return "";
        } else {
            return label ? canon.getCanonicalFile().getName() : canon.getCanonicalFile().getPath();
        }
    }

    /**
     * "/dev/block/sda" gives "sda". A name without a separator is returned unchanged.
     */
    public static String baseName(String fullName) {
        int pos = fullName.lastIndexOf(File.separator);
        return pos >= 0 ? fullName.substring(pos + 1, fullName.length()) : fullName;
    }

    /**
     * The path and label are joined with "/", so "/sys/dev/block/8:0" and "ro" read
     * "/sys/dev/block/8:0/ro".
     */
    public static String readSysFile(String path, String label) {
        return IoUtils.readFirstLine(path + "/" + label);
    }

    public static int readSysInt(String path, String label) {
        return IoUtils.readIntFile(path + "/" + label);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static StatFsInfo readFsStats(String mountPoint) {
        StatFsInfo fsStats = null;
        try {
            StatFs fs = new StatFs(mountPoint);
            long total;
            long free;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The int block count is widened to long before the multiply, so 1000000 blocks of
                // 4096 bytes give 4096000000 without overflow.
                long blockCount = fs.getBlockCount();
                total = blockCount * fs.getBlockSize();
                free = (long) fs.getFreeBlocks() * fs.getBlockSize();
            } else {
                total = fs.getTotalBytes();
                free = fs.getFreeBytes();
            }
            fsStats = new StatFsInfo(total, free, (long) fs.getBlockSize());
        } catch (Exception ex) {
        }
        return fsStats;
    }
}
