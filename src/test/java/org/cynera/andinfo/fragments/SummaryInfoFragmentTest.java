/*
 * Robolectric tests of the first tab's device facts. Each test starts the app through
 * AppTestHelper, and loadedList waits until that tab's list is filled and no longer loading, then
 * lays it out so there are row views to read or click. The row texts are checked against
 * android.os.Build and the os.arch property. A click on the first row must start a web search, and
 * a long click on the second row must offer copying. The copy only reaches the clipboard when the
 * app was started paid.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.cynera.andinfo.fragment.NoticeDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummaryInfoFragmentTest {
	/**
	 * getChildAt only returns rows that a layout pass has created, so the list is measured and
	 * laid out at a fixed 480 by 800 pixels before it is returned; that is room for at least the
	 * first two rows the other tests click.
	 */
	private static RecyclerView loadedList(MainActivity activity) {
		SummaryInfoFragment fragment = (SummaryInfoFragment) AppTestHelper.showTab(activity, 0);
		// Both conditions are needed: rows may be present while a load is still running, and the
		// load may end with no rows yet bound.
		AppTestHelper.waitFor(() -> !fragment.isListEmpty() && !fragment.loading);
		RecyclerView list = fragment.getRecyclerView();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	@Test
	public void listsTheDeviceFacts() {
		List<String> rows = AppTestHelper.rowTexts(loadedList(AppTestHelper.startApp()));
		// The Model row must be first and must match exactly, including its trailing " | …" part;
		// the other rows are only looked up with contains, so their order is not fixed.
		assertEquals("Model | " + Build.MODEL + " | …", rows.get(0));
		assertTrue(rows.contains("Manufacturer | " + Build.MANUFACTURER));
		assertTrue(rows.contains("API level | " + Build.VERSION.SDK_INT));
		assertTrue(rows.contains("OS architecture | " + System.getProperty("os.arch")));
	}

	@Test
	public void tappingTheModelSearchesTheWebForIt() {
		MainActivity activity = AppTestHelper.startApp();
		// Child 0 is the Model row, so the intent below must carry Build.MODEL as the search
		// query.
		loadedList(activity).getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.google.com/search?q=" + Build.MODEL, intent.getDataString());
	}

	@Test
	public void copyingAValueIsOfferedAndNeedsPremium() {
		MainActivity activity = AppTestHelper.startApp();
		RecyclerView list = loadedList(activity);
		// Child 1 is the row whose value is Build.MANUFACTURER, as the paid run below shows; true
		// means the long click was handled.
		assertTrue(list.getChildAt(1).performLongClick());
		AppTestHelper.idle();
		NoticeDialogFragment ask = (NoticeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("clipboard");
		assertNotNull(ask);
		// android.R.id.button1 is the dialog's positive button, so this accepts the offer to copy.
		ask.getDialog().findViewById(android.R.id.button1).performClick();
		AppTestHelper.idle();
		// Unpaid, accepting shows the purchase dialog instead, and nothing is copied.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog"));
		assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());

		// A second, paid start repeats the same steps and now expects the copy to happen.
		activity = AppTestHelper.startPaidApp();
		loadedList(activity).getChildAt(1).performLongClick();
		AppTestHelper.idle();
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("clipboard"))
				.getDialog().findViewById(android.R.id.button1).performClick();
		AppTestHelper.idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(Build.MANUFACTURER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
