/*
 * Drives SettingsActivity as a user would: it is opened from MainActivity's menu, rows are tapped
 * through the preference ListView, and answers are given in the dialogs that open. Helpers find a
 * row by preference key, click it, and reach either the framework AlertDialog that a list
 * preference shows or the support AlertDialog inside a tagged DialogFragment. Each test then
 * checks the stored preference or what MainActivity does with it.
 */
package org.cynera.andinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.cynera.andinfo.fragments.BlocksFragment;
import org.cynera.andinfo.util.AppUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@After
	public void tearDown() {
		// startPaidApp sets this static, so it is reset to let later tests start unpaid.
		ThemedBillingActivity.premium = false;
	}

	/** Opens Settings from MainActivity's menu, as the user does. */
	private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.action_settings);
		// The shadow records the intent instead of starting it, so the test builds
		// SettingsActivity from the same intent the menu sent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
		AppTestHelper.idle();
		return controller;
	}

	private static ListView list(SettingsActivity activity) {
		return ((SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.PrefFragmentContainer)).getListView();
	}

	private static int position(ListView list, String key) {
		// Scans by key since category rows take up positions too. A missing key fails with the key
		// as the message.
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
				return i;
			}
		}
		throw new AssertionError(key);
	}

	private static Preference clickRow(SettingsActivity activity, String key) {
		ListView list = list(activity);
		int i = position(list, key);
		// Clicks with a freshly made row view and the position as id, which runs the preference's
		// click handling as a tap would.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		AppTestHelper.idle();
		return (Preference) list.getAdapter().getItem(i);
	}

	/** Taps the row of a list setting and picks the entry at index in its dialog. */
	private static void choose(SettingsActivity activity, String key, int index) {
		clickRow(activity, key);
		// List preferences show a framework AlertDialog, hence android.app.AlertDialog here;
		// ShadowDialog gives the latest one.
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// No view is needed: the index picks the entry, and the dialog closes with it.
		choices.performItemClick(null, index, index);
		AppTestHelper.idle();
	}

	private static android.support.v7.app.AlertDialog notice(SettingsActivity activity, String tag) {
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		// Notices are support AlertDialogs inside DialogFragments, found by their tag.
		return (android.support.v7.app.AlertDialog) fragment.getDialog();
	}

	@Test
	public void darkThemeAsksThenRestartsInAppThemeDark() {
		SettingsActivity settings = openSettings(AppTestHelper.startApp()).get();
		choose(settings, "pref_theme", 0);
		// Entry 0 is stored as "2" before the notice is answered.
		assertEquals("2", AppUtils.getDefaultPrefs(settings).getString("pref_theme", null));
		notice(settings, "theme_preference_dialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestHelper.idle();
		// Confirming changes the stored value to "1" and closes Settings.
		assertEquals("1", AppUtils.getDefaultPrefs(settings).getString("pref_theme", null));
		assertTrue(settings.isFinishing());

		Intent restart = shadowOf(settings).getNextStartedActivity();
		SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
		// The restart intent builds an activity themed AppThemeDark.
		assertEquals(R.style.AppThemeDark, (int) shadowOf(restarted).callGetThemeResId());
	}

	@Test
	public void chosenStartTabIsTheTabTheAppOpensOn() {
		// Turned, the screen keeps a single settings list.
		SettingsActivity settings = openSettings(AppTestHelper.startApp()).recreate().get();
		AppTestHelper.idle();
		assertEquals(1, settings.getSupportFragmentManager().getFragments().size());
		// Picking entry 3 of pref_tabs makes a fresh start open on tab 3.
		choose(settings, "pref_tabs", 3);
		assertEquals(3, AppTestHelper.startApp().viewPager.getCurrentItem());
	}

	@Test
	public void changingStorageOptionsReloadsStorageTabOnReturn() {
		// launch returns the controller so MainActivity's lifecycle can be stepped by hand.
		ActivityController<MainActivity> main = AppTestHelper.launch();
		BlocksFragment blocks = (BlocksFragment) AppTestHelper.showTab(main.get(), 2);
		// The Storage tab loads in the background; its adapter appears once the load is done.
		AppTestHelper.waitFor(() -> blocks.getAdapter() != null);
		// Pausing and stopping MainActivity stands for Settings covering it.
		main.pause().stop();
		ActivityController<SettingsActivity> settings = openSettings(main.get());
		clickRow(settings.get(), "pref_storage_unmounted");
		// Because getBoolean's default is true, reading false here proves the tap wrote false.
		assertFalse(AppUtils.getDefaultPrefs(main.get()).getBoolean("pref_storage_unmounted", true));
		// Leaving Settings pauses it before MainActivity resumes; it stops only afterwards.
		settings.pause();
		main.restart().resume();
		settings.stop().destroy();
		// After the resume, the update item has an action view and reloadOnResume reads false.
		assertNotNull(((android.support.v7.widget.Toolbar) main.get().findViewById(R.id.toolbar)).getMenu()
				.findItem(R.id.action_blocks_update).getActionView());
		assertFalse(BlocksFragment.reloadOnResume);
	}

	@Test
	public void searchSiteEditorButtonRestoresTheDefaultPattern() {
		SettingsActivity settings = openSettings(AppTestHelper.startApp()).get();
		EditTextPreference pref = (EditTextPreference) clickRow(settings, "pref_goInfoSite");
		// The neutral button has to refill the default pattern and leave the dialog showing.
		AlertDialog dialog = (AlertDialog) pref.getDialog();
		pref.getEditText().setText("https://search.example/?q=%s");
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(settings.getString(R.string.pref_search_string), pref.getEditText().getText().toString());
		// Only the positive button stores the field's text, so the stored value becomes the
		// default pattern.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestHelper.idle();
		assertEquals(settings.getString(R.string.pref_search_string),
				AppUtils.getDefaultPrefs(settings).getString("pref_goInfoSite", null));
	}

	@Test
	public void aboutSummaryShowsVersionAndPremiumTag() {
		// Started as paid so that the summary carries the premium tag.
		SettingsActivity settings = openSettings(AppTestHelper.startPaidApp()).get();
		ListView list = list(settings);
		Preference about = (Preference) list.getAdapter().getItem(position(list, "pref_about"));
		assertEquals("Version 1.0.15 [premium]", about.getSummary().toString());
	}

	@Test
	public void longPressOnAboutOffersToMailAReport() {
		MainActivity main = AppTestHelper.startApp();
		// A sticky battery broadcast is posted first, so the report can read a level of 80 out of
		// 100.
		main.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		SettingsActivity settings = openSettings(main).get();
		ListView list = list(settings);
		int i = position(list, "pref_about");
		// The list's long-click listener is called directly with a fresh row view.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
		AppTestHelper.idle();
		notice(settings, "NoticeDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The report is built in the background. peek polls without taking the intent, which
		// getNextStartedActivity then takes.
		AppTestHelper.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		// The started intent is a chooser, and the mail intent is its EXTRA_INTENT.
		Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The body starts with the [SYSTEM] section header.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("[SYSTEM]\n"));
	}
}
