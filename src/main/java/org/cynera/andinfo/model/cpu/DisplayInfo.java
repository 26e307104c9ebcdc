package org.cynera.andinfo.model.cpu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Display hardware info structures and methods.
 * 
 *
 */
public class DisplayInfo {

	/**
	 * Percent threshold compared with dpiMismatch.
	 */
	private final int dpiMismatchLimit = 35;

    private final DisplayMetrics displayMetrics;
    private Display display;

    private int widthPixels;
    private int heightPixels;

    private final float dpiMismatch;
    private float widthInches;
    private float heightInches;
    private float diagonalInches;
    private float pixelDensity;

    @SuppressWarnings("deprecation")
    public DisplayInfo(Context ctx) {
        displayMetrics = new DisplayMetrics();
        display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Must run first: it fills displayMetrics and the pixel counts read below.
        loadMetrics();

        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        // Example: xdpi 160 against densityDpi 320 differs by 66.7%, above the limit. xdpi 400
        // against 320 differs by 22.2% and is kept.
        dpiMismatch = percentDifference(displayMetrics.xdpi, displayMetrics.densityDpi);

        // xdpi far off from densityDpi is treated as unreliable
        if (dpiMismatch > dpiMismatchLimit) {
            // Both axes then use the bucket density, so the inch sizes are estimates, flagged in
            // describeSize.
            widthDpi = heightDpi = displayMetrics.densityDpi;
        }

        // inch
        widthInches = widthPixels / widthDpi;
        heightInches = heightPixels / heightDpi;

        // Example: 1080 x 1920 at 420 dpi gives 2.57" by 4.57" and a 5.24" diagonal. The
        // 2203-pixel diagonal over 5.24" then gives back 420 dpi.
        diagonalInches = (float) Math.sqrt(widthInches * widthInches + heightInches * heightInches);
        // dpi
        pixelDensity = (float) (Math.sqrt((float) (widthPixels * widthPixels + heightPixels * heightPixels)) / diagonalInches);
    }

    private float percentDifference(float value1, float value2) {
        // Difference relative to the mean of both values, in percent.
        return Math.abs((value1 - value2) / ((value1 + value2) / 2f)) * 100f;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void loadMetrics() {
        Method mGetRawH = null, mGetRawW = null;
        // API 17 and up report the full physical size including system bars. Below that, hidden
        // raw getters are tried by reflection, and on any failure the app-area size is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
            widthPixels = displayMetrics.widthPixels;
            heightPixels = displayMetrics.heightPixels;
        } else {
            display.getMetrics(displayMetrics);
            try {
                mGetRawH = Display.class.getMethod("getRawHeight");
                mGetRawW = Display.class.getMethod("getRawWidth");

                widthPixels = (Integer) mGetRawW.invoke(display);
                heightPixels = (Integer) mGetRawH.invoke(display);
            } catch (Exception ex) {
                widthPixels = displayMetrics.widthPixels;
                heightPixels = displayMetrics.heightPixels;
            }
        }
    }

    /**
     * Gets display width in pixels.
     * @return width in pixels
     */
	public int getWidthPixels() {
        return widthPixels;
	}

    /**
     * Gets display height in pixels.
     * @return height in pixels
     */
    public int getHeightPixels() {
        return heightPixels;
    }

    /**
     * Gets display dpi (Android framework value).
     * @return Display dpi
     */
	public int getDensityDpi() {
		return displayMetrics.densityDpi;
	}

    /**
     * Gets display (base) density (Android framework value).
     * @return Display density
     */
	public float getDensity() {
		return displayMetrics.density;
	}

    /**
     * Gets all DisplayMetric values.
     * @return Android DisplayMetrics object
     */
	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

    /**
     * Gets display width in inches.
     * @return Display width in inches
     */
	public double getWidthInches() {
		return widthInches;
	}

    /**
     * Gets display height in inches.
     * @return Display height in inches.
     */
	public double getHeightInches() {
		return heightInches;
	}

    /**
     * Computed diagonal of display in inches.
     * @return Display diagonal in inches
     */
	public double getDiagonalInches() {
		return diagonalInches;
	}

    /**
     * Gets display's hardware refresh rate.
     * @return refresh rate in Hertzes
     */
	@SuppressWarnings("deprecation")
    public float getRefreshRate() {
		return display.getRefreshRate();
	}

    /**
     * Formats display size diagonal, height and width in inches.
     * @return Display size, e.g. {@code 6.2" x 3.5" (6.9" diagonal")}, also with {@code \u2246} when screen dpi was reported incorrectly
     */
	public String describeSize() {
		// Same condition as the dpi replacement in the constructor.
		String estimated = dpiMismatch > dpiMismatchLimit ? "\u2246" : "";
        return String.format("%.1f\" x %.1f\" (%s%.1f\" diagonal)", getWidthInches(), getHeightInches(), estimated, getDiagonalInches());
	}


    /**
     * Formats display density in specific form: {@code 320 dpi (xhdpi)}.
     * @return Rounded pixel density in dpi
     */
	public String describeDensity() {
		// rounded estimate dpi
		int dpi = Math.round(pixelDensity);

    	// Densities without a case, such as 420, leave the name empty, giving "420 dpi ()".
    	String densityName = "";
        switch (getDensityDpi()) {
    		case DisplayMetrics.DENSITY_LOW:
    			densityName = "ldpi";
    			break;
    		case DisplayMetrics.DENSITY_MEDIUM:
    			densityName = "mdpi";
    			break;
    		case DisplayMetrics.DENSITY_HIGH:
    			densityName = "hdpi";
    			break;
    		case DisplayMetrics.DENSITY_TV:
    			densityName = "tvdpi";
    			break;
    		case DisplayMetrics.DENSITY_XHIGH:
    			densityName = "xhdpi";
    			break;
    		case DisplayMetrics.DENSITY_XXHIGH:
    			densityName = "xxhdpi";
    			break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityName = "xxxhdpi";
                break;
			default:
				break;
    	}

        // The number comes from pixels and diagonal, so it can differ from the bucket named beside
        // it.
        return String.format("%d dpi (%s)", dpi, densityName);
	}
}
