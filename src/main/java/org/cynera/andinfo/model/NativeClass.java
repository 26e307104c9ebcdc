package org.cynera.andinfo.model;

/**
 * Loads libchelper.so once, when the class is first used. The native methods below fail with
 * UnsatisfiedLinkError if it is not loaded.
 */
public class NativeClass {
    static {
        System.loadLibrary("chelper");
    }

    public static native String getArmCpuVendorString(int cpuPart, int cpuRevision, boolean is64Bit);

    public static native String getX86MicroArchitecture(int fam);

    public static native String getCpuArchitecture();

    public static native int[] getARMCPUCaches(int cpuPart, int cpuRevision,
        int cpuVariant, boolean arch64);

    public static native int[] getX86CPUCaches(int vendor);
}
