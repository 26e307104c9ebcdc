/*
 * Sets up a simulated device, starts the app and prints the toolbar title. It then pages through
 * every tab and prints each tab's name followed by either its rows or its empty-state text. Device
 * facts are registered before startApp so the app finds them from its first screen. The GL strings
 * are fed on tab 1 once that tab has shown its surface.
 */
package org.cynera.andinfo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as its host would and prints what each tab shows. Run it with
 * {@code mvn -q test -Dtest=StartExample}. The device's facts that Robolectric does not give by
 * itself (battery, cameras, sensors, the GPU's strings) are given here, as a device would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		Context app = RuntimeEnvironment.getApplication();
		// Posted as a sticky broadcast, so any later registration for ACTION_BATTERY_CHANGED
		// receives it. Level 80 of scale 100 is 80 %, temperature 305 in tenths of a degree is
		// 30.5 °C, and the voltage is 4100 mV.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		// Two cameras with ids 0 and 1; facing 0 is the back camera and 1 the front.
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		// Camera permission is granted so that camera details can be read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// One sensor of each type is added to the sensor manager's list.
		for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT, Sensor.TYPE_PRESSURE}) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
		}

		MainActivity activity = AppTestHelper.startApp();
		System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
		TabLayout tabs = activity.findViewById(R.id.tabs);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			Fragment page = AppTestHelper.showTab(activity, i);
			// Tab 1 is the one that adds the GL surface. Its strings are fed after showTab so the
			// surface is already there.
			if (i == 1) {
				AppTestHelper.playGlThread(activity, "Example GPU Vendor", "Example GPU 1");
			}
			RecyclerView list = findList(page.getView());
			View empty = page.getView().findViewById(R.id.emptyContainer);
			// Up to 500 tries, about 5 s, and the result is ignored so a tab that stays blank is
			// still printed. && binds tighter than ||, so either a filled list or a visible empty
			// view ends the wait.
			AppTestHelper.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
					|| empty != null && empty.getVisibility() == View.VISIBLE, 500);
			System.out.println("\n-- " + tabs.getTabAt(i).getText());
			// Rows are printed when the list has items, otherwise the empty view's text when it is
			// a TextView; failing both, only the tab name is printed.
			if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
				AppTestHelper.rowTexts(list).forEach(row -> System.out.println("   " + row));
			} else if (empty instanceof android.widget.TextView) {
				System.out.println("   " + ((android.widget.TextView) empty).getText());
			}
		}
	}

	private static RecyclerView findList(View view) {
		// Searches depth-first in child order and returns the first RecyclerView found, or null
		// when there is none.
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
