/*
 * Checks how the app changes with the premium purchase state, and when it asks for a rating.
 * Purchase state comes from IabHelper's owned test item and the static
 * ThemedBillingActivity.premium. The rating prompt depends on the launch count kept in
 * pref_launches, which launchAppAgain raises by running the application's onCreate again.
 */
package org.cynera.andinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.cynera.andinfo.billing.IabHelper;
import org.cynera.andinfo.fragment.ReportDialogFragment;
import org.cynera.andinfo.util.AppUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
	@After
	public void tearDown() {
		// Both are static and outlive the test, so they are reset for the next one.
		IabHelper.setOwnedForTest(null);
		ThemedBillingActivity.premium = false;
	}

	private static boolean menuItemVisible(MainActivity activity, int id) {
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
	}

	private static void clickMenu(MainActivity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		// Idling lets the fragment transaction started by a menu click commit before the test
		// looks for dialogs.
		AppTestHelper.idle();
	}

	@Test
	public void unpaidShowsAdAndPurchaseItemAndGatesReport() {
		MainActivity activity = AppTestHelper.startApp();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		assertTrue(menuItemVisible(activity, R.id.action_purchase));
		clickMenu(activity, R.id.action_create_report);
		// When unpaid, the report item opens the purchase dialog and no report dialog.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog"));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.TAG));
	}

	@Test
	public void purchaseEndsUnpaidAndSaysSo() {
		MainActivity activity = AppTestHelper.startApp();
		clickMenu(activity, R.id.action_purchase);
		// With nothing owned the purchase fails at once. The toast text is matched exactly,
		// trailing space included.
		assertEquals("Error purchasing. ", ShadowToast.getTextOfLatestToast());
		assertFalse(ThemedBillingActivity.premium);
		assertTrue(menuItemVisible(activity, R.id.action_purchase));
	}

	@Test
	public void ownedPremiumHidesAdAndPurchaseAndOpensReport() {
		// Set before startApp so that the billing query at start sees the item as owned.
		IabHelper.setOwnedForTest(ThemedBillingActivity.PREMIUM_SKU);
		MainActivity activity = AppTestHelper.startApp();
		assertTrue(ThemedBillingActivity.premium);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertFalse(menuItemVisible(activity, R.id.action_purchase));
		clickMenu(activity, R.id.action_create_report);
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.TAG));
	}

	/** Robolectric created the application once; each call is one more start of the app. */
	private static void launchAppAgain(int times) {
		Application application = RuntimeEnvironment.getApplication();
		for (int i = 0; i < times; i++) {
			// Calls onCreate directly; no new process or activity is made.
			application.onCreate();
		}
	}

	private static AlertDialog pressBackForRateDialog(MainActivity activity) {
		activity.onBackPressed();
		AppTestHelper.idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
		// Null means back found no rating dialog to show.
		return dialog == null ? null : (AlertDialog) dialog.getDialog();
	}

	@Test
	public void rateDialogFromFourthLaunchUntilForgotten() {
		// Robolectric's own start plus two more makes this the third launch, so back finishes at
		// once.
		launchAppAgain(2);
		MainActivity third = AppTestHelper.startApp();
		assertNull(pressBackForRateDialog(third));
		assertTrue(third.isFinishing());

		// On the fourth launch, back shows the dialog and keeps the activity open.
		launchAppAgain(1);
		MainActivity fourth = AppTestHelper.startApp();
		AlertDialog dialog = pressBackForRateDialog(fourth);
		assertFalse(fourth.isFinishing());
		// The neutral button writes -1 to pref_launches and finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppTestHelper.idle();
		assertEquals(-1, AppUtils.getDefaultPrefs(fourth).getInt("pref_launches", 0));
		assertTrue(fourth.isFinishing());

		// On the fifth launch, after that -1, no dialog appears.
		launchAppAgain(1);
		MainActivity fifth = AppTestHelper.startApp();
		assertNull(pressBackForRateDialog(fifth));
		assertTrue(fifth.isFinishing());
	}

	@Test
	public void acceptingRateDialogOpensStorePage() {
		// One start plus three more makes the fourth launch, the first one with the dialog.
		launchAppAgain(3);
		MainActivity activity = AppTestHelper.startApp();
		// The positive button starts the store page, sets pref_launches to -1 and finishes the
		// activity.
		pressBackForRateDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestHelper.idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=org.cynera.andinfo", store.getDataString());
		assertEquals(-1, AppUtils.getDefaultPrefs(activity).getInt("pref_launches", 0));
		assertTrue(activity.isFinishing());
	}
}
