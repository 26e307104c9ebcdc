/*
 * Flips the save-to-file checkbox on each click and copies its new state into saveToFile, which
 * report generation reads.
 */
package org.cynera.andinfo.fragment;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ReportDialogFragment owner;

    ToggleClickListener(ReportDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.saveToFileCheckBox.toggle();
        this.owner.saveToFile = this.owner.saveToFileCheckBox.isChecked();
    }
}
