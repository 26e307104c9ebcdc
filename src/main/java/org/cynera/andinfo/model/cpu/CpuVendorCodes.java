/*
 * Maps a vendor name to the small integer code used elsewhere.
 */
package org.cynera.andinfo.model.cpu;

/**
 * Vendor codes of x86 CPUs as libchelper takes them: 0 unknown, 1 Intel, 2 AMD, 3 VIA (the
 * VENDOR_ values in src/main/c/chelper.c).
 */
public class CpuVendorCodes {
    /**
     * Exact, case-sensitive match: "intel", "" or null all give 0.
     */
    public static int getVendorCode(String vendor) {
        if ("Intel".equals(vendor)) return 1;
        if ("AMD".equals(vendor)) return 2;
        if ("VIA".equals(vendor)) return 3;
        return 0;
    }
}
