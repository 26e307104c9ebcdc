/*
 * Builds a tree of StorageEntry objects for the block devices listed under /sys/block. Once per
 * scanner, on the first device it sees, scanAll picks the /dev prefix and loads the
 * partition-label map. On each call it builds the partition and mount tables. scanDevice fills an
 * entry from the partition table, sysfs and the mount table, and recurses through addChildren into
 * partitions found in the device's sysfs directory. When the pref_storage_unmounted preference is
 * off, partitions and partition-less roots without mount points are dropped. scanDevice relies on
 * the state set in scanAll, so it runs only from there.
 */
package org.cynera.andinfo.model.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.cynera.andinfo.R;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.StringUtils;

public class StorageScanner {

    public StorageScanner(Context context) {
        this.context = context;
        // The preference is read once, so a change to it takes effect only in a new scanner.
        unmountedVisible = AppUtils.getDefaultPrefs(context)
                .getBoolean("pref_storage_unmounted", true);
    }

    /**
     * root is true for /sys/block entries and false for partitions reached through addChildren.
     * The method returns null when the partition table has no entry for the label.
     */
    private StorageEntry scanDevice(String label, boolean root) {
        String devPath = getDevPath(label);
        if (devPath == null) return null;
        PartitionEntry entry = partitions.getPartition(label);
        if (entry == null) return null;

        String mountPointsText = context.getString(R.string.storage_mounted);
        StorageEntry device = new StorageEntry(mountPointsText);
        device.setLabel(label);
        device.setDevicePath(devPath);
        // makeDevNumber and sysDevPath below read the major and minor numbers back from the entry.
        device.setMajor(entry.major);
        device.setMinor(entry.minor);
        // For example, 2048 blocks give 2097152 bytes. The L suffix keeps the product in long.
        device.setSizeBytes(entry.blocks * 1024L);
        // sysPath holds the sysfs directory, for example "/sys/dev/block/8:0". Every later sysfs
        // read is relative to it.
        device.setSysPath(sysDevPath(device));
        device.setReadOnly(StorageUtils.readSysInt(device.getSysPath(), "ro"));

        int number = StorageUtils.makeDevNumber(device.getMajor(), device.getMinor());
        VolumeInfo volume = mountTable.getEntry(number);
        // Without a mount-table entry, the filesystem fields stay "?" and infoSource stays 0.
        if (volume != null) applyVolumeInfo(device, volume);

        // This is null when the name map has no entry for the label.
        device.setPartitionLabel((String) nameMap.get(device.getLabel()));

        // Children must be added before the disk decision below, which depends on the child count.
        addChildren(device);

        // A root that has partitions is kept even if it is not visible itself, because its
        // partitions were filtered one by one in addChildren.
        if (root && device.getChildCount() == 0) {
            if (!isVisible(device)) return null;
            // A root device without partitions is listed as its own only child.
            device.setDisk(true);
            device.addChild(device);
        } else if (device.getChildCount() > 0) {
            device.setDisk(true);
        }
        // detectType branches on isDisk, so it must run after the disk flag is set.
        device.setType(detectType(device));

        // Depends on the type set just above.
        applyDeviceDetails(device);
        return device;
    }

    /**
     * The check uses only the first device's label, and the result serves every device afterwards.
     */
    private void detectDevPrefix(String label) {
        File devBlock = new File("/dev/block/" + label);
        if (devBlock.exists()) {
            devPrefix = "/dev/block/";
        } else {
            devPrefix = "/dev/";
        }
    }

	private void addChildren(StorageEntry device) {
		File sysDir = new File(device.getSysPath());
		if (!sysDir.exists()) return;

        // nameFilter is shared. The recursive scanDevice calls below reset its prefix, but only
        // after this listing is done.
        nameFilter.setPrefix(device.getLabel());

        File[] files = sysDir.listFiles(nameFilter);
        // listFiles returns null on an I/O error, and then no children are added.
        if (files == null) return;
        for (File file : files) {
            StorageEntry child = scanDevice(file.getName(), false);
            if (child != null && isVisible(child)) {
                device.addChild(child);
            }
        }
    }

    /**
     * Mount points are joined with ", ", for example "/data, /cache". volume.loadStatFs runs for
     * each of them before the sizes are read.
     */
    private void applyVolumeInfo(StorageEntry device, VolumeInfo volume) {
        device.setFsType(volume.getFsType());
        device.setFsAccess(volume.getAccessType());

        StringBuilder sb = new StringBuilder(volume.getMountPoints().size() * 16);
        for (Iterator<String> it = volume.getMountPoints().iterator(); it.hasNext(); ) {
            String mountPoint = it.next();
            sb.append(mountPoint);
            if (it.hasNext()) {
                sb.append(", ");
            }
            volume.loadStatFs(mountPoint);
        }
        // An empty mount-point list gives "", which setMountPoints ignores, so the constructor
        // text stays and infoSource stays 0.
        device.setMountPoints(sb.toString());
        // The size must be set before the free bytes, since only setFsFreeBytes recomputes the used
        // size.
        device.setFsSizeBytes(volume.getSize());
        device.setFsFreeBytes(volume.getFree());
        device.setBlockSize(volume.getBlockSize());
    }

    private boolean isDeviceMapper(String name) {
        return name.startsWith("dm-");
    }

    private boolean isVisible(StorageEntry entry) {
        // Shown when mount points were set through setMountPoints or when unmounted devices are
        // allowed.
        return entry.getInfoSource() == 1 || unmountedVisible;
    }

    private String getDevPath(String label) {
        return devPrefix + label;
    }

    private final DeviceNameFilter nameFilter = new DeviceNameFilter();

    /**
     * Returns an empty list when /sys/block does not exist. Otherwise it returns root StorageEntry
     * objects sorted by label.
     */
    public ArrayList scanAll() {
        ArrayList devices = new ArrayList();
        File dir = new File("/sys/block");
        if (!dir.exists()) return devices;

        partitions = new PartitionTable(AppUtils.getDefaultPrefs(context).getBoolean("pref_storage_dm", false));
        // The mount table is built from the partition table, so the two must be created in this
        // order.
        mountTable = new MountTable(partitions);

        for (File file : dir.listFiles()) {
            // devPrefix is never cleared, so later scanAll calls reuse the first prefix and name
            // map.
            if (devPrefix == null) {
                detectDevPrefix(file.getName());
                nameMap = new DeviceNameMap(devPrefix).getNameMap();
            }
            StorageEntry device = scanDevice(file.getName(), true);
            if (device != null) devices.add(device);
        }
        Collections.sort(devices, new StorageDeviceComparator(this));

        return devices;
    }

    /**
     * For a dm- device, a uuid such as "ABC-123" gives "abc", and one starting with "part", such
     * as "part1-x", gives "part". Without a uuid the type is DM. A disk's numeric device/type goes
     * through deviceTypeName, so "5" gives "rom"; a non-numeric value is kept as read. Any other
     * non-disk entry is "part".
     */
    private String detectType(StorageEntry device) {
        String type = null;
        String sysPath = device.getSysPath();
        if (isDeviceMapper(device.getLabel())) {
            String dmPath = StorageUtils.readSysFile(sysPath, "dm/uuid");
            if (!StringUtils.isEmpty(dmPath)) {
                type = StringUtils.substringBefore(dmPath, "-");
                if (type.startsWith("part"))
                    type = "part";
            }
            if (type == null) type = BlockDeviceType.DM.toString();
        } else if (device.getLabel().startsWith(BlockDeviceType.LOOP.toString())) {
            type = BlockDeviceType.LOOP.toString();
        } else if (device.getLabel().startsWith("md")) {
            type = StorageUtils.readSysFile(sysPath, "md/level");
            if (StringUtils.isEmpty(type)) type = "md";
        } else if (device.isDisk()) {
            type = StorageUtils.readSysFile(sysPath, "device/type");

            if (!StringUtils.isEmpty(type)) {
                try {
                    int typeId = Integer.parseInt(type);
                    type = StorageUtils.deviceTypeName(typeId);
                } catch (NumberFormatException ex) {
                    // keep the raw value
                }
            } else {
                type = null;
            }
            if (type == null) type = "disk";
        } else {
            type = "part";
        }

        // For example, a 20-character md level or raw type is cut to its first 15 characters
        // before it is lower-cased.
        int maxDeviceTypeLen = 15;
        if (type.length() > maxDeviceTypeLen) type = type.substring(0, maxDeviceTypeLen);

        return type.toLowerCase();
    }

    /**
     * For example, label "sdb" of type "disk" is named "External Storage (disk)", while "mmcblk0"
     * falls through to "Internal Storage (...)". The mount-point text may be the constructor's
     * storage_mounted string when no volume was found.
     */
    private void applyDeviceDetails(StorageEntry device) {
        // Only disks get a name and queue details. The first matching rule picks the
        // name.
        if (!device.isDisk()) return;
        if (device.getType().equals(BlockDeviceType.SD.toString())) {
            device.setName("SD Card");
        } else if (device.getType().equals(BlockDeviceType.DM.toString())) {
            device.setName(BlockDeviceType.DM.getDescription());
        } else if (device.getMountPoints().toLowerCase().contains("usbdisk")) {
            device.setName("USB drive");
        } else if (device.getLabel().length() == 3 && device.getLabel().startsWith("sd")) {
            device.setName("External Storage (" + device.getType() + ")");
        } else {
            device.setName("Internal Storage (" + device.getType() + ")");
        }
        device.setRemovable(StorageUtils.readSysInt(device.getSysPath(), "removable"));
        device.setPhysicalBlockSize(StorageUtils.readSysInt(device.getSysPath(), "queue/physical_block_size"));
        device.setLogicalBlockSize(StorageUtils.readSysInt(device.getSysPath(), "queue/logical_block_size"));
    }

    private String sysDevPath(StorageEntry deviceEntry) {
        return String.format("%s/%d:%d", "/sys/dev/block",
                deviceEntry.getMajor(), deviceEntry.getMinor());
    }

    private final Context context;

    private String devPrefix = null;

    private final boolean unmountedVisible;

    private MountTable mountTable = null;

    private PartitionTable partitions = null;

    /**
     * Maps a device label to its partition label. It is empty until scanAll loads it.
     */
    private HashMap nameMap = new HashMap();

}
