/*
 * Checks the native NativeClass calls against the CPU running the tests. It compares the
 * architecture name with os.arch, and x86 cache sizes with the kernel's sysfs cache description.
 * Arm vendor names and Cortex-A57 cache sizes must come back fixed on x86, where no kernel
 * overrides them. X86 selects the branch each test asserts, because the x86-only calls give null
 * elsewhere.
 */
package org.cynera.andinfo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.cynera.andinfo.model.cpu.CpuVendorCodes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** libchelper on this machine's CPU, x86 or Arm. */
@RunWith(RobolectricTestRunner.class)
public class NativeClassTest {
	/**
	 * Covers amd64, x86_64, i386 to i686 and plain x86; anything else is treated as Arm.
	 */
	private static final boolean X86 = System.getProperty("os.arch").matches("amd64|x86_64|i[3-6]86|x86");

	/**
	 * Scans cache index0 to index7 of cpu0 for the level 1 data cache. A size such as "32K"
	 * becomes 32 × 1024 = 32768 bytes. It returns -1 when no such cache is listed, and callers
	 * then skip the comparison.
	 */
	private static int sysfsL1DataBytes() throws Exception {
		for (int i = 0; i < 8; i++) {
			Path dir = Paths.get("/sys/devices/system/cpu/cpu0/cache/index" + i);
			if (Files.exists(dir) && Files.readString(dir.resolve("level")).trim().equals("1")
					&& Files.readString(dir.resolve("type")).trim().equals("Data")) {
				return Integer.parseInt(Files.readString(dir.resolve("size")).trim().replace("K", "")) * 1024;
			}
		}
		return -1;
	}

	@Test
	public void architectureIsThisMachines() {
		String arch = NativeClass.getCpuArchitecture();
		String osArch = System.getProperty("os.arch");
		if (X86) {
			assertEquals(osArch.contains("64") ? "x86_64" : "x86", arch);
		} else {
			assertEquals(osArch.equals("aarch64") ? "AArch64" : "ARMv7", arch);
		}
	}

	@Test
	public void x86CallsReadThisCpuOrSayUnknown() throws Exception {
		String cpuinfo = Files.readString(Paths.get("/proc/cpuinfo"));
		// An empty vendor string is passed when neither known signature is in /proc/cpuinfo.
		String vendor = cpuinfo.contains("GenuineIntel") ? "Intel" : cpuinfo.contains("AuthenticAMD") ? "AMD" : "";
		int code = CpuVendorCodes.getVendorCode(vendor);
		int[] caches = NativeClass.getX86CPUCaches(code);
		// Off x86 both x86 calls must return null, whatever the vendor code.
		if (!X86) {
			assertNull(caches);
			assertNull(NativeClass.getX86MicroArchitecture(CpuVendorCodes.getVendorCode("Intel")));
			return;
		}
		assertEquals(6, caches.length);
		// x86 has no L0; [5] is unused.
		assertEquals(0, caches[0] | caches[1] | caches[5]);
		// Index 2 is L1 instruction, 3 is L1 data and 4 is L2, so this requires a non-zero L1
		// instruction cache and an L2 larger than the L1 data cache.
		assertTrue(caches[2] > 0 && caches[4] > caches[3]);
		int sysfs = sysfsL1DataBytes();
		if (sysfs > 0) {
			assertEquals(sysfs, caches[3]);
		}
		// Vendor code 0 gives null rather than an array.
		assertNull(NativeClass.getX86CPUCaches(0));
	}

	@Test
	public void armCallsGiveVendorAndCaches() throws Exception {
		// Implementer 0x41 maps to ARM and 0x51 to Qualcomm; -1 matches neither, so the name is
		// null.
		assertEquals("ARM", NativeClass.getArmCpuVendorString(0x41, 0xD0C, false));
		assertEquals("Qualcomm", NativeClass.getArmCpuVendorString(0x51, 0x0F, true));
		assertNull(NativeClass.getArmCpuVendorString(-1, -1, false));
		// Cortex-A57: L1 48 KB instr. / 32 KB data by design, unless the Arm kernel tells its own.
		int[] caches = NativeClass.getARMCPUCaches(0x41, 0xD07, 4, true);
		// On x86 the Cortex-A57 sizes must match the fixed 48 KB and 32 KB, and an unknown
		// implementer and part give null. On Arm the L1 data size is only compared with sysfs when
		// sysfs lists it.
		assertEquals(6, caches.length);
		if (X86) {
			assertEquals(48 * 1024, caches[2]);
			assertEquals(32 * 1024, caches[3]);
			assertNull(NativeClass.getARMCPUCaches(-1, -1, 1, false));
		} else if (sysfsL1DataBytes() > 0) {
			assertEquals(sysfsL1DataBytes(), caches[3]);
		}
	}
}
