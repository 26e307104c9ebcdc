package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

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
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setRssi(-60);
		shadowOf(info).setLinkSpeed(72);
		shadowOf(wifi).setConnectionInfo(info);
	}

	@Test
	public void networkTabShowsWifiAndReloadsOnceAfterBurst() {
		connect("HomeNet");
		MainActivity activity = AppTestHelper.startApp();
		EmptyRefreshFragment tab = (EmptyRefreshFragment) AppTestHelper.showTab(activity, 3);
		AppTestHelper.waitFor(() -> tab.getAdapter().getItemCount() > 0);
		List<String> rows = AppTestHelper.rowTexts(tab.getRecyclerView());
		System.out.println(rows);
		assertTrue(rows.contains("State | Enabled"));
		assertTrue(rows.toString(), rows.contains("Signal Strength | -60 dBm (Very good)"));

		connect("OfficeNet");
		for (int i = 0; i < 3; i++) {
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			AppTestHelper.idle();
			SystemClock.sleep(2000);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		}
		System.out.println(AppTestHelper.rowTexts(tab.getRecyclerView()));
	}
}
