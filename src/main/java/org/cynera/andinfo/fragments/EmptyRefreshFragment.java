package org.cynera.andinfo.fragments;

import android.os.Bundle;

import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.DeviceReport;

/**
 * Network list that loads in onStart() when its section is empty, or when flagged through
 * setPendingRefresh.
 */
public class EmptyRefreshFragment extends InfoListFragment {
    private boolean pendingRefresh;

    @Override
    protected ArrayList queryItems() {
        return DeviceReport.getInstance(getActivity()).collectNetwork();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(getActivity()).getNetworkSection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList models = getModelItems();
        // An empty section at creation means nothing is loaded yet, so the next onStart() loads it.
        pendingRefresh = models.isEmpty();
        adapter = new InfoAdapter(models);
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public boolean isReadyToRefresh() {
        return isResumed() && !loading;
    }

    @Override
    protected void onLoadFinished() {
    }

    @Override
    public void startLoadIfIdle() {
        // Cleared on every request, even one ignored during a running load, so onStart() does not ask
        // again.
        pendingRefresh = false;
        super.startLoadIfIdle();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingRefresh) {
            startLoadIfIdle();
        }
    }
}
