/*
 * Runs the report dialog, where the user ticks which tab sections to include and whether to save
 * to a file. onCreateDialog builds a non-cancelable multi-choice dialog. ReportShowListener then
 * attaches the real OK and Check All handlers, and CreateReportClickListener starts generation
 * with selected and saveToFile. The text in reportText is written either by saveReport to external
 * storage or, through onActivityResult, to a picked URI, and is cleared afterwards. saveToFile
 * survives recreation through the saved-state bundle.
 */
package org.cynera.andinfo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cynera.andinfo.R;
import org.cynera.andinfo.util.IoUtils;

public class ReportDialogFragment extends DialogFragment {

    public static String TAG = "ReportDialog";

    /**
     * Cleared after writing; saveReport clears it only when the write succeeds.
     */
    String reportText;
    String fileName = "report_";
    /**
     * One flag per checkable tab in list order, written by the list listener and the Check All
     * listener.
     */
    boolean[] selected;
    boolean saveToFile;
    AppCompatCheckedTextView saveToFileCheckBox;

    public static ReportDialogFragment newInstance() {
        return new ReportDialogFragment();
    }

    /**
     * Writes to Documents/SysHardInfo/ under the primary external storage as fileName, but only
     * when storage is mounted; otherwise, or on an IOException, a short error toast is shown.
     */
    final void saveReport() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            File outputDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/SysHardInfo/");
            File file = new File(outputDir, this.fileName);

            try {
                // Creates any missing directories of the path; its boolean result is ignored.
                outputDir.mkdirs();

                IoUtils.writeFile(file, this.reportText, false);
                this.reportText = null;

                String name = file.getName();
                String path = file.getParent();

                Toast.makeText(getActivity(), "File " + name + " saved to " + path, Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                showError(e.toString());
            }
        } else {
            showError("External storage not present");
        }
    }

    private void showError(String error) {
        String msg = "Cannot Save file. " + error;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    // The positive button is enabled only while at least one item is checked
    void updateOkButton(boolean[] checked, DialogInterface dialog) {
        // count is the number of leading false entries. {false, true} stops at 1, while {false,
        // false} reaches 2, equal to the length, and disables OK. An empty array gives 0, equal to
        // 0, and also disables it.
        int count = 0;

        for (boolean b : checked) {
            if (b) {
                break;
            }
            count++;
        }

        Button ok = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

        if (count == checked.length) {
            ok.setEnabled(false);
        } else {
            ok.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int code, int result, Intent data) {
        super.onActivityResult(code, result, data);
        if (result == Activity.RESULT_OK) {
            // Results other than RESULT_OK are ignored and keep reportText.
            switch (code) {
                // Writes the text to the picked URI and then dismisses. On an IOException the error
                // is shown, and the dialog stays open.
                case 443:
                    if (data != null) {
                        Uri uri = data.getData();

                        try {
                            ContentResolver resolver = getActivity().getContentResolver();
                            // Opened in write mode. The finally block closes the stream and the
                            // descriptor even when the write fails, and getBytes uses the platform
                            // default charset.
                            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w");

                            FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                            try {
                                fileOutputStream.write(this.reportText.getBytes());
                            } finally {
                                fileOutputStream.close();
                                pfd.close();
                            }
                            dismiss();
                            Toast.makeText(getActivity(), "Save successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            showError(e.toString());
                        }
                    }
                    break;
                // Request code 444 dismisses without writing anything.
                case 444:
                    dismiss();
            }
            // Cleared for any request code, including after a failed write.
            this.reportText = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fileName becomes report_ plus the date as yyyy-MM-dd in US digits, plus .html.
        fileName += new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        fileName += ".html";

        // Restores the checkbox state saved by onSaveInstanceState; ReportShowListener applies it
        // when the dialog is shown.
        if (null != savedInstanceState) {
            saveToFile = savedInstanceState.getBoolean("android:toFileButton");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources res = getResources();

        // All tab entries except the last one can be chosen for the report
        String[] reportTabs = res.getStringArray(R.array.tabs_entries);
        // Example: four entries give three checkables at indexes 0 to 2 and a selected array of
        // length 3.
        String[] checkables = new String[reportTabs.length - 1];
        System.arraycopy(reportTabs, 0, checkables, 0, checkables.length);
        // A new all-false array on each creation; ReportShowListener refills it from the list
        // view's checks.
        this.selected = new boolean[checkables.length];

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.report_checked_text_view, null);
        saveToFileCheckBox = (AppCompatCheckedTextView) view.findViewById(R.id.checkedTextView);

        saveToFileCheckBox.setOnClickListener(new ToggleClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // OK and Check All get null listeners here because ReportShowListener attaches their
        // handlers after the dialog is shown.
        builder
                .setTitle("Choose type:")
                .setCancelable(false)
                .setMultiChoiceItems(checkables, this.selected, new ReportChoiceListener(this))
                .setPositiveButton("Готово", null)
                .setNegativeButton("Отмена", new CancelClickListener(this))
                .setNeutralButton("Check All", null);

        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new ReportShowListener(this, alertDialog));

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putBoolean("android:toFileButton", this.saveToFileCheckBox.isChecked());
        super.onSaveInstanceState(outState);
    }

}
