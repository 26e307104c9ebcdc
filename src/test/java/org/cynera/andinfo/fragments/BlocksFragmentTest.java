/*
 * Checks the storage tab (BlocksFragment) against the real block devices of the host, so the
 * results depend on the machine running the tests. The expected disk set is rebuilt from
 * /proc/partitions and /sys/block, and a partition's details are compared with its
 * /sys/class/block files. Refresh is checked through the fragment's loading flag and the toolbar's
 * action view. Groups are expanded by touch events sent to the RecyclerView. Details are read from
 * the "dialog" fragment's ReportItem rows, and dialogRows dismisses that fragment so a later
 * dialog can reuse the tag.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.cynera.andinfo.R;
import org.cynera.andinfo.model.ReportItem;
import org.cynera.andinfo.model.storage.StorageEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlocksFragmentTest {

	private static String sys(String name, String file) throws Exception {
		// Reads one attribute file of a block device, with its trailing newline trimmed.
		return new String(Files.readAllBytes(new File("/sys/class/block/" + name + "/" + file).toPath())).trim();
	}

	/** The disks the tab lists with default settings: /sys/block entries in /proc/partitions, less loop and dm-N. */
	private static TreeSet<String> hostDisks() throws Exception {
		TreeSet<String> partitions = new TreeSet<>();
		for (String line : Files.readAllLines(new File("/proc/partitions").toPath())) {
			// Splitting on whitespace gives major, minor, blocks and name; the header line and
			// blank lines fail the numeric-major check and are skipped.
			String[] cols = line.trim().split("\\s+");
			if (cols.length >= 4 && cols[0].matches("\\d+") && !cols[0].equals("7") && !cols[3].startsWith("dm-")) {
				partitions.add(cols[3]);
			}
		}
		// /sys/block lists whole disks only, so keeping just those names drops partitions such as
		// sda1 and leaves sda.
		partitions.retainAll(Arrays.asList(new File("/sys/block").list()));
		return partitions;
	}

	private static void tap(RecyclerView rv, View row) {
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up event 50 ms apart at the row's centre go through the RecyclerView's own
		// touch dispatch, so they reach whatever touch handling the list has, not only the row's
		// click listener.
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppTestHelper.idle();
	}

	private static Map<String, String> dialogRows(MainActivity activity) {
		Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertNotNull(dialog);
		ListAdapter adapter = ((ListView) dialog.getView().findViewById(R.id.info_dialog_list)).getAdapter();
		Map<String, String> rows = new HashMap<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Titles are used as keys, so a title repeated in the dialog keeps only its last
			// value.
			ReportItem item = (ReportItem) adapter.getItem(i);
			rows.put(item.getTitle().toString(), item.getValue());
		}
		((DialogFragment) dialog).dismiss();
		AppTestHelper.idle();
		return rows;
	}

	@Test
	public void listsHostDisksExpandsShowsDetailsAndRefreshes() throws Exception {
		MainActivity activity = AppTestHelper.startApp();
		BlocksFragment fragment = (BlocksFragment) AppTestHelper.showTab(activity, 2);
		// Both conditions are awaited, so rows from a scan that is still running are not read.
		AppTestHelper.waitFor(() -> !fragment.loading && fragment.getAdapter().getItemCount() > 0);
		RecyclerView rv = fragment.getRecyclerView();

		// One group per disk of this machine, each with its size.
		TreeSet<String> shown = new TreeSet<>();
		for (Object item : fragment.items) {
			shown.add(((StorageEntry) item).getLabel());
		}
		assertEquals(hostDisks(), shown);
		List<String> rows = AppTestHelper.rowTexts(rv);
		StorageEntry disk = (StorageEntry) fragment.items.get(0);
		assertTrue(rows.get(0), rows.get(0).contains(disk.getLabel() + " (" + disk.getSizeText() + ")"));

		// Tapping the group lists its partitions under it.
		int groups = rows.size();
		tap(rv, rv.getChildAt(0));
		rows = AppTestHelper.rowTexts(rv);
		// Expanding the first disk inserts one row per child partition directly under it, which
		// puts the first partition at index 1.
		assertEquals(groups + disk.getChildCount(), rows.size());
		StorageEntry part = disk.getChild(0);
		assertTrue(rows.get(1), rows.get(1).startsWith(part.getLabel() + " ("));

		// Tapping the partition opens its details.
		rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1000, 2000);
		rv.getChildAt(1).performClick();
		AppTestHelper.idle();
		Map<String, String> details = dialogRows(activity);
		assertEquals(sys(part.getLabel(), "dev"), details.get("Major:minor"));
		// The size file counts 512-byte sectors: 2048 sectors give "1,048,576 B", with digit
		// grouping from %,d in the default locale.
		assertEquals(String.format("%,d B", Long.parseLong(sys(part.getLabel(), "size")) * 512), details.get("Device Size"));
		assertEquals(sys(part.getLabel(), "ro").equals("1") ? "Read Only" : "Read/Write", details.get("Device Access"));
		// A partition with several mount points numbers them from "Mount Point 1"; otherwise a
		// single "Mount Point" row appears.
		assertTrue(details.toString(), details.containsKey("Mount Point") || details.containsKey("Mount Point 1"));

		// Refresh shows the progress view in the toolbar while it scans again.
		MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_blocks_update);
		shadowOf(activity).clickMenuItem(R.id.action_blocks_update);
		// loading is already true straight after the click, before any idling, and while it lasts
		// the refresh item shows a progress action view.
		assertTrue(fragment.loading);
		assertNotNull(refresh.getActionView());
		AppTestHelper.waitFor(() -> !fragment.loading);
		assertNull(refresh.getActionView());
		// The rescan builds new entry objects, but the first one still has the same label.
		assertNotSame(disk, fragment.items.get(0));
		assertEquals(disk.getLabel(), ((StorageEntry) fragment.items.get(0)).getLabel());
	}
}

