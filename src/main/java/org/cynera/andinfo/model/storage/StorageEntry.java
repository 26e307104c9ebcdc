package org.cynera.andinfo.model.storage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.StringUtils;

/**
 * Details of one block device. Each text field reads "?" until its byte value is set.
 */
public class StorageEntry {

    public int getHeads() {
        return heads;
    }

    public void setHeads(int heads) {
        this.heads = heads;
    }

    public int getCylinders() {
        return cylinders;
    }

    public void setCylinders(int cylinders) {
        this.cylinders = cylinders;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // The name is stored upper-cased, so null is not accepted.
        this.name = name.toUpperCase();
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        // A null or empty value is ignored. A non-empty value sets infoSource to 1, which
        // StorageScanner treats as visible. The constructor sets deviceType without touching
        // infoSource, so infoSource stays 0 there.
        if (!TextUtils.isEmpty(deviceType)) {
            this.deviceType = deviceType;
            infoSource = 1;
        }
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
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

    public String getUsedText() {
        return usedText;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Must not be null, since it is unboxed. Only this setter recomputes the used size, so call
     * setFreeBytes before it.
     */
    public void setTotalBytes(Long totalBytes) {
        this.totalBytes = totalBytes.longValue();
        totalText = AppUtils.formatBytes(this.totalBytes, false);
        updateUsedBytes();
    }

    public int getQueueDepth() {
        return queueDepth;
    }

    public void setQueueDepth(int queueDepth) {
        this.queueDepth = queueDepth;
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

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
        sizeText = AppUtils.formatBytes(this.sizeBytes, false);
    }

    public int getMaxSectors() {
        return maxSectors;
    }

    public void setMaxSectors(int maxSectors) {
        this.maxSectors = maxSectors;
    }

    public int getSectorSize() {
        return sectorSize;
    }

    public void setSectorSize(int sectorSize) {
        this.sectorSize = sectorSize;
    }

    public String getSizeText() {
        return sizeText;
    }

    public long getFreeBytes() {
        return freeBytes;
    }

    /**
     * Does not recompute the used size. That happens in setTotalBytes.
     */
    public void setFreeBytes(long freeBytes) {
        this.freeBytes = freeBytes;
        freeText = AppUtils.formatBytes(this.freeBytes, false);
    }

    public String getFreeText() {
        return freeText;
    }

    public int getMinSectors() {
        return minSectors;
    }

    public void setMinSectors(int minSectors) {
        this.minSectors = minSectors;
    }

    public int getPartitionNumber() {
        return partitionNumber;
    }

    public void setPartitionNumber(int partitionNumber) {
        this.partitionNumber = partitionNumber;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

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
     * Cylinders and heads of -1 mean "not read".
     */
    public StorageEntry(String deviceType) {
        freeText = "?";
        totalText = "?";
        usedText = "?";
        sizeText = "?";
        cylinders = -1;
        heads = -1;
        this.deviceType = deviceType;
        children = new ArrayList<StorageEntry>();
    }

    private void updateUsedBytes() {
        // The used size is computed only when freeBytes is at least totalBytes. For example free
        // 100 and total 30 give used 70. Otherwise the earlier usedBytes and usedText are kept.
        if (freeBytes >= totalBytes) {
            usedBytes = freeBytes - totalBytes;
            usedText = AppUtils.formatBytes(usedBytes, false);
        }
    }

    // Keeps children ordered by the number in their label.
    public void addChild(StorageEntry child) {
        // Each child goes after every existing child whose number is less than or equal to its
        // own. So among labels numbered 1, 3 and 3, a new 3 lands at index 3 and a new 2 at index
        // 1.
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

    public StorageEntry getChild(int idx) {
        return children.get(idx);
    }

    /**
     * Returns the number of children. The scanner uses this to tell whether a device has
     * partitions.
     */
    public int getChildCount() {
        return children.size();
    }

    private String name;
    private String devicePath;
    private String label;
    private String freeText;
    private String totalText;
    private String usedText;
    private String sizeText;
    private String mountPoint;
    private String deviceType;
    private String busType;
    private int queueDepth;
    private int maxSectors;
    private int sectorSize;
    private int minSectors;
    private int cylinders;
    private int heads;
    private int partitionNumber;
    private long freeBytes;
    private long totalBytes;
    private long usedBytes;
    private long sizeBytes;
    private long blockSize;
    private boolean mounted;
    private int infoSource;
    private String serialNumber;
    private String vendor;
    private long addedTime;
    private final ArrayList<StorageEntry> children;
}
