package org.cynera.andinfo.model;

/**
 * Loads libchelper.so once, when the class is first used. The native methods below fail with
 * UnsatisfiedLinkError if it is not loaded.
 */
public class NativeClass {
    static {
        System.loadLibrary("chelper");
    }

    /**
     * The vendor name of a "CPU implementer" (the arguments are implementer, part and whether the
     * features list vfpv4), or null if unknown.
     */
    public static native String getArmCpuVendorString(int implementer, int part, boolean hasVfpv4);

    /**
     * Takes a vendor code (CpuVendorCodes.getVendorCode) and reads family and model itself; null if
     * unknown or not on x86.
     */
    public static native String getX86MicroArchitecture(int vendorCode);

    /** The architecture the library was built for, e.g. "x86_64" or "AArch64". */
    public static native String getCpuArchitecture();

    /**
     * Cache sizes in bytes for implementer, part, core count and vfpv4: [0] L0 instr., [1] L0 data,
     * [2] L1 instr., [3] L1 data, [4] L2, [5] unused; 0 for a size not known, null if none is.
     */
    public static native int[] getARMCPUCaches(int implementer, int part,
        int coreCount, boolean hasVfpv4);

    /** The same int[6] for this x86 CPU, read by CPUID for a vendor code; null if not on x86. */
    public static native int[] getX86CPUCaches(int vendorCode);
}
