/*
 * Handles the report dialog's negative button by calling cancel on the dialog that was clicked,
 * which closes it as cancelled.
 */
package org.cynera.andinfo.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ReportDialogFragment owner;

    CancelClickListener(ReportDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
