/*
 * Handles Check All: sets every flag in selected and every list row to checked, then re-runs
 * updateOkButton, which enables OK whenever the list has at least one item.
 */
package org.cynera.andinfo.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

class SelectAllClickListener implements View.OnClickListener {
    final ReportShowListener parent;
    final DialogInterface dialog;

    SelectAllClickListener(ReportShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ListView listView = this.parent.alertDialog.getListView();
        for (int i = 0; i < this.parent.reportDialog.selected.length; i++) {
            this.parent.reportDialog.selected[i] = true;
            listView.setItemChecked(i, true);
        }
        this.parent.reportDialog.updateOkButton(this.parent.reportDialog.selected, this.dialog);
    }
}
