/*
 * Handles the launch dialog's buttons. The positive button stores -1 under pref_launches, opens
 * the Play Store and tells the activity the dialog was accepted; the other buttons report a
 * decline.
 */
package org.cynera.andinfo;

import android.support.v4.app.DialogFragment;

import org.cynera.andinfo.fragment.NoticeDialogListener;
import org.cynera.andinfo.util.AppUtils;

class LaunchDialogCallback implements NoticeDialogListener {
    final MainActivity activity;

    LaunchDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        // The preference is queued with apply() before leaving for the store, so it is saved even
        // if the user does not come back.
        AppUtils.getDefaultPrefs(this.activity).edit().putInt("pref_launches", -1).apply();
        AppUtils.openPlayStore(this.activity);
        this.activity.onLaunchDialogAccepted();
    }

    /**
     * Only the neutral button ("Forget") writes -1. Cancel leaves the stored launch count as it
     * was.
     */
    @Override
    public void onDialogButtonClick(DialogFragment dialogFragment, boolean buttonIsNeutral) {
        if (buttonIsNeutral) {
            AppUtils.getDefaultPrefs(this.activity).edit().putInt("pref_launches", -1).apply();
        }
        this.activity.onLaunchDialogDeclined();
    }
}
