/*
 * Receives notice dialog clicks: OK through onDialogPositiveClick, and Cancel and neutral through
 * onDialogButtonClick with a neutral flag.
 */
package org.cynera.andinfo.fragment;

import android.support.v4.app.DialogFragment;

public interface NoticeDialogListener {
    void onDialogPositiveClick(DialogFragment dialog);
    void onDialogButtonClick(DialogFragment dialog, boolean buttonIsNeutral);
}
