/*
 * Drives the detail dialogs that open from tab rows, under Robolectric. Each test starts the app,
 * waits for a tab's RecyclerView to fill, then taps or long-presses a row. It then finds the
 * resulting BaseInfoFragment under the tag "dialog" and reads its title and its ListView rows as
 * "name = value" strings. Sensor values and clock refreshes are driven through the shadow
 * SensorManager and by advancing the main looper by exact durations. The last test inflates the
 * dialog layout on its own to check how ExtendedListView sizes itself when it has no rows.
 */
package org.cynera.andinfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.cynera.andinfo.R;
import org.cynera.andinfo.ThemedBillingActivity;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.storage.StorageEntry;
import org.cynera.andinfo.views.ExtendedListView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DetailDialogTest {
	private static final int HARDWARE_TAB = 1;
	private static final int STORAGE_TAB = 2;
	private static final int SENSORS_TAB = 6;

	@After
	public void tearDown() {
		// ThemedBillingActivity.premium is static and outlives the activity, so without this reset
		// a test started with startPaidApp would leave later tests in the paid state.
		ThemedBillingActivity.premium = false;
	}

	/** The tab's row list once its rows have loaded. */
	private static RecyclerView tabList(MainActivity activity, int tab) {
		RecyclerView list = (RecyclerView) AppTestHelper.showTab(activity, tab).getView()
				.findViewById(R.id.fragmentRecyclerView);
		// The GL thread is played with fixed vendor and renderer strings whatever the tab, so the
		// hardware tab, which shows those strings, can finish loading.
		AppTestHelper.playGlThread(activity, "Acme GPU Inc.", "Acme 3D 500");
		// Rows arrive after showTab returns, so the list is only handed back once its adapter
		// reports at least one row.
		AppTestHelper.waitFor(() -> list.getAdapter().getItemCount() > 0);
		return list;
	}

	/**
	 * Scans the adapter's view types in order and returns the first match, or -1 when no row has
	 * that style; openFromRow uses -1 to fall back to showing the dialog directly.
	 */
	private static int positionOfType(RecyclerView list, int viewType) {
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			if (list.getAdapter().getItemViewType(i) == viewType) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Taps the row of the given style; where the host gives no such row (no cpufreq, no processor
	 * name), shows the dialog that row would.
	 */
	private static void openFromRow(MainActivity activity, RecyclerView list, int style, BaseInfoFragment asTheRowDoes) {
		int position = positionOfType(list, style);
		if (position >= 0) {
			row(list, position).performClick();
		} else {
			asTheRowDoes.show(activity.getSupportFragmentManager(), "dialog");
		}
	}

	private static View row(RecyclerView list, int position) {
		// Scrolling and then idling makes the RecyclerView lay out and bind the row, so
		// findViewHolderForAdapterPosition returns a holder rather than null for an off-screen
		// position.
		list.scrollToPosition(position);
		AppTestHelper.idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static BaseInfoFragment dialog(MainActivity activity) {
		// Idles first so that a pending fragment transaction from show() or a click has committed
		// and the tag lookup can find it; once the dialog is dismissed this returns null.
		AppTestHelper.idle();
		return (BaseInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
	}

	private static String title(BaseInfoFragment dialog) {
		return ((TextView) dialog.getView().findViewById(R.id.info_dialog_title)).getText().toString();
	}

	/** Each shown row as "name = value". */
	private static List<String> rows(BaseInfoFragment dialog) {
		ListView list = (ListView) dialog.getView().findViewById(R.id.info_dialog_list);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is built fresh from the adapter with no convert view, so the text
			// reflects the adapter's current items rather than what was last drawn.
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.info_dialog_row_name)).getText() + " = "
					+ ((TextView) row.findViewById(R.id.info_dialog_row_value)).getText());
		}
		return rows;
	}

	private static Sensor addAccelerometer() {
		// The shadow sensor is registered with the application's SensorManager before the app
		// starts, so the sensors tab lists it at position 0.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensor).setName("Test Accel");
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(sensor);
		return sensor;
	}

	@Test
	public void clockDialogListsCoresAndRefreshesEverySecond() {
		MainActivity activity = AppTestHelper.startApp();
		RecyclerView list = tabList(activity, HARDWARE_TAB);
		// Style 1 is the row the clock dialog opens from; on a host without that row,
		// CpuClockFragment is shown directly instead.
		openFromRow(activity, list, 1, CpuClockFragment.newInstance());
		BaseInfoFragment dialog = dialog(activity);
		assertEquals("Clocks of CPU Cores", title(dialog));
		List<String> rows = rows(dialog);
		int cores = DeviceReport.getInstance(activity).getCpuInfo().coreCount;
		// There is one row per core plus a final CPU Load row: with 4 cores there are 5 rows and
		// the load sits at index 4.
		assertEquals(cores + 1, rows.size());
		assertTrue(rows.get(0), rows.get(0).matches("(Core|CPU) 1 Clock = .*"));
		assertTrue(rows.get(cores), rows.get(cores).startsWith("CPU Load = "));

		ListAdapter adapter = ((ListView) dialog.getView().findViewById(R.id.info_dialog_list)).getAdapter();
		Object first = adapter.getItem(0);
		// After 900 ms item 0 is still the same object; after 100 ms more (1 s in total) it is
		// replaced, and again after another second, so the items are rebuilt every second rather
		// than edited in place.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertSame(first, adapter.getItem(0));
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotSame(first, adapter.getItem(0));
		Object second = adapter.getItem(0);
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotSame(second, adapter.getItem(0));
	}

	@Test
	public void sensorDialogShowsFactsThenLiveValues() {
		Sensor sensor = addAccelerometer();
		MainActivity activity = AppTestHelper.startApp();
		row(tabList(activity, SENSORS_TAB), 0).performClick();
		BaseInfoFragment dialog = dialog(activity);
		assertEquals("1. Accelerometer", title(dialog));
		assertEquals("Name = Test Accel", rows(dialog).get(0));
		// Before any sensor event the dialog holds 7 fixed fact rows, with Name first.
		assertEquals(7, rows(dialog).size());

		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] {1f, 2f, 3f}).build());
		AppTestHelper.idle();
		List<String> rows = rows(dialog);
		// The first event inserts three axis rows at indices 3 to 5, which grows the list from 7
		// to 10 rows and pushes Minimum Delay down to index 6.
		assertEquals(10, rows.size());
		assertEquals("X-Axis = 1.0 m/s\u00b2", rows.get(3));
		assertEquals("Z-Axis = 3.0 m/s\u00b2", rows.get(5));
		assertEquals("Minimum Delay", rows.get(6).split(" = ")[0]);

		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] {4f, 5f, 6f}).build());
		AppTestHelper.idle();
		// A second event rewrites the axis values, and the count stays at 10, so rows are not
		// appended per event.
		assertEquals("X-Axis = 4.0 m/s\u00b2", rows(dialog).get(3));
		assertEquals(10, rows(dialog).size());
	}

	@Test
	public void storageDialogShowsTheLongPressedDisk() {
		MainActivity activity = AppTestHelper.startApp();
		// On the storage tab a long-press, not a tap, opens the dialog; row 0 matches the first
		// entry of the report's storage section.
		row(tabList(activity, STORAGE_TAB), 0).performLongClick();
		BaseInfoFragment dialog = dialog(activity);
		StorageEntry disk = (StorageEntry) DeviceReport.getInstance(activity).getStorageSection().get(0);
		assertEquals(disk.getDevicePath(), title(dialog));
		assertEquals("Major:minor = " + disk.getMajor() + ":" + disk.getMinor(), rows(dialog).get(0));
		assertTrue(rows(dialog).get(2).startsWith("Device Size = "));
	}

	@Test
	public void processorRowShowsCpuinfoAndLongPressCopiesIt() throws IOException {
		MainActivity activity = AppTestHelper.startPaidApp();
		RecyclerView list = tabList(activity, HARDWARE_TAB);
		// Style 4 opens the transparent text view of /proc/cpuinfo; without that row, the same
		// fragment is shown directly.
		openFromRow(activity, list, 4, TransparentTextFragment.newInstance("/proc/cpuinfo"));
		BaseInfoFragment dialog = dialog(activity);
		View view = dialog.getView();
		assertEquals("/proc/cpuinfo", ((TextView) view.findViewById(R.id.transparent_name)).getText().toString());
		String firstLine;
		// Reads the host's real /proc/cpuinfo and compares only its first line, so this test needs
		// that file to exist.
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			firstLine = reader.readLine();
		}
		String text = ((TextView) view.findViewById(R.id.transparent_text)).getText().toString();
		assertTrue(text, text.startsWith(firstLine));

		// Long-pressing the layout copies the name, a newline and the full text to the clipboard,
		// then dismisses the dialog, so the tag lookup finds nothing.
		view.findViewById(R.id.transparent_dialog_layout).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("/proc/cpuinfo\n" + text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertNull(dialog(activity));
	}

	@Test
	public void dialogListWithNoRowsFitsToNoHeight() {
		Context context = RuntimeEnvironment.getApplication();
		View view = LayoutInflater.from(context).inflate(R.layout.info_dialog, null);
		view.setTag(1000);
		ExtendedListView list = (ExtendedListView) view.findViewById(R.id.info_dialog_list);
		// With an empty adapter and a preset height of 50 px, measuring and laying out the whole
		// dialog brings the list's height to 0; the divider height of 2 adds nothing when there
		// are no rows to separate.
		list.setDividerHeight(2);
		list.setAdapter(new ArrayAdapter<>(context, R.layout.info_dialog_row, new ArrayList<>()));
		list.getLayoutParams().height = 50;
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		view.layout(0, 0, 400, view.getMeasuredHeight());
		assertEquals(0, list.getLayoutParams().height);
	}
}
