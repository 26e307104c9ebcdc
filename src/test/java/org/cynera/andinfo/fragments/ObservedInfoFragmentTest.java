/*
 * Checks that the battery tab follows ACTION_BATTERY_CHANGED. The first sticky broadcast is sent
 * before the app starts, so the initial rows come from it. A second broadcast, sent while the tab
 * is shown, must update the rows within 100 ms of main looper time.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObservedInfoFragmentTest {
	private static Intent battery(int level, int status) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
	}

	@Test
	public void batteryRowsFollowEachBroadcast() {
		Context app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING));
		MainActivity activity = AppTestHelper.startApp();
		InfoListFragment tab = (InfoListFragment) AppTestHelper.showTab(activity, 4);
		List<String> rows = AppTestHelper.rowTexts(tab.getRecyclerView());
		// Level 57 on a scale of 100 is shown as 57 %.
		assertTrue(rows.toString(), rows.contains("Charging level | 57 %"));
		assertTrue(rows.contains("Status | Discharging"));
		assertTrue(rows.contains("Temperature | 31.5 \u00b0C [88.7\u00b0F]"));

		app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_STATUS_CHARGING));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		String shown = AppTestHelper.texts(tab.getRecyclerView());
		assertTrue(shown, shown.contains("Charging level | 80 %"));
		assertTrue(shown.contains("Status | Charging"));
	}
}
