package org.cynera.andinfo.fragments;

import android.os.Bundle;

import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.ReportSection;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.battery.BatteryListener;
import org.cynera.andinfo.model.battery.BatteryReceiver;

/**
 * Battery list that redraws the shared battery section whenever the receiver reports a change,
 * instead of running a load task.
 */
public class ObservedInfoFragment extends InfoListFragment implements BatteryListener {

    private BatteryReceiver lifecycleHelper;

    @Override
    public void onBatteryChanged() {
        // A change can arrive while i() or the adapter is null, so both are checked before the
        // adapter is touched.
        if (i() != null && getAdapter() != null) {
            getAdapter().d();
            refreshEmptyView();
        }
    }

    @Override
    protected ArrayList queryItems() {
        return getModelData();
    }

    protected ReportSection getModelData() {
        return null;
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(i()).getBatterySection();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
        // Created once here, then paired: resume in t(), unregister in u().
        lifecycleHelper = new BatteryReceiver(i(), this);
    }

    @Override
    protected void onLoadFinished() {
    }

    @Override
    public void t() {
        super.t();
        lifecycleHelper.resume(i());
    }

    @Override
    public void u() {
        super.u();
        lifecycleHelper.unregister(i());
    }
}
