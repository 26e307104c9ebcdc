package org.cynera.andinfo.model.battery;

/**
 * Listens for battery updates delivered by a BatteryReceiver.
 *
 */
public interface BatteryListener {
	/**
	 * Notifies of a new update for Battery Info.
	 */
	public void onBatteryChanged();

}
