/*
 * Loads /proc/partitions once, at construction, into a map keyed by device name. Each entry holds
 * the partition's major, minor, block count and optional label. Loop devices are always dropped.
 * Device-mapper devices named dm-… are dropped unless the constructor flag keeps them. Malformed
 * lines are skipped, and a read failure is only logged, leaving the table empty or partial.
 */
package org.cynera.andinfo.model.storage;

import android.util.Log;

import org.cynera.andinfo.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class PartitionTable {

	// /proc/partitions

	/*
	* major minor block_count name
	* 
	* 179 0 15564800 mmcblk0
	*/
	
	private HashMap partitions = new HashMap();
	
	/**
	 * When false, DM-major devices whose names start with "dm-" are left out of the table.
	 */
	private boolean includeDm = false;
	
	private static final String TAG = PartitionTable.class.getSimpleName();
	
	public PartitionTable(boolean incDm) {
		super();
		this.includeDm = incDm;
		this.readPartitions();
	}

	/**
	 * Needs at least four words: major, minor, block count and name. The label is set only when
	 * exactly five words are present. For example, "179 0 15564800 mmcblk0" gives name mmcblk0,
	 * 15564800 blocks and an empty label; a non-numeric field returns null.
	 */
	private PartitionEntry parsePartitionLine(String[] arr) {
		PartitionEntry pi = null;
		if (arr != null && arr.length >= 4) {
			try {
				int major = Integer.parseInt(arr[0]);
				int minor = Integer.parseInt(arr[1]);
				long blocks = Long.parseLong(arr[2]);
				
				BlockDeviceType t = BlockDeviceType.fromMajor(major);
				
				switch(t) {
					
				case LOOP:
					return null;
				case DM:
					//ignore dm-<n> if includeDm is not set
					if(!this.includeDm && arr[3].startsWith("dm-")) { return null; }
				// A DM device that is kept falls through into default and is built like any other.
				default:
				}
				
				pi = new PartitionEntry();
				pi.major = major;
				pi.minor = minor;
				pi.blocks = blocks;
				pi.name = arr[3];
				pi.label = "";
				if(arr.length == 5) {
					pi.label = arr[4];	
				}
			} catch (NumberFormatException nfe) {
				// skip malformed line
			}
		}
		return pi;
	}

	private void readPartitions() {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("/proc/partitions"));		
			this.parseLines(br);
		} catch (IOException e) {
			Log.e(TAG, "read()\n " + e.getMessage());
		} finally {
			closeQuietly(br);
		}
	}

	private void parseLines(BufferedReader br) throws IOException {
		String tmpLine;
		while ((tmpLine = br.readLine()) != null) {
			if (tmpLine.startsWith("major")) {
				// ignore column headers
				continue;
			}
			String[] arr = StringUtils.splitWords(tmpLine.trim().replace('\t', ' '));
			PartitionEntry pi = parsePartitionLine(arr);
			if (pi != null) {
				// A later line with the same name replaces the earlier entry.
				partitions.put(pi.name, pi);
			}
		}
	}
	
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
	 * Returns null for names that are absent or were filtered out.
	 */
	public PartitionEntry getPartition(String key) {
		return (PartitionEntry)partitions.get(key);
	}
	
}
