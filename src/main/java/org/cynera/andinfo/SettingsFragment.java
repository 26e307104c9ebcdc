package org.cynera.andinfo;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.r;
import android.support.v4.f.a;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import org.cynera.andinfo.fragment.NoticeDialogListener;
import org.cynera.andinfo.fragments.BlocksFragment;
import org.cynera.andinfo.util.AppUtils;

@TargetApi(11)
public class SettingsFragment extends a implements NoticeDialogListener {
    private boolean storageDm;
    private boolean storageUnmounted;

    private SharedPreferences getPrefs() {
        return a().getSharedPreferences();
    }

    private boolean prefsChanged() {
        // The defaults here must match those in t(). Otherwise an untouched preference reads as
        // changed.
        return this.storageDm != getPrefs().getBoolean("pref_storage_dm", false) || this.storageUnmounted != getPrefs().getBoolean("pref_storage_unmounted", true);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        b(R.xml.preferences);
        Preference aboutPref = a(a(R.string.pref_about_key));
        SpannableStringBuilder summary = new SpannableStringBuilder().append(a(R.string.pref_about_summary)).append(" ").append("1.0.15").append(" ");
        if (ThemedBillingActivity.premium) {
            SpannableString logo = new SpannableString("[" + a(R.string.premium) + "]");
            // The span covers the whole bracketed label. StyleSpan(1) is Typeface.BOLD.
            logo.setSpan(new ForegroundColorSpan(AppUtils.resolveThemeAttr(R.attr.colorControlActivated, i())), 0, logo.length(), 0);
            logo.setSpan(new StyleSpan(1), 0, logo.length(), 0);
            summary.append(logo);
        }
        aboutPref.setSummary(summary);
    }

    @Override
    public void onDialogPositiveClick(r dialogFragment) {
        AppUtils.generateReport(i());
    }

    @Override
    public void onDialogButtonClick(r dialogFragment, boolean isPositive) {
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        b().setOnItemLongClickListener(new ReportLongClickListener(this));
    }

    @Override
    public void t() {
        super.t();
        this.storageDm = getPrefs().getBoolean("pref_storage_dm", false);
        this.storageUnmounted = getPrefs().getBoolean("pref_storage_unmounted", true);
    }

    @Override
    public void u() {
        super.u();
        // The flag is only ever raised here, never cleared, so a reload already requested
        // elsewhere is kept.
        if (!BlocksFragment.reloadOnResume) {
            BlocksFragment.reloadOnResume = prefsChanged();
        }
    }
}
