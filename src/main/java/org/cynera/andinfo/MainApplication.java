/*
 * Runs at process start. It loads pref_theme (default 2, the light case in applyTheme) into the
 * static themeMode before any activity applies it. It also counts starts in pref_launches, which
 * MainActivity reads to decide on the rating dialog. A negative stored count is never incremented.
 */
package org.cynera.andinfo;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MainApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ThemedBillingActivity.themeMode = Integer.parseInt(preferences.getString("pref_theme",
																				 "2"));
		int launches = preferences.getInt("pref_launches", 0);
		if (launches >= 0) {
			preferences.edit().putInt("pref_launches", ++launches).apply();
		}
	}
}
