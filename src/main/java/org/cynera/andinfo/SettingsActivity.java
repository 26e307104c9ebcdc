package org.cynera.andinfo;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.bc;
import android.support.v7.app.a;
import android.view.KeyEvent;
import android.view.MenuItem;

public class SettingsActivity extends ThemedBillingActivity {

	private boolean hasParentActivity() {
		return bc.c(this) != null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		a actionBar = g();
		if (actionBar != null) {
			actionBar.c(true);
			if (hasParentActivity()) {
				actionBar.b(true);
			}
		}
		SettingsFragment settingsFragment = new SettingsFragment();
		f().a().a(R.id.PrefFragmentContainer, settingsFragment).a();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.getIntent().getBooleanExtra("extra_is_restart_theme", false)) {
			if (hasParentActivity()) {
				bc.a(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.home: {
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
