/*
 * Long-pressing a settings row whose title contains the app name asks whether to send a report;
 * the fragment, as the dialog listener, generates the report on confirmation.
 */
package org.cynera.andinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.cynera.andinfo.util.AppUtils;

class ReportLongClickListener implements AdapterView.OnItemLongClickListener {
    final SettingsFragment fragment;

    ReportLongClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        View item = view.findViewById(android.R.id.title);
        if ((item instanceof TextView) && ((TextView) item).getText().toString().contains(this.fragment.getString(R.string.app_name))) {
            AppUtils.showDialog(this.fragment.getActivity(), "Do you want sent report to Developer ?", this.fragment, "NoticeDialog");
        }
        // Returning false leaves the long press unconsumed, so other handling of it still runs.
        return false;
    }
}
