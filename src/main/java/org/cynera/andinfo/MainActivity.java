/*
 * Main screen: a tabbed ViewPager of info fragments, plus a toolbar menu for settings, reports and
 * the premium purchase. The billing base reports premium state through onPremiumQueried and
 * onPremiumPurchased, which show or hide the purchase item and load or destroy a banner ad. The
 * chosen tab survives within the process through the static lastTab and across launches through
 * pref_last_tab. A connectivity receiver is registered in onResume and unregistered in onPause.
 * After several launches, Back may divert to a rating dialog.
 */
package org.cynera.andinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.cynera.andinfo.fragment.ReportDialogFragment;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.views.CustomTabLayout;

public class MainActivity extends ThemedBillingActivity {
	/**
	 * -1 means no tab is remembered in this process, so setupTabs picks the start tab from
	 * preferences. Being static, it outlives an activity recreated for a theme change.
	 */
	private static int             lastTab = -1;
	/**
	 * Null until the options menu is built; setPurchaseItemVisible tolerates that.
	 */
	private        MenuItem        purchaseItem;
	               ViewPager       viewPager = null;
	/**
	 * Stays null unless a non-premium result loads the banner, so every lifecycle use checks it.
	 */
	private        AdView          adView;
	/**
	 * Created once per activity, so the same instance is registered in onResume and unregistered
	 * in onPause.
	 */
	private DebouncedReceiver connectivityReceiver = new DebouncedReceiver(this);

	@Override
	void onPremiumQueried(boolean premium) {
		setPurchaseItemVisible(!premium);
		if (!premium) {
			adView = (AdView)findViewById(R.id.adView);
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	@Override
	void onPremiumPurchased(boolean premium) {
		setPurchaseItemVisible(!premium);
		if (premium && adView != null) {
			adView.setVisibility(View.GONE);
			adView.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		handleBackPress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
		}
		setupTabs();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		purchaseItem = menu.findItem(R.id.action_purchase);
		// The menu may be built before or after the premium result arrives, so visibility is
		// applied here as well; either order ends in the right state.
		setPurchaseItemVisible(!premium);
		// Item id 999 exists only when the title contains ALPHA, and onOptionsItemSelected checks
		// the same condition before acting on it.
		if (getTitle().toString().contains("ALPHA")) {
			menu.add(1000, 999, 999, "Send report to dev");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) { // Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			return true;
		} else if (id == R.id.action_create_report) {
			// Reports are premium-only; other users get the purchase offer instead.
			if (!premium) {
				showPurchaseDialog();
			} else {
				// Reuses a dialog already attached under TAG, such as one restored after rotation,
				// rather than adding a second copy.
				ReportDialogFragment reportDialog = (ReportDialogFragment)getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.TAG);
				if (reportDialog == null) {
					reportDialog = ReportDialogFragment.newInstance();
				}
				reportDialog.show(getSupportFragmentManager(), ReportDialogFragment.TAG);
			}
			return true;
		} else if (id == R.id.action_purchase) {
			launchPurchase();
			return true;
		}
		if (getTitle().toString().contains("ALPHA") && id == 999) {
			AppUtils.generateReport(this);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		// isExiting is false for a theme restart, so a restart keeps the current tab while a real
		// exit clears the in-process memory.
		if (isExiting()) {
			lastTab = -1;
		} else {
			lastTab = viewPager.getCurrentItem();
		}
		// The current tab is saved on every pause, for setupTabs to use on the next cold start.
		AppUtils.getDefaultPrefs(this).edit().putInt("pref_last_tab", viewPager.getCurrentItem()).apply();
		unregisterConnectivityReceiver();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go only to the page at position 5, whose factory in FragmentFactories
		// builds CameraFragment, and only if that fragment is attached.
		Fragment fragment = getTabFragment(5);
		if (fragment != null && fragment.isAdded()) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerConnectivityReceiver();
		if (adView != null) {
			adView.resume();
		}
	}

	Fragment getTabFragment(int position) {
		// Uses the tag form android:switcher:<pager id>:<position> that the support
		// FragmentPagerAdapter gives its pages. Returns null when no fragment holds that tag.
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
	}

	// Lets helper classes go back without showing the rate dialog.
	void superOnBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Both answers of the launch dialog close the activity the same way.
	 */
	void onLaunchDialogAccepted() {
		superOnBackPressed();
	}

	void onLaunchDialogDeclined() {
		superOnBackPressed();
	}

	private void setPurchaseItemVisible(boolean visible) {
		if (purchaseItem != null) {
			purchaseItem.setVisible(visible);
		}
	}

	private void setupTabs() {
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		String[] tabsTitles = getResources().getStringArray(R.array.tabs_entries);
		// With nothing remembered, the start tab comes from pref_tabs. The last title index means
		// "restore pref_last_tab"; for example, with 8 titles a pref_tabs value of 7 loads the
		// saved tab.
		if (lastTab == -1) {
			lastTab = AppUtils.getIntPref(this, "pref_tabs", "0");
			if (lastTab == tabsTitles.length - 1) {
				lastTab = AppUtils.getDefaultPrefs(this).getInt("pref_last_tab", 0);
			}
		}
		viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), tabsTitles));
		CustomTabLayout tabLayout = (CustomTabLayout)findViewById(R.id.tabs);
		// Give the TabLayout the ViewPager
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabTextColors(0x99ffffff, Color.WHITE);
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this, tabLayout));
		globalLayoutListener = new InitialLayoutListener(this, tabLayout);
		tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		// Selected after the adapter and listeners are attached, so the tab strip and page
		// listener see the initial page.
		viewPager.setCurrentItem(lastTab);
	}

	private void handleBackPress() { // after a few launches ask for a rating instead of leaving
		// MainApplication increments pref_launches on each process start. The first three starts
		// leave normally; from the fourth on, Back shows the rating dialog and
		// LaunchDialogCallback handles the answer.
		int launches = AppUtils.getDefaultPrefs(this).getInt("pref_launches", 0);
		if (launches < 4) {
			super.onBackPressed();
		} else {
			AppUtils.showTitledDialog(this, "Thank for using me.\nYou do not want rate me on PlayMarket?", new LaunchDialogCallback(this), "Dialog", "Forget");
		}
	}

	/**
	 * registerReceiver returns the current sticky intent that matches the filter, if any; onResume
	 * ignores it.
	 */
	private Intent registerConnectivityReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		return registerReceiver(connectivityReceiver, intentFilter);
	}

	private void unregisterConnectivityReceiver() {
		unregisterReceiver(connectivityReceiver);
	}

	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
}
