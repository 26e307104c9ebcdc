/*
 * Handles the report dialog's OK button. It shows a progress dialog with the report_is_creating
 * message, then asks DeviceReport to generate the report from the owner's selected and saveToFile
 * flags, passing this listener and the progress dialog to a ReportReadyCallback.
 */
package org.cynera.andinfo.fragment;

import android.app.ProgressDialog;
import android.view.View;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.DeviceReport;

class CreateReportClickListener implements View.OnClickListener {
    final ReportDialogFragment owner;

    CreateReportClickListener(ReportDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        final ProgressDialog progressDialog = new ProgressDialog(this.owner.getActivity());
        progressDialog.setMessage(this.owner.getString(R.string.report_is_creating));
        progressDialog.show();
        DeviceReport.getInstance(this.owner.getActivity()).generateReport(this.owner.selected, this.owner.saveToFile, new ReportReadyCallback(this, progressDialog));
    }
}
