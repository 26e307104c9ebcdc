/*
 * Turns battery-changed broadcasts into stored fields and report entries. Once registered for
 * ACTION_BATTERY_CHANGED, each broadcast reaches onReceive, which runs updateFromIntent to copy
 * the extras into the fields and rewrite the DeviceReport battery section, then notifies the
 * BatteryListener. The static capacityText is looked up by reflection only while it is still null,
 * and every instance shares it. register and unregister bracket the period in which the receiver
 * gets broadcasts, and resume registers again.
 */
package org.cynera.andinfo.model.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.util.AppUtils;

/**
 * Abstracts Battery receiver component, to handle all battery info.
 * 
 */
public class BatteryReceiver extends BroadcastReceiver {

	/**
	 * Shared by all instances and set by the first constructor that runs the lookup; the fallback
	 * unknown text is also non-null, so a failed lookup is not retried.
	 */
	public static String capacityText = null;

	public int voltage = 0;
	public int temperature = 0;
	public String health = "Good";
	public String plugged = "Unknown";
	public boolean present = true;
	public String technology = "";

	/**
	 * Raw charge level and its full-scale value, both taken from the intent extras and combined by
	 * getChargeRatio.
	 */
	int scale = 0;
	int level = 0;
	int status;
	private BatteryListener listener;


	/**
	 * Neither registers nor sets a listener, so updateFromIntent has to be called directly to
	 * refresh the fields and the report.
	 */
	public BatteryReceiver(Context context) {
		if (null == capacityText) {
			capacityText = queryCapacity(context.getApplicationContext());
		}
	}

	/**
	 * Instantiates a Battery Receiver that sends changes to given BatteryListener
	 *
	 * @param context
	 * @param listener
	 */
	public BatteryReceiver(Context context, BatteryListener listener) {
		// The listener is assigned before register so it is already in place when broadcasts start
		// arriving.
		this.listener = listener;
		register(context);

		if (null == capacityText) {
			capacityText = queryCapacity(context.getApplicationContext());
		}
	}

	/**
	 * convert battery health to its string
	 * 
	 * @param status - battery health as integer code
	 */
	public static String healthToString(int status) {
		String sbattery_health;
		switch (status) {
		case BatteryManager.BATTERY_HEALTH_DEAD:
			sbattery_health = "Dead";
			break;

		case BatteryManager.BATTERY_HEALTH_GOOD:
			sbattery_health = "Good";
			break;

		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			sbattery_health = "Overheat";
			break;

		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			sbattery_health = "Over Voltage";
			break;

		case BatteryManager.BATTERY_HEALTH_COLD:
			sbattery_health = "Cold";
			break;

		default:
			// Codes without a case come back as their decimal digits, e.g. the 0 that
			// updateFromIntent uses for a missing extra becomes "0".
			sbattery_health = "" + status;
			break;
		}
		return sbattery_health;
	}

	/**
	 * convert power source to string of a human readable text
	 * 
	 * @param plugged - param integer code of charger
	 */
	public static String plugToString(int plugged) {
		String stringPlugged;
		switch (plugged) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			stringPlugged = "AC";
			break;

		case BatteryManager.BATTERY_PLUGGED_USB:
			stringPlugged = "USB";
			break;

		case BatteryManager.BATTERY_PLUGGED_WIRELESS:
			stringPlugged = "Wireless";
			break;

		default:
			// Code 0 has no case and comes back as "0", which updateFromIntent shows as "Battery".
			stringPlugged = "" + plugged;
			break;
		}

		return stringPlugged;
	}

	/**
	 * Uses the same scheme as healthToString for charging status codes, and unmatched codes yield
	 * their digits.
	 */
	public static String statusToString(int status) {
		String stringStatus;
		switch (status) {
		case BatteryManager.BATTERY_STATUS_UNKNOWN:
			stringStatus = "Unknown";
			break;
		case BatteryManager.BATTERY_STATUS_CHARGING:
			stringStatus = "Charging";
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			stringStatus = "Discharging";
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			stringStatus = "Not Charging";
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			stringStatus = "Full";
			break;
		default:
			stringStatus = "" + status;
			break;
		}

		return stringStatus;
	}

	/**
	 * Query battery capacity (mAh) as string using internal android APIs.
	 */
	private String queryCapacity(Context context) {
		String batteryCapacity;

		try {
			Class<?> powerProfileClass;
			Object powerProfile;
			double batCapacity;

			// PowerProfile is an internal Android class, so it is reached by reflection, and any
			// failure while loading, constructing or invoking it lands in the catch block.
			powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");

			powerProfile = powerProfileClass.getConstructor(
					new Class[] { Context.class }).newInstance(new Object[] { context });

			batCapacity =
					(Double) powerProfileClass.getMethod("getAveragePower",
							new Class[] { String.class }).invoke(powerProfile,
							new Object[] { "battery.capacity" });

			// The cast drops the fraction, e.g. 3000.7 becomes "3000 mAh".
			batteryCapacity = (int) batCapacity + " mAh";

		} catch (Exception e) {
			batteryCapacity = context.getString(R.string.value_unknown);
		}

		return batteryCapacity;
	}

	/**
	 * Returns battery charge state as fraction:
	 * <ul>
	 *     <li>1.0 = battery full (100%)</li>
	 *     <li>0.0 = no juice (empty battery)</li>
	 * </ul>
	 * @return battery charge as fraction of {@code 1.0} to {@code 0.0}
	 */
	public float getChargeRatio() {
		// Float division of the raw extras, e.g. level 50 with scale 100 gives 0.5.
		return (float) level / scale;
	}

	public void register(Context context) {
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Battery-changed is a sticky broadcast, so registering also delivers the latest battery
		// state to onReceive.
		context.registerReceiver(this, batteryFilter);
	}

	public void updateFromIntent(Context context, Intent intent) {
		// A missing int extra defaults to 0 and a missing present flag to true; technology is null
		// when its extra is absent.
		health = BatteryReceiver.healthToString(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0));
		plugged = plugToString(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
		temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);
		technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
		status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

		DeviceReport builder = DeviceReport.getInstance(context);
		final ArrayList batteryReport = builder.getBatterySection();
		// The section is cleared before it is refilled, so each broadcast replaces the earlier
		// entries instead of appending to them, and the entries are added in this fixed order.
		batteryReport.clear();

		builder.addResValue(batteryReport, R.string.phone_battery_technlogy, technology);
		builder.addResValue(batteryReport, R.string.phone_battery_status, getStatusText());
		// The ratio is scaled to percent and the int cast truncates it, e.g. 0.5 becomes "50 %".
		builder.addResValue(batteryReport, R.string.phone_battery_charging_level, (int) (getChargeRatio() * 100) + " %");
		builder.addResValue(batteryReport, R.string.phone_battery_voltage, voltage + " mV");
		// temperature holds tenths of a degree Celsius, e.g. 312 shows as 31.2 °C followed by the
		// Fahrenheit text in brackets.
		builder.addResValue(batteryReport, R.string.phone_battery_temperature, (temperature / 10f) + " \u00B0C [" + getTemperatureFahrenheit() + "]");
		builder.addResValue(batteryReport, R.string.phone_battery_health, health);
		// "0" is what plugToString returns for code 0, and it is shown here as running on battery.
		builder.addResValue(batteryReport, R.string.phone_battery_power_source, (plugged.equalsIgnoreCase("0") ? "Battery" : plugged));
		builder.addResValue(batteryReport, R.string.phone_battery_battery_present, AppUtils.booleanText(context, present));
		builder.addResValue(batteryReport, R.string.phone_battery_capacity, capacityText);
	}

	/**
	 * Returns temperature as string in degrees Fahrenheit.
	 * 
	 * @return temperature string in Fahrenheit, e.g. {@code 100°F}
	 */
	public String getTemperatureFahrenheit() {
		// The tenths-of-Celsius field is scaled before the conversion call, e.g. 312 is passed as
		// 31.2.
		return (AppUtils.celsiusToFahrenheit(temperature / 10f) + "\u00B0F");
	}

	/**
	 * Resumes working with the Battery.
	 * 
	 * @param context
	 */
	public void resume(Context context) {
		register(context);
	}

	public String getStatusText() {
		return BatteryReceiver.statusToString(status);
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		updateFromIntent(c, intent);
		// Runs after updateFromIntent so the listener already sees the new fields and report
		// entries.
		this.listener.onBatteryChanged();
	}
}
