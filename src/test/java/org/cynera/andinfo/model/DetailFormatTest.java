/*
 * Checks the exact report text for one light sensor. A sensor added to Robolectric's SensorManager
 * shadow is collected into DeviceReport's sensor section, and then renderSection writes it out.
 * resetStatics runs before getInstance, so the report is built from this test's setup. Fields the
 * test never sets show their defaults: vendor null and power, delay, resolution and version zero.
 * The "5." in the heading is Sensor.TYPE_LIGHT's value.
 */
package org.cynera.andinfo.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.cynera.andinfo.AppTestHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** The detail dialogs write a report entry through format(), with no dialog shown. */
@RunWith(RobolectricTestRunner.class)
public class DetailFormatTest {
	@Test
	public void sensorEntryIsWrittenAsTitleAndRows() {
		AppTestHelper.resetStatics();
		Context context = RuntimeEnvironment.getApplication();
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sensor).setName("Test Light");
		shadowOf(sensor).setMaximumRange(100f);
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
		DeviceReport report = DeviceReport.getInstance(context);
		report.sensorSection.addAll(report.collectSensors());

		assertEquals("[SENSORS]\n5. Light\nName : Test Light\nVendor : null\nPower : 0.0 mA\n"
				+ "Minimum Delay : 0 microsecond\nMax Range : 100.0 \nResolution : 0.0 \nVersion : 0\n\n",
				report.renderSection(report.sensorSection, false));
	}
}
