/*
 * Tests the thermal-zone tab in two ways. The first test compares, on the machine running the
 * tests, the tab's list with what ThermalFragment.loadSensors reads directly. The second builds
 * sysfs-like zone folders in a TemporaryFolder and points readSensors at them. For that it passes
 * a root, the zone folder prefix and the type and temp file names. zone writes each file with a
 * trailing newline, as the kernel does, so the reader must trim it.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.cynera.andinfo.model.ReportItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThermalFragmentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Shows the empty text where the machine has no thermal zones, else one row per zone it reads. */
	@Test
	public void thermalTabShowsThisMachinesZonesOrTheEmptyText() {
		// loadSensors fills this list with the rows the tab should show, so its size is the
		// expected adapter count and its emptiness decides whether the empty text must show.
		ArrayList zones = new ArrayList();
		ThermalFragment.loadSensors(zones);
		MainActivity activity = AppTestHelper.startApp();
		InfoListFragment tab = (InfoListFragment) AppTestHelper.showTab(activity, 7);
		// Waits until loading has ended and the progress container is hidden, so the count and the
		// empty text are read once the list is shown.
		AppTestHelper.waitFor(() -> !tab.loading && tab.getView().findViewById(org.cynera.andinfo.R.id.progressContainer)
				.getVisibility() == View.GONE);
		assertEquals(zones.size(), tab.getAdapter().getItemCount());
		assertEquals(zones.isEmpty() ? View.VISIBLE : View.GONE, tab.getEmptyTextView().getVisibility());
		// The empty text holds "No data" whether or not it is visible.
		assertEquals("No data", tab.getEmptyTextView().getText().toString());
	}

	private void zone(String name, String type, String temp) throws Exception {
		File dir = tmp.newFolder(name);
		// A null type writes no type file, which makes a zone the reader must skip.
		if (type != null) {
			Files.write(new File(dir, "type").toPath(), (type + "\n").getBytes());
		}
		Files.write(new File(dir, "temp").toPath(), (temp + "\n").getBytes());
	}

	/** Zones are read by index; milli- and decidegrees are scaled; a zone without a type is skipped. */
	@Test
	public void readerScalesValuesAndSkipsZonesWithoutType() throws Exception {
		// Worked values: 45000 is millidegrees, so 45.0°C, and 45 × 9/5 + 32 gives 113.0°F. 312 is
		// decidegrees, so 31.2°C, which is 88.16 and is shown rounded as 88.2°F.
		zone("thermal_zone0", "cpu", "45000");
		zone("thermal_zone1", null, "40000");
		zone("thermal_zone2", "battery", "312");
		ArrayList items = new ArrayList();
		// The array order is root folder, zone folder prefix, type file name, temp file name.
		ThermalFragment.readSensors(items, new String[] {tmp.getRoot().getPath(), "thermal_zone", "type", "temp"});
		List<String> rows = new ArrayList<>();
		for (Object item : items) {
			rows.add(((ReportItem) item).getTitle() + "=" + ((ReportItem) item).getValue() + "@" + ((ReportItem) item).getTag());
		}
		// The tags are 0 and 2, the zone indices, not list positions; zone 1 left no row.
		assertEquals(Arrays.asList("cpu=45.0\u00b0C [113.0\u00b0F]@0", "battery=31.2\u00b0C [88.2\u00b0F]@2"), rows);
	}
}
