/*
 * Receives the finished device report and closes the progress dialog that AppUtils.generateReport
 * passed in. It then sends the report, the contents of /proc/cpuinfo and the AndroidRuntime log
 * output to an email app through a chooser.
 */
package org.cynera.andinfo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import org.cynera.andinfo.model.ReportListener;

final class ReportCallback implements ReportListener {
    final ProgressDialog dialog;
    final Context context;

    ReportCallback(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onResult(String report) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // String.valueOf turns a null report into the text "null" instead of throwing.
        StringBuilder reportBuilder = new StringBuilder(String.valueOf(report));
        reportBuilder.append("\n/proc/cpuinfo\n").append(IoUtils.readFile(new File("/proc/cpuinfo")))
                .append("\n").append(IoUtils.readLogcat());
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail; the subject carries
        // the device model.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "reports@mail.example", null));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report - " + Build.MODEL);
        mailIntent.putExtra(Intent.EXTRA_TEXT, reportBuilder.toString());
        context.startActivity(Intent.createChooser(mailIntent, "Send email..."));
    }
}
