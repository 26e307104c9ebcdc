/*
 * Holds what is known about one block device or partition: its label, device path, major and minor
 * numbers and sysfs path, its sizes as bytes and as formatted text, its filesystem and mount
 * details, and its child partitions. The text sizes start as "?" and are formatted by
 * AppUtils.formatBytes when the matching setter runs. StorageScanner fills an entry from the
 * partition table, sysfs and the mount table, and adds children in order of the number in their
 * labels.
 */
package org.cynera.andinfo.model.storage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.StringUtils;

public class StorageEntry {

    /**
     * This is -1 until applyDeviceDetails reads the sysfs "removable" value, which it does only
     * for disks.
     */
    public int getRemovable() {
        return removable;
    }

    public void setRemovable(int removable) {
        this.removable = removable;
    }

    /**
     * This is -1 until applyVolumeInfo copies the access type from the mount table.
     */
    public int getFsAccess() {
        return fsAccess;
    }

    public void setFsAccess(int fsAccess) {
        this.fsAccess = fsAccess;
    }

    public String getName() {
        return name;
    }

    /**
     * The name is stored upper-cased, so "SD Card" comes back as "SD CARD". A null name throws
     * NullPointerException.
     */
    public void setName(String name) {
        this.name = name.toUpperCase();
    }

    public String getFsType() {
        return fsType;
    }

    public void setFsType(String fsType) {
        this.fsType = fsType;
    }

    public String getMountPoints() {
        return mountPoints;
    }

    public void setMountPoints(String mountPoints) {
        // A null or empty value is ignored. A non-empty value sets infoSource to 1, which
        // StorageScanner treats as visible. The constructor sets mountPoints without touching
        // infoSource, so infoSource stays 0 there.
        if (!TextUtils.isEmpty(mountPoints)) {
            this.mountPoints = mountPoints;
            infoSource = 1;
        }
    }

    public String getSysPath() {
        return sysPath;
    }

    public void setSysPath(String sysPath) {
        this.sysPath = sysPath;
    }

    public String getDevicePath() {
        return devicePath;
    }

    public void setDevicePath(String devicePath) {
        this.devicePath = devicePath;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getUsedBytes() {
        return usedBytes;
    }

    /**
     * This stays "?" until setFsFreeBytes runs with a filesystem size at least as large as the
     * free size.
     */
    public String getUsedText() {
        return usedText;
    }

    public long getFsFreeBytes() {
        return fsFreeBytes;
    }

    /**
     * Must not be null, since it is unboxed. Only this setter recomputes the used size, so call
     * setFsSizeBytes before it.
     */
    public void setFsFreeBytes(Long fsFreeBytes) {
        this.fsFreeBytes = fsFreeBytes.longValue();
        fsFreeText = AppUtils.formatBytes(this.fsFreeBytes, false);
        updateUsedBytes();
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    /**
     * This is the raw device size, which StorageScanner computes as partition blocks times 1024.
     * The filesystem size kept in fsSizeBytes is separate.
     */
    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
        sizeText = AppUtils.formatBytes(this.sizeBytes, false);
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getLogicalBlockSize() {
        return logicalBlockSize;
    }

    public void setLogicalBlockSize(int logicalBlockSize) {
        this.logicalBlockSize = logicalBlockSize;
    }

    public String getSizeText() {
        return sizeText;
    }

    public long getFsSizeBytes() {
        return fsSizeBytes;
    }

    /**
     * Does not recompute the used size. That happens in setFsFreeBytes.
     */
    public void setFsSizeBytes(long fsSizeBytes) {
        this.fsSizeBytes = fsSizeBytes;
        fsSizeText = AppUtils.formatBytes(this.fsSizeBytes, false);
    }

    public String getFsSizeText() {
        return fsSizeText;
    }

    public int getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(int readOnly) {
        this.readOnly = readOnly;
    }

    public int getPhysicalBlockSize() {
        return physicalBlockSize;
    }

    public void setPhysicalBlockSize(int physicalBlockSize) {
        this.physicalBlockSize = physicalBlockSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * StorageScanner sets this for a root device and for any device that has children.
     */
    public boolean isDisk() {
        return disk;
    }

    public void setDisk(boolean disk) {
        this.disk = disk;
    }

    public String getPartitionLabel() {
        return partitionLabel;
    }

    public void setPartitionLabel(String partitionLabel) {
        this.partitionLabel = partitionLabel;
    }

    /**
     * This is 0 unless setMountPoints received a non-empty value, in which case it is 1.
     */
    public int getInfoSource() {
        return infoSource;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    /**
     * FS access and removable of -1 mean "not read".
     */
    public StorageEntry(String mountPoints) {
        // The sizes show "?" until their setters run.
        fsSizeText = "?";
        fsFreeText = "?";
        usedText = "?";
        sizeText = "?";
        fsAccess = -1;
        removable = -1;
        this.mountPoints = mountPoints;
        // The list starts empty, so getChildCount is 0 until addChild runs.
        children = new ArrayList<StorageEntry>();
    }

    private void updateUsedBytes() {
        // The used size is computed only when fsSizeBytes is at least fsFreeBytes. For example size
        // 100 and free 30 give used 70. Otherwise the earlier usedBytes and usedText are kept.
        if (fsSizeBytes >= fsFreeBytes) {
            usedBytes = fsSizeBytes - fsFreeBytes;
            usedText = AppUtils.formatBytes(usedBytes, false);
        }
    }

    // Keeps children ordered by the number in their label.
    public void addChild(StorageEntry child) {
        // The insert index moves past every child whose parsed number is less than or equal to the
        // new one, so children with equal numbers keep their insertion order. If parseDigits gives
        // 1 and 3 for the existing children and 2 for the new one, it goes in at index 1.
        int digit = StringUtils.parseDigits(child.getLabel());
        int idx = 0;
        Iterator<StorageEntry> it = children.iterator();
        while (it.hasNext()) {
            StorageEntry existing = it.next();
            if (digit >= StringUtils.parseDigits(existing.getLabel())) {
                idx++;
            } else {
                break;
            }
        }
        children.add(idx, child);
    }

    /**
     * Valid indexes run from 0 to getChildCount() - 1. Others throw IndexOutOfBoundsException.
     */
    public StorageEntry getChild(int idx) {
        return children.get(idx);
    }

    public int getChildCount() {
        return children.size();
    }

    private String name;
    private String devicePath;
    private String label;
    private String fsSizeText;
    private String fsFreeText;
    private String usedText;
    private String sizeText;
    private String fsType;
    private String mountPoints;
    private String sysPath;
    /**
     * StorageScanner reads the major and minor numbers back to pack the device number and build
     * sysPath.
     */
    private int major;
    private int minor;
    private int logicalBlockSize;
    private int readOnly;
    private int fsAccess;
    private int removable;
    private int physicalBlockSize;
    /**
     * fsSizeBytes and fsFreeBytes come from the mounted volume's statistics, not from the block
     * device size.
     */
    private long fsSizeBytes;
    private long fsFreeBytes;
    private long usedBytes;
    private long sizeBytes;
    private long blockSize;
    private boolean disk;
    private int infoSource;
    private String partitionLabel;
    private String type;
    private long addedTime;
    private final ArrayList<StorageEntry> children;
}
