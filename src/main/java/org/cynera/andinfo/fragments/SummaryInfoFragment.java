package org.cynera.andinfo.fragments;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.DeviceReport;

public class SummaryInfoFragment extends InfoListFragment {

    @Override
    protected ArrayList queryItems() {
        return DeviceReport.getInstance(i()).collectPhone();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(i()).getSystemSection();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        updateEmptyState();
    }

    @Override
    protected void onLoadFinished() {
    }
}
