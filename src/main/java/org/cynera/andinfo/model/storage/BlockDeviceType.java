/*
 * Maps a Linux block-device major number to a device family with a display description. Any major
 * that no constant carries resolves to UNKNOWN, whose description and label are both "unknown".
 */
package org.cynera.andinfo.model.storage;

public enum BlockDeviceType {

	MTD(31, "MTD (Flash)"),
	MMC(179, "SD/MMC card"),
	DM(254, "device-mapper"),
	LOOP(7, "loop"),
	BML(137, "BML"),
	STL(138, "STL"),
	SD(8, "SD"),
	ZRAM(253, "ZRAM"),
	BLKEXT(259, "BLKEXT"),
	UNKNOWN(-1),
	RAM(1, "RAM");
	
	private final int majorNumber;
	private final String description;
	private final String label;
	
	BlockDeviceType(int major, String descr) {
		description = descr;
		majorNumber = major;
		// The label is the lowercase constant name, so MMC gives "mmc"; toString returns it.
		label = this.name().toLowerCase();
	}
	
	BlockDeviceType(int major) {
		majorNumber = major;
		description = "unknown";
		label = "unknown";
	}
	
	/**
	 * Scans values() in declaration order and returns the first constant with this major, so two
	 * constants sharing a major would leave the later one unreachable.
	 */
	public static BlockDeviceType fromMajor(int major) {
		for(BlockDeviceType t : values()) {
			if(t.majorNumber == major) {
				return t;
			}
		}
		return UNKNOWN;
	}
	
	public String getDescription() {
		return description;
	}
	
	@Override
	public String toString() {
		return label;
	}

}
