/*
 * All state lives in the owning ReportDialogFragment, reached through parent.owner. This callback
 * only stores the text there and starts the next step.
 */
package org.cynera.andinfo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.ReportListener;

/**
 * Takes the finished report, closes the progress dialog and hands the text on: saved as a file
 * when save-to-file is ticked (answered in onActivityResult 443), else offered to send (444).
 */
class ReportReadyCallback implements ReportListener {
    final CreateReportClickListener parent;
    final ProgressDialog progressDialog;

    ReportReadyCallback(CreateReportClickListener parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(String result) {
        // The progress dialog is dismissed only if it is still on screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ReportDialogFragment owner = this.parent.owner;
        // Stored before branching, so the owner holds the text whichever next step runs.
        owner.reportText = result;
        if (owner.saveToFile) {
            // Without the document picker the file goes straight to external storage
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                owner.saveReport();
                owner.dismiss();
            } else {
                // ACTION_CREATE_DOCUMENT exists from KitKat on. The picker suggests owner.fileName
                // and returns the location the user chose.
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_TITLE, owner.fileName);
                owner.startActivityForResult(intent, 443);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, result);
            // Wrapped in a chooser titled report_send, so the user picks the receiving app each
            // time.
            owner.startActivityForResult(Intent.createChooser(intent, owner.getString(R.string.report_send)), 444);
        }
    }
}
