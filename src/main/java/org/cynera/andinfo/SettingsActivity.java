/*
 * Settings screen that hosts SettingsFragment on the themed billing base, with an Up arrow when
 * the manifest declares a parent activity.
 */
package org.cynera.andinfo;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;

public class SettingsActivity extends ThemedBillingActivity {

	/**
	 * The parent comes from the manifest's parent-activity metadata; null means there is no Up
	 * navigation.
	 */
	private boolean hasParentActivity() {
		return NavUtils.getParentActivityName(this) != null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			if (hasParentActivity()) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			SettingsFragment settingsFragment = new SettingsFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.PrefFragmentContainer, settingsFragment).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When restartWithTheme reopened this screen, the extra is present and Back first
		// navigates up to the parent activity. The key event still continues to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.getIntent().getBooleanExtra("extra_is_restart_theme", false)) {
			if (hasParentActivity()) {
				NavUtils.navigateUpFromSameTask(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Consumes items carrying the app's own home id without taking any action.
			case R.id.home: {
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
