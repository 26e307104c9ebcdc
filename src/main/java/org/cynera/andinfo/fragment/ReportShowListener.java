/*
 * Finishes the report dialog once it is shown. It removes the top padding of the button panel,
 * colors the title with the theme's colorControlActivated, and attaches the OK and Check All
 * handlers. It then restores the save-to-file checkbox from saveToFile, copies the list view's
 * checked positions into selected, and sets OK's enabled state from them.
 */
package org.cynera.andinfo.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import org.cynera.andinfo.R;
import org.cynera.andinfo.util.AppUtils;

class ReportShowListener implements DialogInterface.OnShowListener {
    final ReportDialogFragment reportDialog;
    final AlertDialog alertDialog;

    ReportShowListener(ReportDialogFragment reportDialog, AlertDialog alertDialog) {
        this.reportDialog = reportDialog;
        this.alertDialog = alertDialog;
    }

    public void onShow(DialogInterface dialog) {
        View v = this.alertDialog.findViewById(R.id.buttonPanel);
        // The panel lookup can return null, and then the padding change is skipped.
        if (null != v) {
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), v.getPaddingBottom());
        }
        ((TextView) this.alertDialog.findViewById(R.id.alertTitle))
                .setTextColor(AppUtils.resolveThemeAttr(R.attr.colorControlActivated, this.reportDialog.getActivity()));

        // Custom click listeners keep the dialog open after these buttons are pressed
        this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CreateReportClickListener(this.reportDialog));
        this.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new SelectAllClickListener(this, dialog));

        this.reportDialog.saveToFileCheckBox.setChecked(this.reportDialog.saveToFile);

        // selected starts all false on each creation, so copying keeps it in step with the checks
        // the list already shows; positions missing from the array read as false.
        SparseBooleanArray checkedItems = this.alertDialog.getListView().getCheckedItemPositions();
        for (int i = 0; i < this.reportDialog.selected.length; i++) {
            this.reportDialog.selected[i] = checkedItems.get(i);
        }

        this.reportDialog.updateOkButton(this.reportDialog.selected, dialog);
    }
}
