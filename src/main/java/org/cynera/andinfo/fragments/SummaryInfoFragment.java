/*
 * Shows the system section, collected with collectPhone. Once the base has attached the adapter,
 * updateEmptyState starts a load when the enabled section is empty and otherwise refreshes the
 * empty view. onLoadFinished does nothing extra.
 */
package org.cynera.andinfo.fragments;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.DeviceReport;

public class SummaryInfoFragment extends InfoListFragment {

    @Override
    protected ArrayList queryItems() {
        return DeviceReport.getInstance(getActivity()).collectPhone();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(getActivity()).getSystemSection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateEmptyState();
    }

    @Override
    protected void onLoadFinished() {
    }
}
