/*
 * Exposes several android.os.Build identity strings with the surrounding whitespace trimmed,
 * computed once when the class is initialized and shared as static constants.
 */
package org.cynera.andinfo.model.cpu;

import android.os.Build;

/**
 * Provides access to basic android.os.Build attributes.
 * 
 *
 */
public abstract class BuildProperties {

    public static final String manufacturer = Build.MANUFACTURER.trim();
    public static final String hardware = Build.HARDWARE.trim();
    public static final String brand = Build.BRAND.trim();
    public static final String displayName = Build.DISPLAY.trim();
    public static final String model = Build.MODEL.trim();
    public static final String board = Build.BOARD.trim();
    public static final String product = android.os.Build.PRODUCT.trim();
    public static final String device = android.os.Build.DEVICE.trim();
}
