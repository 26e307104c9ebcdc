/*
 * Plain data holder with no logic. Every reading is kept as a display string except unavailable.
 */
package org.cynera.andinfo.model.telephony;

/**
 * Readings of one SIM slot, filled by SimInfoCollector and shown by DeviceReport.collectNetwork.
 */
public class SimInfo {
	public String title;
	public String phoneType;
	/**
	 * A flag kept apart from the strings, so a slot can be marked unavailable while the other
	 * fields stay unset.
	 */
	public boolean unavailable;
	public String operatorName;
	public String operatorCode;
	public String operatorCountryIso;
	public String operatorCountry;
	public String providerName;
	public String providerCode;
	public String providerCountryIso;
	public String providerCountry;
	public String simState;
	public String networkType;
	public String dataConnectionState;
	public String dataActivity;
	public String roaming;
	public String iccCard;
}
