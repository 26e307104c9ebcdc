/*
 * Builds a list of per-SIM readings once, at construction, by asking TelephonyCompat which
 * multi-SIM call style the device's TelephonyManager supports and then querying each slot in that
 * style. The constructor runs loadSlots, which sets telephonyManager, simMode and simCount through
 * detectSimMode before any per-slot query, since every TelephonyCompat call takes that mode. Each
 * slot becomes a SimInfo filled with display strings. Slots whose phone type reads as none are
 * left out, and the connection details are filled only for a SIM in the ready state.
 */
package org.cynera.andinfo.model.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cynera.andinfo.R;
import org.cynera.andinfo.util.AppUtils;

/**
 * Collects detailed SIM readings.
 */
public class SimInfoCollector {

	/**
	 * Set in loadSlots; when the telephony service is not available it stays null and the slot
	 * list stays empty.
	 */
	private TelephonyManager telephonyManager;
	private final String unknownText;
	private final Context context;

	/**
	 * Holds SimInfo entries in slot order, one for each slot not marked unavailable.
	 */
	ArrayList slots = new ArrayList();

	/**
	 * simMode holds one of the TelephonyCompat.SIM_MODE_ constants once detectSimMode has run;
	 * simCount starts at 1 and is replaced there.
	 */
	private int simMode, simCount = 1;

	private SimInfoCollector(Context applicationContext) {
		this.context = applicationContext;
		this.unknownText = context.getString(R.string.value_unknown);
		loadSlots();
	}

	/**
	 * Any code not listed, including the -1 that TelephonyCompat returns for a slot it cannot
	 * query, gives unknownText.
	 */
	private String describeDataState(int slot) {
		final String result;
		switch (TelephonyCompat.getDataStateForSlot(telephonyManager, slot, simMode)) {
		case TelephonyManager.DATA_CONNECTED:
			result = "Connected";
			break;
		case TelephonyManager.DATA_CONNECTING:
			result = "Connecting";
			break;
		case TelephonyManager.DATA_DISCONNECTED:
			result = "Disconnected";
			break;
		case TelephonyManager.DATA_SUSPENDED:
			result = "Suspended";
			break;
		default:
			result = unknownText;
			break;
		}
		return result;
	}

	/**
	 * May return null when the reflected call fails on a slot other than 0, or when the getter
	 * itself yields null.
	 */
	private String queryTelephonyString(final String method, final int slot) {
		return TelephonyCompat.getStringForSlot(method, telephonyManager, slot, simMode);
	}

	public static SimInfoCollector newInstance(Context applicationContext) {
		return new SimInfoCollector(applicationContext);
	}

	/**
	 * Called only for a SIM in the ready state, so network type, data state, activity and roaming
	 * stay unset for every other state.
	 */
	private void populateSlot(SimInfo target, int slot) {
		target.networkType = describeNetworkType(slot);
		target.dataConnectionState = describeDataState(slot);
		target.dataActivity = describeDataActivity(slot);
		target.roaming = AppUtils.booleanText(context, TelephonyCompat.isRoamingForSlot(telephonyManager,
				slot, simMode));
	}

	/**
	 * Known codes map to short names and NETWORK_TYPE_UNKNOWN maps to unknownText, but any code
	 * not listed, such as -1 from a failed lookup, yields null.
	 */
	private String describeNetworkType(int slot) {
		final String result;
		switch (TelephonyCompat.getNetworkTypeForSlot(telephonyManager, slot, simMode)) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			result = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			result = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			result = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			result = "eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			result = "EVDO Rev 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			result = "EVDO Rev A";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			result = "EVDO Rev B";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			result = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			result = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			result = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			result = "HSPA+";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			result = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			result = "iDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			result = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			result = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			result = unknownText;
			break;
		default:
			result = null;
			break;
		}
		return result;
	}

	/**
	 * Also records on target whether the slot is unavailable. Only PHONE_TYPE_NONE sets that flag,
	 * so a -1 from a failed lookup reads "Unknown" but keeps the slot.
	 */
	private String describePhoneType(final SimInfo target, int slot) {
		final String result;
		target.unavailable = false;
		switch (TelephonyCompat.getPhoneTypeForSlot(telephonyManager, slot, simMode)) {
		case TelephonyManager.PHONE_TYPE_CDMA:
			result = "CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_GSM:
			result = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_SIP:
			result = "SIP";
			break;
		case TelephonyManager.PHONE_TYPE_NONE:
			result = "None";
			target.unavailable = true;
			break;
		default:
			result = "Unknown";
			break;
		}
		return result;
	}

	private void loadSlots() {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			detectSimMode();
			final String phoneSep = context.getString(R.string.phone_sep_telephony);
			for (int slot = 0; slot < simCount; ++slot) {
				final SimInfo current = new SimInfo();

				String postfix = "";
				// Example: with two slots the titles become phoneSep + " - SIM1" and phoneSep + "
				// - SIM2"; with one slot no postfix is added.
				if (simCount > 1) {
					postfix = " - SIM" + (slot + 1);
				}

				current.title = phoneSep + postfix;
				// Must run before the unavailable check below, since it sets that flag.
				current.phoneType = describePhoneType(current, slot);
				if (!current.unavailable) {
					current.operatorName = queryTelephonyString("getNetworkOperatorName", slot);
					current.operatorCode = queryTelephonyString("getNetworkOperator", slot);
					current.operatorCountryIso = queryTelephonyString("getNetworkCountryIso", slot);
					if (current.operatorCountryIso != null) {
						// The ISO code is used as the region of an English locale, and that
						// locale's display country name is stored; a null code leaves the name
						// unset.
						current.operatorCountry = new Locale("en", current.operatorCountryIso).getDisplayCountry();
					}
					current.providerName = queryTelephonyString("getSimOperatorName", slot);
					current.providerCode = queryTelephonyString("getSimOperator", slot);
					current.providerCountryIso = queryTelephonyString("getSimCountryIso", slot);
					if (current.providerCountryIso != null) {
						current.providerCountry = new Locale("en", current.providerCountryIso).getDisplayCountry();
					}
					// States not listed here leave simState null; only READY goes on to fill the
					// connection details.
					switch (TelephonyCompat.getSimStateForSlot(telephonyManager, slot, simMode)) {
					case TelephonyManager.SIM_STATE_ABSENT:
						current.simState = "Absent";
						break;
					case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
						current.simState = "Network Locked";
						break;
					case TelephonyManager.SIM_STATE_PIN_REQUIRED:
						current.simState = "PIN Required";
						break;
					case TelephonyManager.SIM_STATE_PUK_REQUIRED:
						current.simState = "PUK Required";
						break;
					case TelephonyManager.SIM_STATE_READY:
						current.simState = "Ready";
						populateSlot(current, slot);
						break;
					case TelephonyManager.SIM_STATE_UNKNOWN:
						current.simState = "Unknown";
						break;
					}
					current.iccCard = AppUtils.presentText(context, TelephonyCompat.hasIccCardForSlot(telephonyManager, slot,
							simMode));
					// Slots that read PHONE_TYPE_NONE never reach this line, so the list can hold
					// fewer entries than simCount.
					slots.add(current);
				}
			}
		}
	}

	private String describeDataActivity(final int slot) {
		final String result;
		switch (TelephonyCompat.getDataActivityForSlot(telephonyManager, slot, simMode)) {
		case TelephonyManager.DATA_ACTIVITY_IN:
			result = "In";
			break;
		case TelephonyManager.DATA_ACTIVITY_INOUT:
			result = "In + Out";
			break;
		case TelephonyManager.DATA_ACTIVITY_OUT:
			result = "Out";
			break;
		case TelephonyManager.DATA_ACTIVITY_NONE:
			result = "None";
			break;
		case TelephonyManager.DATA_ACTIVITY_DORMANT:
			result = "Dormant";
			break;
		default:
			result = unknownText;
			break;
		}
		return result;
	}

	/**
	 * The probes run in a fixed order, so a manager that passes both the Ds and the Gemini checks
	 * is treated as Ds. Normal mode means exactly one slot; the other modes take their count from
	 * getSimSlotCount, for example 2 for Ds or Gemini.
	 */
	private void detectSimMode() {
		if (TelephonyCompat.supportsDsMethods(telephonyManager)) {
			this.simMode = TelephonyCompat.SIM_MODE_DS;
		} else {
			if (TelephonyCompat.supportsGeminiMethods(telephonyManager)) {
				this.simMode = TelephonyCompat.SIM_MODE_GEMINI;
			} else {
				if (TelephonyCompat.supportsLongSlotMethods(telephonyManager)) {
					this.simMode = TelephonyCompat.SIM_MODE_LONG;
				} else {
					this.simMode = TelephonyCompat.SIM_MODE_NORMAL;
				}
			}
		}
		if (this.simMode != TelephonyCompat.SIM_MODE_NORMAL) {
			simCount = TelephonyCompat.getSimSlotCount(telephonyManager, simMode);
		} else {
			simCount = 1;
		}
	}

	/**
	 * Returns the collector's own list, not a copy, so changes made by a caller show up here.
	 */
	public List getSlots() {
		return slots;
	}
}
