/*
 * Test helpers that start MainActivity under Robolectric from a clean static state and read back
 * what its views show. launch resets statics before each start. waitFor and waitUntil poll by
 * idling the main looper and sleeping between checks. texts and rowTexts flatten views into
 * strings for assertions, and playGlThread feeds GPU strings to a renderer that waits for a
 * surface.
 */
package org.cynera.andinfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.cynera.andinfo.billing.IabHelper;
import org.cynera.andinfo.model.DeviceReport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as the host does and waits for its background work. */
public final class AppTestHelper {
	private AppTestHelper() {
	}

	/** Clears what one run of the app leaves in static fields, as a new process would. */
	public static void resetStatics() {
		try {
			// The fields are private, so reflection writes them. If a field is renamed,
			// getDeclaredField throws and the test fails with an AssertionError.
			Field instance = DeviceReport.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
			Field lastTab = MainActivity.class.getDeclaredField("lastTab");
			lastTab.setAccessible(true);
			lastTab.set(null, -1);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// premium is public, so it needs no reflection.
		ThemedBillingActivity.premium = false;
	}

	/** Creates, starts and resumes MainActivity (Robolectric has created MainApplication). */
	public static ActivityController<MainActivity> launch() {
		// Statics live as long as the class loader, so values left by an earlier test would
		// otherwise carry into this start.
		resetStatics();
		// setup runs create, start and resume and makes the activity visible; idle then runs the
		// tasks those steps posted.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	public static MainActivity startApp() {
		return launch().get();
	}

	/** Starts the app with the billing stand-in answering that the premium item is owned. */
	public static MainActivity startPaidApp() {
		IabHelper.setOwnedForTest(ThemedBillingActivity.PREMIUM_SKU);
		try {
			MainActivity activity = startApp();
			// Waits for premium to turn true instead of assuming setup has already set it.
			waitFor(() -> ThemedBillingActivity.premium);
			return activity;
		} finally {
			// Cleared in finally so the owned item does not leak into later starts, even when
			// waitFor fails.
			IabHelper.setOwnedForTest(null);
		}
	}

	/** Pages to a tab and waits until its fragment has a view. */
	public static Fragment showTab(MainActivity activity, int position) {
		activity.viewPager.setCurrentItem(position);
		// The pager creates the fragment and its view only after paging, so both are polled.
		waitFor(() -> activity.getTabFragment(position) != null
				&& activity.getTabFragment(position).getView() != null);
		return activity.getTabFragment(position);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, letting AsyncTasks finish; fails after about 20 s. */
	public static void waitFor(BooleanSupplier condition) {
		// 2000 tries with a 10 ms sleep each give the limit of roughly 20 s.
		if (!waitUntil(condition, 2000)) {
			fail("condition not met in time");
		}
	}

	/**
	 * Like waitFor, but gives up after the given number of 10 ms tries and says whether the
	 * condition held. Counts tries, since Robolectric's clock stands still while the looper idles.
	 */
	public static boolean waitUntil(BooleanSupplier condition, int tries) {
		// With tries at 0 the condition is never checked and false is returned.
		for (int i = 0; i < tries; i++) {
			// Idles before each check so that tasks posted since the last try run first.
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// A real sleep gives background threads time to run, which the paused Robolectric
				// clock would not.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return false;
	}

	/** The texts of every row the adapter gives, each row's text views joined by " | ". */
	public static List<String> rowTexts(RecyclerView recyclerView) {
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Makes a fresh holder for each position and binds it directly, so every item is read
			// even if the RecyclerView has not laid it out. getItemViewType picks the matching
			// layout.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			rows.add(texts(holder.itemView));
		}
		return rows;
	}

	/** The texts of the shown text views under this view, joined by " | ". */
	public static String texts(View view) {
		// Hidden or gone views count as empty, so their text never reaches the result.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// Stops at a text view without looking at its children. Buttons count too, since they
			// are text views.
			return ((TextView) view).getText().toString();
		}
		StringBuilder builder = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = texts(group.getChildAt(i));
				// Empty children are skipped so no separator is doubled: children "Level", "" and
				// "80%" give "Level | 80%".
				if (!text.isEmpty()) {
					builder.append(builder.length() > 0 ? " | " : "").append(text);
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Plays the GL thread that the Hardware tab starts while no GPU strings are known: hands the
	 * GLSurfaceView's renderer a GL10 giving these strings. Does nothing when no surface waits.
	 */
	public static void playGlThread(MainActivity activity, String vendor, String renderer) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The surface is looked for as the last child of the content view; any other last child
		// means no GL surface is waiting.
		View last = content.getChildAt(content.getChildCount() - 1);
		if (last instanceof GLSurfaceView) {
			GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
					(proxy, method, args) -> (int) args[0] == GL10.GL_VENDOR ? vendor : renderer);
			// mRenderer is GLSurfaceView's private renderer field.
			GLSurfaceView.Renderer glRenderer = ReflectionHelpers.getField(last, "mRenderer");
			// Called on the test thread with a null EGLConfig, taking the place of the GL thread.
			glRenderer.onSurfaceCreated(gl, null);
		}
	}
}
