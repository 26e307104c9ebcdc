/*
 * Tests the rules the Storage tab is built on. They cover mountinfo lines, the mount table that
 * groups mount points per device and partition lines from the partition table. They also cover the
 * name filter that picks a disk's partitions, the numeric order of child entries and the setting
 * that hides unmounted entries. Private parsers are reached by reflection through call, so
 * renaming them or changing their single parameter type breaks these tests at run time, not at
 * compile time.
 */
package org.cynera.andinfo.model.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.cynera.andinfo.util.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the Storage tab's rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class StorageScannerTest {

	/**
	 * getDeclaredMethod only sees methods declared on the target's own class, not inherited ones.
	 * Anything the method throws arrives wrapped in InvocationTargetException.
	 */
	private static Object call(Object target, String name, Class<?> type, Object arg) throws Exception {
		Method method = target.getClass().getDeclaredMethod(name, type);
		method.setAccessible(true);
		return method.invoke(target, arg);
	}

	private static PartitionEntry partition(boolean includeDm, String line) throws Exception {
		// The line is split on single spaces into major, minor, block count, name and an optional
		// label.
		return (PartitionEntry) call(new PartitionTable(includeDm), "parsePartitionLine", String[].class, line.split(" "));
	}

	@Test
	public void mountInfoLineIsReadAfterItsOptionalFields() throws Exception {
		// mountinfo fields run: id, parent, major:minor, root, mount point, options, then any
		// number of optional fields up to "-". After "-" come the file system type, the source and
		// the super options. Here master:1 and shared:2 must be skipped, and the read-only options
		// give access type 1.
		MountInfoEntry entry = new MountInfoEntry("36 35 98:0 /mnt1 /mnt2 ro,noatime master:1 shared:2 - ext3 /dev/root rw");
		assertEquals("/mnt2", entry.getMountPoint());
		assertEquals("ext3", entry.getFsType());
		assertEquals("/dev/root", entry.getSource());
		assertEquals(1, entry.getAccessType());
		assertEquals(StorageUtils.makeDevNumber(98, 0), entry.getMajorMinor());
		try {
			// Without "-" the line must be rejected by an exception; any exception type passes.
			new MountInfoEntry("36 35 98:0 /mnt1 /mnt2 rw ext3 /dev/root rw");
			fail("a line without the separator is not a mount");
		} catch (Exception expected) {
		}
	}

	@Test
	public void mountsOfOneDeviceJoinAndVoldVolumesGainTheirFuseView() throws Exception {
		MountTable table = new MountTable(new PartitionTable(false));
		call(table, "parseMountInfo", BufferedReader.class, new BufferedReader(new StringReader(
				"1 0 179:1 / /data rw - ext4 /dev/block/mmcblk0p1 rw\n"
				+ "2 0 179:1 /media /data/media rw - ext4 /dev/block/mmcblk0p1 rw\n"
				+ "3 0 179:65 / /mnt/media_rw/sdcard1 rw - vfat /dev/block/vold/179:65 rw\n"
				+ "4 0 0:40 / /storage/sdcard1 rw - fuse /dev/fuse rw\n")));
		assertEquals(Arrays.asList("/data", "/data/media"),
				new ArrayList<Object>(table.getEntry(StorageUtils.makeDevNumber(179, 1)).getMountPoints()));
		assertEquals(Arrays.asList("/mnt/media_rw/sdcard1", "/storage/sdcard1"),
				new ArrayList<Object>(table.getEntry(StorageUtils.makeDevNumber(179, 65)).getMountPoints()));
	}

	@Test
	public void partitionsDropLoopDevicesAndDeviceMapperUnlessAsked() throws Exception {
		// Loop devices are dropped even when device-mapper entries are asked for; dm-0 is kept
		// only when includeDm is true.
		assertNull(partition(true, "7 0 1024 loop0"));
		assertNull(partition(false, "254 0 1024 dm-0"));
		assertEquals("dm-0", partition(true, "254 0 1024 dm-0").name);
		// A disk whose driver got major 254 is still a disk.
		PartitionEntry vda = partition(false, "254 0 268435456 vda");
		assertEquals(268435456L, vda.blocks);
		// A line without a label gives an empty label, not null; the block count is read as a
		// long.
		assertEquals("", vda.label);
		assertEquals("system", partition(false, "179 1 4096 mmcblk0p1 system").label);
	}

	@Test
	public void onlyPartitionsOfTheDiskAreItsChildren() {
		// For mmcblk0 only pN names count. The disk itself, its boot areas and other sysfs entries
		// such as size are refused. For sda only sda plus a number counts, so sdb1 is refused.
		DeviceNameFilter filter = new DeviceNameFilter();
		filter.setPrefix("mmcblk0");
		assertTrue(filter.accept(new File("mmcblk0p1")));
		assertFalse(filter.accept(new File("mmcblk0boot0")));
		assertFalse(filter.accept(new File("mmcblk0")));
		filter.setPrefix("sda");
		assertTrue(filter.accept(new File("sda12")));
		assertFalse(filter.accept(new File("sdb1")));
		assertFalse(filter.accept(new File("size")));
	}

	@Test
	public void childrenAreOrderedByPartitionNumber() {
		// addChild keeps children in numeric order. Compared as text, mmcblk0p10 would sort before
		// mmcblk0p2.
		StorageEntry disk = new StorageEntry("");
		for (String label : new String[] {"mmcblk0p10", "mmcblk0p2", "mmcblk0p1"}) {
			StorageEntry child = new StorageEntry("");
			child.setLabel(label);
			disk.addChild(child);
		}
		assertEquals("mmcblk0p1", disk.getChild(0).getLabel());
		assertEquals("mmcblk0p2", disk.getChild(1).getLabel());
		assertEquals("mmcblk0p10", disk.getChild(2).getLabel());
	}

	@Test
	public void unmountedPartitionsHideOnlyWhenTheSettingSaysSo() throws Exception {
		StorageEntry unmounted = new StorageEntry("");
		StorageEntry mounted = new StorageEntry("");
		mounted.setMountPoints("/data");
		StorageScanner byDefault = new StorageScanner(RuntimeEnvironment.getApplication());
		// By default unmounted entries are shown.
		assertEquals(true, call(byDefault, "isVisible", StorageEntry.class, unmounted));

		// commit writes synchronously, so the setting is stored before the next scanner is built.
		// A new scanner is used afterwards, so the check does not rest on an existing scanner
		// noticing the change.
		AppUtils.getDefaultPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_storage_unmounted", false).commit();
		StorageScanner mountedOnly = new StorageScanner(RuntimeEnvironment.getApplication());
		assertEquals(false, call(mountedOnly, "isVisible", StorageEntry.class, unmounted));
		assertEquals(true, call(mountedOnly, "isVisible", StorageEntry.class, mounted));
	}
}
