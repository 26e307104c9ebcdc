/*
 * Builds a map from block device names to readable partition names. The constructor fills it in a
 * fixed order: /proc/emmc, then /proc/mtd, then a recursive walk of the given block directory. A
 * later source overwrites an earlier one for the same key, so by-name and by-label entries win
 * over proc-file entries. A missing proc file is skipped, and read errors are only logged, so the
 * map may be partial or empty.
 */
package org.cynera.andinfo.model.storage;

import android.util.Log;

import org.cynera.andinfo.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class DeviceNameMap {

	private static final String TAG = DeviceNameMap.class.getSimpleName();
	
	/**
	 * Raw map from device key string to name string; getNameMap returns this same instance, so
	 * callers see and can change it.
	 */
	private HashMap nameMap = new HashMap();
	
	public DeviceNameMap(String blockDirPath) {
		super();
		readProcFile("/proc/emmc");
		readProcFile("/proc/mtd");
		scanBlockDirs(new File(blockDirPath));
	}
	
	private void closeQuietly(BufferedReader br) {
		if(br != null) {
			try {
				br.close();
			} catch (IOException e) {
				Log.e(TAG, "closeBufferedReader()\n " + e.getMessage());
			}
		}
	}
	
	/**
	 * Recurses into every subdirectory except by-name and by-label. Each entry inside those two is
	 * keyed by its StorageUtils.resolveCanonical result, with the entry's own name as value. An
	 * exception aborts the rest of this directory level but keeps what was already added.
	 */
	private void scanBlockDirs(File path) {
		File[] files = path.listFiles(new DirectoryFilter());
		if(files != null) {
			try {
				for(File f : files) {
					if(f.getName().equals("by-name") || f.getName().equals("by-label")) {
						File[] fsl = f.listFiles();
						// listFiles gives null when the directory cannot be listed, so that folder
						// is skipped.
						if(fsl == null) { continue; }
						for(File fsf : fsl) {
							String key = StorageUtils.resolveCanonical(fsf, true);
							if(key != null && key.length() > 0) {
								nameMap.put(key, fsf.getName());
							} 
						}
					}
					else {
						scanBlockDirs(f);	
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "iterateBlockByNameLabel()\n " + e.getMessage());
			}
		}
	}
	
	/**
	 * Any path other than /proc/emmc is parsed with the mtd renaming. Lines must split into
	 * exactly four words. The first word loses its colon and has nameFrom replaced, so "mtd3:"
	 * becomes "mtdblock3", and the fourth word, with its quotes trimmed, becomes the value.
	 */
	private void readProcFile(String filePath) {
		if(new File(filePath).exists()) {
			BufferedReader br = null;
			try {
			String nameFrom="";
			String nameTo="";
				if("/proc/emmc".equals(filePath)) {
					nameFrom = "emmc_";
					nameTo = "mmcblk0";
				}
				else {
					nameFrom = "mtd";
					nameTo = "mtdblock";
				}
				br = new BufferedReader(new FileReader(filePath));
				String line;
				while((line = br.readLine()) != null) {
					if(line.startsWith("dev:") || line.startsWith("partno:")) {
						//ignore
						continue;
					}
					String[] arr = StringUtils.splitWords(line.trim().replace('\t', ' '));
					if(arr != null && arr.length == 4) {
						String k = arr[0].replace(":", "").replace(nameFrom, nameTo);
						String v = StringUtils.trimChars(arr[3], '"');
						nameMap.put(k, v);
					}
				}
			} catch (IOException e) {
				Log.e(TAG, "readMtdEmmcProcFile(" + filePath + ")\n " + e.getMessage());
			} finally {
				closeQuietly(br);
			}	
			
		}
	}
	
	public HashMap getNameMap() {
		return this.nameMap;
	}
	
}
