/*
 * Adds three sensors out of type order and checks that the sensors tab lists them sorted by type
 * constant. Each row shows the type name, the sensor name and a trailing ellipsis.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.Arrays;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ListInfoFragmentTest {
	private static void addSensor(int type, String name) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensor).setName(name);
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(sensor);
	}

	@Test
	public void sensorsTabListsEachSensorWithItsTypeInTypeOrder() {
		// The sensors are added as magnetic field (type 2), accelerometer (1) and game rotation
		// vector (15), but the expected list is ordered 1, 2, 15, so insertion order is not kept.
		addSensor(Sensor.TYPE_MAGNETIC_FIELD, "AK09918 Magnetometer");
		addSensor(Sensor.TYPE_ACCELEROMETER, "BMI160 Accelerometer");
		addSensor(Sensor.TYPE_GAME_ROTATION_VECTOR, "Game Rotation");
		MainActivity activity = AppTestHelper.startApp();
		InfoListFragment tab = (InfoListFragment) AppTestHelper.showTab(activity, 6);
		AppTestHelper.waitFor(() -> !tab.loading && tab.getAdapter().getItemCount() > 0);
		assertEquals(Arrays.asList("Accelerometer | BMI160 Accelerometer | \u2026",
				"Magnetic Field | AK09918 Magnetometer | \u2026", "Game Rotation Vector | Game Rotation | \u2026"),
				AppTestHelper.rowTexts(tab.getRecyclerView()));
	}
}
