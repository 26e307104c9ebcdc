/*
 * Checks the network tab. Wi-Fi and telephony values are seeded through shadows before the app
 * starts, and the tab's rows are read once loading ends. Connectivity broadcasts are then sent and
 * the main looper is advanced in exact steps. This shows that a burst of broadcasts yields a
 * single reload 3 s after the last one.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.List;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class EmptyRefreshFragmentTest {
	private static void connect(String ssid) {
		// Sets Wi-Fi to enabled with a connection carrying the given SSID and an RSSI of -60,
		// which the tab shows as "Very good".
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setRssi(-60);
		shadowOf(wifi).setConnectionInfo(info);
	}

	private static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void networkTabShowsWifiAndReloadsOnce3sAfterLastBroadcast() {
		connect("HomeNet");
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setNetworkOperatorName("Acme Mobile");
		shadowOf(phone).setSimOperatorName("Beta SIM");
		MainActivity activity = AppTestHelper.startApp();
		EmptyRefreshFragment tab = (EmptyRefreshFragment) AppTestHelper.showTab(activity, 3);
		AppTestHelper.waitFor(() -> !tab.loading && tab.getAdapter().getItemCount() > 0);
		List<String> rows = AppTestHelper.rowTexts(tab.getRecyclerView());
		assertTrue(rows.toString(), rows.contains("State | Enabled"));
		assertTrue(rows.contains("SSID | \"HomeNet\""));
		assertTrue(rows.contains("Signal Strength | -60 dBm (Very good)"));
		assertTrue(rows.contains("Operator Name | Acme Mobile"));
		assertTrue(rows.contains("Provider Name | Beta SIM"));

		connect("OfficeNet");
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The second broadcast, at 2000 ms, restarts the wait: 4500 ms after the first broadcast
		// only 2500 ms have passed since the last, so nothing has reloaded and HomeNet is still
		// shown.
		advance(2000);
		activity.sendBroadcast(new Intent(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION));
		advance(2500);
		assertFalse(tab.loading);
		assertTrue(AppTestHelper.rowTexts(tab.getRecyclerView()).contains("SSID | \"HomeNet\""));
		// 500 ms more completes 3000 ms after the last broadcast, which is when the reload picks
		// up OfficeNet.
		advance(500);
		AppTestHelper.waitFor(() -> !tab.loading
				&& AppTestHelper.rowTexts(tab.getRecyclerView()).contains("SSID | \"OfficeNet\""));
		// The burst gave one reload: nothing reloads after it.
		connect("ThirdNet");
		// The connection changes with no broadcast and 5 s pass, yet the rows must stay on
		// OfficeNet, since only broadcasts lead to a reload.
		advance(5000);
		// A condition that never holds makes waitUntil spend its whole limit of 20, giving any
		// stray reload time to land before the check.
		AppTestHelper.waitUntil(() -> false, 20);
		assertTrue(AppTestHelper.rowTexts(tab.getRecyclerView()).contains("SSID | \"OfficeNet\""));
	}
}
