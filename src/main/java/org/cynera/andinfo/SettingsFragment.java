/*
 * Shows the preference screen and builds the About summary from the summary text, the version and,
 * for premium users, a bold accent-coloured label. It records two storage preferences in onStart
 * and, in onPause, sets the BlocksFragment reload flag when either value differs. Long-pressing a
 * row titled with the app name opens a report dialog, and confirming it generates a report.
 */
package org.cynera.andinfo;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.github.machinarius.preferencefragment.PreferenceFragment;

import org.cynera.andinfo.fragment.NoticeDialogListener;
import org.cynera.andinfo.fragments.BlocksFragment;
import org.cynera.andinfo.util.AppUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment implements NoticeDialogListener {
    /**
     * Values of pref_storage_dm and pref_storage_unmounted recorded in onStart and compared again
     * in onPause.
     */
    private boolean storageDm;
    private boolean storageUnmounted;

    private SharedPreferences getPrefs() {
        return getPreferenceManager().getSharedPreferences();
    }

    private boolean prefsChanged() {
        // The defaults here must match those in onStart(). Otherwise an untouched preference reads as
        // changed.
        return this.storageDm != getPrefs().getBoolean("pref_storage_dm", false) || this.storageUnmounted != getPrefs().getBoolean("pref_storage_unmounted", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        Preference aboutPref = findPreference(getString(R.string.pref_about_key));
        SpannableStringBuilder summary = new SpannableStringBuilder().append(getString(R.string.pref_about_summary)).append(" ").append("1.0.15").append(" ");
        // premium is a static flag on ThemedBillingActivity that is read only here, so a later
        // change does not show until the fragment is created again.
        if (ThemedBillingActivity.premium) {
            SpannableString logo = new SpannableString("[" + getString(R.string.premium) + "]");
            // The span covers the whole bracketed label.
            logo.setSpan(new ForegroundColorSpan(AppUtils.resolveThemeAttr(R.attr.colorControlActivated, getActivity())), 0, logo.length(), 0);
            logo.setSpan(new StyleSpan(Typeface.BOLD), 0, logo.length(), 0);
            summary.append(logo);
        }
        aboutPref.setSummary(summary);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        // Reached from the dialog that ReportLongClickListener opens.
        AppUtils.generateReport(getActivity());
    }

    @Override
    public void onDialogButtonClick(DialogFragment dialogFragment, boolean buttonIsNeutral) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached once the view exists, because getListView needs the created list.
        getListView().setOnItemLongClickListener(new ReportLongClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        this.storageDm = getPrefs().getBoolean("pref_storage_dm", false);
        this.storageUnmounted = getPrefs().getBoolean("pref_storage_unmounted", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A true flag left by an earlier change is kept rather than overwritten with false.
        // Example: pref_storage_dm was false in onStart and is now true, so the flag becomes true.
        if (!BlocksFragment.reloadOnResume) {
            BlocksFragment.reloadOnResume = prefsChanged();
        }
    }
}
