/*
 * Builds a table of volumes keyed by Linux device number, reading /proc/self/mountinfo first and
 * then /proc/swaps. Each mountinfo line becomes a MountInfoEntry. Consecutive lines with the same
 * device number fold into one VolumeInfo that collects all their mount points. After that scan,
 * mounts whose source lies under /dev/block/vold/ also receive the mount points of FUSE mounts
 * with the same last path component. Swap devices are resolved through the PartitionTable and
 * stored under the same keys, so a swap entry replaces a mount entry with an equal number.
 */
package org.cynera.andinfo.model.storage;

import android.util.Log;
import android.util.SparseArray;

import org.cynera.andinfo.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class MountTable {

    /**
     * Used only to turn a swap device name into its major and minor numbers.
     */
    private final PartitionTable partitions;

    private static final String TAG = MountTable.class.getSimpleName();

    /**
     * Keys are device numbers from StorageUtils.makeDevNumber or readDevNumber; values are
     * VolumeInfo.
     */
    private SparseArray entries = new SparseArray();

    // /proc/swaps

    // Filename Type Size = Used Priority
    // /dev/block/zram0 partition 102396 0 5

    public MountTable(PartitionTable pt) {
        partitions = pt;
        // Swaps are read after mounts, so on a shared device number the swap entry overwrites the
        // mount entry.
        readMountInfo();
        readSwaps();
    }

    /**
     * Expects exactly five words: filename, type, size, used and priority, with size and used in
     * KiB. The device number comes from the partition table by base name, otherwise from
     * StorageUtils.readDevNumber; a negative result yields null. For example, size 102396 and used
     * 0 give 104853504 bytes for both size and free.
     */
    private VolumeInfo parseSwapLine(String[] arr) {
        VolumeInfo mi = null;
        if (arr != null && arr.length == 5) {
            int dev = -1;
            String key = StorageUtils.baseName(arr[0]);
            PartitionEntry pe = partitions.getPartition(key);
            if (pe != null) {
                dev = StorageUtils.makeDevNumber(pe.major, pe.minor);
            }
            if (dev < 0) { // not a partition
                dev = StorageUtils.readDevNumber(key, null);
            }
            if (dev >= 0) {
                int sz = Integer.parseInt(arr[2]);
                int usd = Integer.parseInt(arr[3]);
                mi = new VolumeInfo();
                mi.setId(dev);
                mi.setSize(sz * 1024L);
                mi.setFree((sz - usd) * 1024L);
                mi.setFsType("swap");
                mi.addMountPoint("[SWAP]");
            }
        }
        return mi;
    }

    private void readSwaps() {
        if (new File("/proc/swaps").exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader("/proc/swaps"));
                String line;
                while ((line = br.readLine()) != null) {
                    // The column header line begins with "Filename".
                    if (line.startsWith("Filename")) {
                        // ignore
                        continue;
                    }
                    String[] arr = StringUtils.splitWords(line.trim().replace('\t', ' '));
                    VolumeInfo mi = parseSwapLine(arr);
                    if (mi != null) {
                        entries.put(mi.getId(), mi);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "readSwapTable()\n " + e.getMessage());
            } finally {
                closeQuietly(br);
            }
        }
    }

    private void parseMountInfo(BufferedReader mtBr) throws IOException {

        VolumeInfo last = null;
        int lastDev = -1;

        // /dev/block/vold mounts
        ArrayList volMounts = new ArrayList();
        // FUSE mounts
        ArrayList fuseMounts = new ArrayList();

        String tmpLine;

        while ((tmpLine = mtBr.readLine()) != null) {
            MountInfoEntry mi;
            try {
                mi = new MountInfoEntry(tmpLine);
            } catch (Exception e) {
                continue;
            }

            // Only the previous line is compared. If a device's mounts are not adjacent, a fresh
            // VolumeInfo replaces the earlier one in entries, and the earlier mount points are
            // dropped from the table.
            if (lastDev != mi.getMajorMinor()) {
                last = new VolumeInfo();
                last.setId(mi.getMajorMinor());
                last.addMountPoint(mi.getMountPoint());
                last.setFsType(mi.getFsType());
                // The access type is 0 for rw, 1 for anything else.
                last.setAccessType(mi.getAccessType());
                entries.put(last.getId(), last);
            } else {
                // last is null only before the first successful line, which always starts a new
                // volume.
                if (last != null) {
                    last.addMountPoint(mi.getMountPoint());
                }
            }

            // Kept for the second pass, which attaches matching FUSE mount points to these
            // volumes.
            if (mi.getSource().startsWith("/dev/block/vold/")) {
                volMounts.add(mi);
            }

            if (mi.getFsType().equals("fuse")) {
                fuseMounts.add(mi);
            }

            lastDev = mi.getMajorMinor();
        }
        // Now generate extra mount points for the ones in
        // /dev/block/vold
        Iterator i1 = volMounts.iterator();
        // Every vold mount is compared with every FUSE mount by base name. For example,
        // /mnt/x/card and /storage/card both give "card", so the FUSE path is added to the vold
        // volume.
        while (i1.hasNext()) {
            MountInfoEntry vol = (MountInfoEntry) i1.next();
            String volLabel = StorageUtils.baseName(vol.getMountPoint());
            Iterator i2 = fuseMounts.iterator();
            while (i2.hasNext()) {
                MountInfoEntry fuse = (MountInfoEntry) i2.next();
                String fuseLabel = StorageUtils.baseName(fuse.getMountPoint());
                if (volLabel.equals(fuseLabel)) {
                    ((VolumeInfo) entries.get(vol.getMajorMinor())).addMountPoint(fuse
                            .getMountPoint());
                }
            }
        }
    }

    /**
     * Reads this process's own view of the mounts. An open or read failure is logged and leaves
     * whatever entries were parsed so far.
     */
    private void readMountInfo() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/self/mountinfo"));
            parseMountInfo(br);
        } catch (IOException e) {
            Log.e(TAG, "readMountTable()\n " + e.getMessage());
        } finally {
            closeQuietly(br);
        }
    }

    /**
     * Logs a close failure instead of throwing, so a finally block never replaces the original
     * outcome.
     */
    private void closeQuietly(BufferedReader br) {
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                Log.e(TAG, "closeBufferedReader()\n " + e.getMessage());
            }
        }
    }

    /**
     * Returns null when no mount or swap used this device number.
     */
    public VolumeInfo getEntry(int dev) {
        return (VolumeInfo) entries.get(dev);
    }
}
