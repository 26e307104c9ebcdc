/*
 * Static helpers shared across screens: unit and number formatting, preference and theme lookups,
 * localized labels for booleans, and outward actions such as clipboard copies, notice dialogs,
 * browser or store intents and a device report. Most methods read strings or services from the
 * Context they are given, so it must be a live one. Methods that show dialogs or purchase prompts
 * also need it to be an activity of the matching type. Report generation shows a progress dialog
 * and hands it to ReportCallback, which dismisses it when the report arrives.
 */
package org.cynera.andinfo.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.widget.Toast;

import org.cynera.andinfo.R;
import org.cynera.andinfo.ThemedBillingActivity;
import org.cynera.andinfo.fragment.NoticeDialogFragment;
import org.cynera.andinfo.fragment.NoticeDialogListener;
import org.cynera.andinfo.model.DeviceReport;

/**
 * Declared abstract and holds only static methods, so it is never instantiated directly.
 */
public abstract class AppUtils {

    public static float celsiusToFahrenheit(float tempCelsius) {
        // Example: 100 gives 32 + 900 / 5 = 212.
        return 32 + (9 * tempCelsius / 5);
    }

    /**
     * Rounds to the nearest whole percent, so 1 of 3 gives 33. A zero total makes the float
     * division NaN or infinite, which Math.round turns into 0 for 0/0 and Integer.MAX_VALUE for a
     * positive value over zero.
     */
    public static int percentage(float value, float total) {
        return Math.round(100 * value / total);
    }

    /**
     * Resolves attr against the context's current theme, following references because of the true
     * flag, and returns the raw data word, such as a colour. An attribute that does not resolve is
     * not reported; the untouched TypedValue's data is returned instead.
     */
    public static int resolveThemeAttr(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * The preference is stored as a string and parsed here. Text that is not an integer throws
     * NumberFormatException, so defaultValue must itself be a valid integer.
     */
    public static int getIntPref(Context context, String key, String defaultValue) {
        return Integer.parseInt(getDefaultPrefs(context).getString(key, defaultValue));
    }

    /**
     * Returns -1 for null or non-numeric text, so a stored value of -1 looks the same as a parse
     * failure.
     */
    public static long parseLongSafe(String str) {
        long result = -1;
        try {
            result = Long.valueOf(str);
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * With si, powers of 1000 and the prefixes k, M, G…; otherwise powers of 1024 and Ki, Mi, Gi….
     * Values below one unit print as whole bytes.
     */
    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;

        if (bytes < unit) {
            return bytes + " B";
        }

        // exp is the largest power of unit not above bytes. For example, 1536 in binary mode gives
        // log(1536)/log(1024) ≈ 1.06, so exp is 1 and the prefix is Ki, and 1536/1024 prints as
        // 1.50 KiB. A long never needs more than exp 6 (E), which the prefix string covers.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Returns null for durations under one second. Units print from the largest non-zero one down,
     * and every smaller unit follows even when zero: 3600 gives 1 hour, 0 minutes, 0 seconds. The
     * result always ends with a space.
     */
    public static String formatDuration(Context context, long totalSec) {
        if (totalSec < 1) {
            return null;
        }

        long sec = totalSec % 60;
        long min = (totalSec / 60) % 60;
        long hour = (totalSec / 3600) % 24;
        // Days are not wrapped, so long durations just raise the day count.
        long day = (totalSec / (3600 * 24));

        StringBuilder result = new StringBuilder();

        // Set once a larger unit has been written, which forces every smaller unit to be written
        // too.
        boolean moreMeaningful = false;
        if (day != 0) {
            result.append(day);
            result.append(" ");
            result.append(context.getString(R.string.unit_days));
            result.append(" ");
            moreMeaningful = true;
        }
        if (hour != 0 || moreMeaningful) {
            result.append(String.format("%d %s ", hour, context.getString(R.string.unit_hours)));
            moreMeaningful = true;
        }
        if (min != 0 || moreMeaningful) {
            result.append(String.format("%d %s ", min, context.getString(R.string.unit_minutes)));
        }

        result.append(String.format("%d %s ", sec, context.getString(R.string.unit_sec)));
        return result.toString();
    }

    public static String booleanText(Context context, boolean bool) {
        return bool ? context.getString(R.string.string_true) : context.getString(R.string.string_false);
    }

    /**
     * Copying is gated by the static premium flag. When the flag is set, the text is copied.
     * Otherwise a ThemedBillingActivity context shows its purchase dialog, and any other context
     * only gets a toast.
     */
    public static void copyTextSafely(Context context, String str) {
        if (ThemedBillingActivity.premium) {
            AppUtils.copyToClipboard(context, str);
        } else {
            if (!(context instanceof ThemedBillingActivity)) {
                Toast.makeText(context, "Context not instance of AppCompatActivity", Toast.LENGTH_SHORT).show();
                return;
            }
            ((ThemedBillingActivity) context).showPurchaseDialog();
        }
    }

    public static void showDialog(Context context, String str, NoticeDialogListener listener, String tag) {
        showTitledDialog(context, str, listener, tag, null);
    }

    /**
     * Shows a NoticeDialogFragment through the activity's support FragmentManager under tag;
     * showDialog passes a null title. A context that is not an AppCompatActivity gets a toast and
     * no dialog.
     */
    public static void showTitledDialog(Context context, String str, NoticeDialogListener listener,
                                        String tag, String title) {
        FragmentManager fm;
        try {
            fm = ((AppCompatActivity) context).getSupportFragmentManager();
        } catch (ClassCastException e) {
            Toast.makeText(context, "Context not instance of AppCompatActivity", Toast.LENGTH_SHORT).show();
            return;
        }
        NoticeDialogFragment dialog = NoticeDialogFragment.newInstance(str, title);
        dialog.setListener(listener);
        dialog.show(fm, tag);
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * Throws instead of returning null, so callers need no null check.
     */
    public static ActivityManager getActivityManager(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            throw new UnsupportedOperationException("Could not retrieve ActivityManager");
        }
        return am;
    }

    public static String presentText(Context context, boolean present) {
        return present ? context.getString(R.string.value_present) : context.getString(R.string.value_not_present);
    }

    /**
     * Older devices use the text-only clipboard service; newer ones store a plain-text ClipData
     * with a fixed label.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(Context context, String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static String supportedText(Context context, boolean supported) {
        return supported ? context.getString(R.string.value_supported) : context.getString(R.string.value_not_supported);
    }

    /**
     * Tries the market: scheme first so an installed store app opens the listing. If no activity
     * handles that scheme, it falls back to the web page for the same listing.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=org.cynera.andinfo")));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=org.cynera.andinfo")));
        }
    }

    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(myIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(context, String.valueOf(anfe), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The flag array has one slot fewer than tabs_entries, so that array needs at least three
     * entries; only the first two flags are set. The progress dialog is shown before the request
     * starts and is dismissed by ReportCallback when the result arrives.
     */
    public static void generateReport(Context context) {
        boolean[] checkedItems = new boolean[context.getResources()
                .getStringArray(R.array.tabs_entries).length - 1];
        checkedItems[0] = true;
        checkedItems[1] = true;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.report_is_creating));
        dialog.show();
        final DeviceReport deviceReport = DeviceReport.getInstance(context);
        deviceReport.generateReport(checkedItems, false, new ReportCallback(dialog, context));
    }
}
