/*
 * Mutable record of one volume: its device number, file-system type, ordered mount points, access
 * type and size figures. Sizes come from swap data or start at zero, and loadStatFs replaces them
 * once with StorageUtils.readFsStats results.
 */
package org.cynera.andinfo.model.storage;

import java.util.LinkedHashSet;

public class VolumeInfo {

	private long blockSize;
	private long size;
	private long free;
	private String fsType;
	private int id;
	/**
	 * Keeps mount points in insertion order and ignores duplicates.
	 */
	private LinkedHashSet mountPoints = new LinkedHashSet();
	/**
	 * Cleared after the first successful stat, so later loadStatFs calls do nothing.
	 */
	private boolean needsStatFs = true;
	/**
	 * Stays -1 until set; MountTable passes 0 for rw and 1 otherwise.
	 */
	private int accessType = -1;
	
	public long getBlockSize() {
		return blockSize;
	}
	
	public void setId(int i) {
		this.id = i;
	}

	public void setSize(long sz) {
		this.size = sz;
	}

	public void addMountPoint(String mp) {
		mountPoints.add(mp);
	}

	public long getSize() {
		return this.size;
	}
	
	public void setAccessType(int accessType) {
		this.accessType = accessType;
	}
	
	public void setFree(long f) {
		this.free = f;
	}

	/**
	 * A null stat result leaves needsStatFs true, so a later call can try again, possibly with
	 * another path.
	 */
	public void loadStatFs(String path) {
		if(needsStatFs) {
			StatFsInfo sfsi = StorageUtils.readFsStats(path);
			if (sfsi != null) {
				this.size = sfsi.size;
				this.free = sfsi.freeSize;
				this.blockSize = sfsi.blockSize;
				needsStatFs = false;
			}
		}
	}
	
	public long getFree() {
		return this.free;
	}

	public void setFsType(String type) {
		this.fsType = type;
	}

	/**
	 * Returns the live set, so changes made by callers affect this volume.
	 */
	public LinkedHashSet getMountPoints() {
		return this.mountPoints;
	}

	public int getId() {
		return this.id;
	}

	public String getFsType() {
		return this.fsType;
	}
	
	public int getAccessType() {
		return this.accessType;
	}
}
