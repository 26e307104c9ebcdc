package org.cynera.andinfo.fragments;

import android.os.Bundle;

import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.DeviceReport;

/**
 * Network list that loads in t() when its section is empty, or when flagged through
 * setPendingRefresh.
 */
public class EmptyRefreshFragment extends InfoListFragment {
    private boolean pendingRefresh;

    @Override
    protected ArrayList queryItems() {
        return DeviceReport.getInstance(i()).collectNetwork();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(i()).getNetworkSection();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        ArrayList models = getModelItems();
        // An empty section at creation means nothing is loaded yet, so the next t() loads it.
        pendingRefresh = models.isEmpty();
        adapter = new InfoAdapter(models);
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    protected void onLoadFinished() {
    }

    @Override
    public void startLoadIfIdle() {
        // Cleared on every request, even one ignored during a running load, so t() does not ask
        // again.
        pendingRefresh = false;
        super.startLoadIfIdle();
    }

    @Override
    public void t() {
        super.t();
        if (pendingRefresh) {
            startLoadIfIdle();
        }
    }
}
