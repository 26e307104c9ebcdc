/*
 * Drives the report dialog opened from the action_create_report menu item. Sections are ticked in
 * its multi-choice list, and OK builds the report. The result is either saved as HTML through a
 * document picker or offered as plain text through a send chooser. Each test starts the paid app,
 * and tearDown resets the static premium flag afterwards. createReport waits for the
 * activity-for-result intent because it appears some time after the click, not during it.
 */
package org.cynera.andinfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.cynera.andinfo.R;
import org.cynera.andinfo.ThemedBillingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ReportDialogFragmentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = AppTestHelper.startPaidApp();
		// The report reads the battery from its sticky broadcast, as a device keeps one.
		activity.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
	}

	@After
	public void tearDown() {
		ThemedBillingActivity.premium = false;
	}

	private AlertDialog openReportDialog() {
		// The menu click queues a fragment transaction; idling commits it so that the fragment and
		// its AlertDialog can be looked up by ReportDialogFragment.TAG.
		shadowOf(activity).clickMenuItem(R.id.action_create_report);
		AppTestHelper.idle();
		return (AlertDialog) ((ReportDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(ReportDialogFragment.TAG)).getDialog();
	}

	private static void tick(AlertDialog dialog, int position) {
		// performItemClick toggles the item's check state, so ticking the same position twice
		// unticks it.
		dialog.getListView().performItemClick(null, position, position);
		AppTestHelper.idle();
	}

	/** Presses OK and waits until the finished report starts an activity for a result. */
	private ShadowActivity.IntentForResult createReport(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peek leaves the intent in place so that the following get can take it.
		AppTestHelper.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void okIsEnabledOnlyOnceASectionIsTickedAndCheckAllTicksAll() {
		AlertDialog dialog = openReportDialog();
		ListView list = dialog.getListView();
		// The list has one entry fewer than the tab names array: for example, 8 tab names give 7
		// report sections.
		assertEquals(activity.getResources().getStringArray(R.array.tabs_entries).length - 1, list.getCount());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		tick(dialog, 1);
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		tick(dialog, 1);
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

		// The neutral button ticks every section without closing the dialog, which also enables
		// OK.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		for (int i = 0; i < list.getCount(); i++) {
			assertTrue(list.isItemChecked(i));
		}
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
	}

	@Test
	public void savingWritesHtmlReportToPickedDocument() throws Exception {
		AlertDialog dialog = openReportDialog();
		tick(dialog, 0);
		// Clicking checkedTextView switches the output to a saved file, so OK then asks for a
		// document to create instead of offering text to send.
		dialog.findViewById(R.id.checkedTextView).performClick();
		ShadowActivity.IntentForResult picker = createReport(dialog);
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
		// The suggested file name is "report_" followed by a date made of four, two and two
		// digits, and ".html".
		assertTrue(picker.intent.getStringExtra(Intent.EXTRA_TITLE).matches("report_\\d{4}-\\d\\d-\\d\\d\\.html"));

		File file = folder.newFile("report.html");
		// Returning RESULT_OK with a file URI makes the app write the report into that file;
		// idling lets the write complete before the file is read.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		AppTestHelper.idle();
		String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(html.startsWith("<!DOCTYPE html>"));
		assertTrue(html.contains("<H2>SYSTEM</H2>"));
		assertTrue(html.contains("<tr><td>Model</td><td>" + android.os.Build.MODEL + "</td></tr>"));
		// Only ticked sections appear: SYSTEM was ticked and HARDWARE was not.
		assertFalse(html.contains("<H2>HARDWARE</H2>"));
		assertTrue(html.endsWith("</div></body></html>"));
		// The dialog fragment is gone once the report has been saved.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.TAG));
	}

	@Test
	public void withoutSavingPlainTextIsOfferedToSend() {
		AlertDialog dialog = openReportDialog();
		tick(dialog, 0);
		Intent chooser = createReport(dialog).intent;
		// With the save option left off, the report is wrapped as an ACTION_SEND text/plain intent
		// inside a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The plain-text form uses "[SECTION]" headers and "name : value" lines with no HTML
		// markup.
		assertTrue(text.startsWith("[SYSTEM]\n"));
		assertTrue(text.contains("Model : " + android.os.Build.MODEL + "\n"));
		assertFalse(text.contains("<"));
	}
}
