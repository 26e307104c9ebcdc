/*
 * Checks the hardware tab against the host machine. CPU facts come from /proc/cpuinfo and /sys,
 * GPU strings are fed in through a played GL thread, screen values are fixed by the Config
 * qualifiers, and RAM comes from a shadowed MemoryInfo. hardwareRows starts the app, checks
 * whether a GLSurfaceView was added as the last child of the content view, plays the GL thread,
 * waits for rows and checks that the surface is gone. The second call shows that the GPU strings
 * stored by the first launch are reused without a surface.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.cynera.andinfo.model.NativeClass;
import org.cynera.andinfo.model.cpu.CpuInfo3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GpuInfoFragmentTest {
	/** Opens the Hardware tab; the first time, plays the GL thread with a GL10 giving the strings. */
	private static List<String> hardwareRows(boolean firstRun) {
		MainActivity activity = AppTestHelper.startApp();
		InfoListFragment tab = (InfoListFragment) AppTestHelper.showTab(activity, 1);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Only the first launch adds a GLSurfaceView to read the GPU strings; once they are
		// stored, a later launch adds none.
		assertEquals(firstRun, content.getChildAt(content.getChildCount() - 1) instanceof GLSurfaceView);
		AppTestHelper.playGlThread(activity, "Acme GPU Inc.", "Acme 3D 500");
		AppTestHelper.waitFor(() -> tab.getAdapter().getItemCount() > 0);
		assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof GLSurfaceView);
		return AppTestHelper.rowTexts(tab.getRecyclerView());
	}

	private static String field(String cpuinfo, String name) {
		// Multiline mode anchors the pattern to each line; the first match's value is returned
		// trimmed, or null when the host's cpuinfo lacks that field.
		Matcher m = Pattern.compile("(?m)^" + name + "\\s*: (.*)$").matcher(cpuinfo);
		return m.find() ? m.group(1).trim() : null;
	}

	@Test
	public void hardwareTabListsThisMachine() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1536 << 20 bytes is exactly 1536 MiB.
		memory.availMem = 1536L << 20;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setMemoryInfo(memory);
		List<String> rows = hardwareRows(true);

		String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
		String model = field(cpuinfo, "model name");
		if (model != null) {
			// Runs of spaces in the model name are collapsed to one before comparing, and the
			// check is skipped where cpuinfo has no model name.
			assertTrue(rows.toString(), rows.get(1).startsWith("Processor | " + model.replaceAll(" +", " ")));
		}
		// A vendor_id field marks an x86 host, where "cpu cores" gives the count; elsewhere the
		// count is the number of cpuN directories under /sys/devices/system/cpu.
		boolean x86 = field(cpuinfo, "vendor_id") != null;
		String cores = x86 ? field(cpuinfo, "cpu cores")
				: String.valueOf(new java.io.File("/sys/devices/system/cpu").list((d, n) -> n.matches("cpu[0-9]+")).length);
		assertTrue(rows.contains("Cores | " + cores));
		assertFalse(rows.contains("Vendor | Unknown"));
		assertTrue(rows.contains("Architecture | " + NativeClass.getCpuArchitecture()));
		// The L1 data cache row is only expected where it can be read: on x86, or where cache
		// index0 exists.
		if (x86 || Files.exists(Paths.get("/sys/devices/system/cpu/cpu0/cache/index0"))) {
			assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.matches("L1 data cache \\| (\\d+ x )?\\d+ KB")));
		}
		assertTrue(rows.contains("GPU Vendor | Acme GPU Inc."));
		assertTrue(rows.contains("GPU Renderer | Acme 3D 500"));
		assertTrue(rows.contains("Screen Resolution | 720 x 1280"));
		assertTrue(rows.contains("Screen Density | 320 dpi (2.0 x DIP)"));
		long total = CpuInfo3.readTotalMemory();
		assertTrue(rows.contains("Total RAM | " + total + " MiB"));
		// The percentage uses integer division: with 8000 MiB total, 1536 * 100 / 8000 gives 19.
		assertTrue(rows.contains("Available RAM | 1536 MiB (" + 1536 * 100 / total + "%)"));
		assertTrue(rows.stream().anyMatch(r -> r.startsWith("Installed RAM | ")));

		// A later launch shows the GPU strings stored by the first, with no GL surface.
		rows = hardwareRows(false);
		assertTrue(rows.contains("GPU Vendor | Acme GPU Inc."));
	}
}
