/*
 * Checks CpuInfo2's reading of this machine's /proc/cpuinfo against values taken with the regex
 * helper number. On x86 these are the signature code, the logical CPU count and the core count; on
 * Arm they are the rNpN revision. A second test checks how MemoryInfoBuilder turns the six native
 * cache sizes into text.
 */
package org.cynera.andinfo.model.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CpuInfo2Test {
	/**
	 * Returns the last match's value, or -1 if the field is absent; Integer.decode also accepts
	 * the 0x form Arm uses, so "0x1" gives 1.
	 */
	private static int number(String cpuinfo, String name) {
		// The last one, as the parser keeps it.
		Matcher m = Pattern.compile("(?m)^" + name + "\\s*: (\\S+)").matcher(cpuinfo);
		int value = -1;
		while (m.find()) {
			value = Integer.decode(m.group(1));
		}
		return value;
	}

	/** The /proc/cpuinfo parse of this machine: x86 signature and logical CPUs, or Arm revision. */
	@Test
	public void parsesThisMachinesCpuinfo() throws Exception {
		String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
		CpuInfo2 cpu = new CpuInfo2(RuntimeEnvironment.getApplication().getResources());
		if (cpuinfo.contains("vendor_id")) {
			int family = number(cpuinfo, "cpu family"), model = number(cpuinfo, "model"),
					stepping = number(cpuinfo, "stepping");
			// Worked signature: family 6, model 158 (0x9E) and stepping 10 give 0x600 | 9 << 16 |
			// 14 << 4 | 10. That is 0x906EA, and cpuRevision must end in " 906EAh".
			int code = family << 8 | (model >> 4) << 16 | (model & 15) << 4 | stepping;
			assertEquals(code, cpu.getCpuIdentity().code);
			assertTrue(cpu.cpuRevision, cpu.cpuRevision.endsWith(String.format(" %Xh", code)));
			// CpuClockFragment compares the logical CPUs (processor lines) with the cores.
			assertEquals(cpuinfo.split("(?m)^processor\\s*:").length - 1, cpu.getCpuIdentity().processor);
			// Splitting on n processor lines gives n + 1 pieces, hence the -1 in the logical CPU
			// count above; cpu cores is the separate per-package core count.
			assertEquals(number(cpuinfo, "cpu cores"), cpu.coreCount);
		} else {
			// For example, CPU variant 0x1 and CPU revision 4 must give "r1p4".
			assertEquals(String.format("r%dp%d", number(cpuinfo, "CPU variant"), number(cpuinfo, "CPU revision")),
					cpu.cpuRevision);
		}
		assertTrue(cpu.describe(), cpu.describe().startsWith(cpu.coreCount + "x "));
	}

	/** The int[6] form: L0 instr., L0 data, L1 instr., L1 data each per core, then L2 alone. */
	@Test
	public void cacheSizesFromNativeOrder() {
		// 2 << 20 is 2097152 bytes, shown as "2 MB" with no core count. The four per-core sizes
		// are each prefixed "4 x", since the builder is given four cores; 49152 bytes is 48 KB.
		MemoryInfo caches = new MemoryInfoBuilder(new int[] {4096, 8192, 32768, 49152, 2 << 20, 0}, 4).build();
		assertEquals("4 x 4 KB", caches.l0InstructionCache);
		assertEquals("4 x 8 KB", caches.l0DataCache);
		assertEquals("4 x 32 KB", caches.l1InstructionCache);
		assertEquals("4 x 48 KB", caches.l1DataCache);
		assertEquals("2 MB", caches.l2Cache);
		// A five-element array of zeros leaves l1DataCache null.
		assertNull(new MemoryInfoBuilder(new int[5], 4).build().l1DataCache);
	}
}
