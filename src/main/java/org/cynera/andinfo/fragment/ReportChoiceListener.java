/*
 * Records each tick or untick in selected, using which as the list index, then re-checks whether
 * OK should be enabled.
 */
package org.cynera.andinfo.fragment;

import android.content.DialogInterface;

class ReportChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ReportDialogFragment owner;

    ReportChoiceListener(ReportDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.owner.selected[which] = isChecked;
        this.owner.updateOkButton(this.owner.selected, dialog);
    }
}
