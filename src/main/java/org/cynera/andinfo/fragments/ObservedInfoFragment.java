/*
 * Shows the battery section and redraws it whenever BatteryReceiver reports a change through
 * onBatteryChanged, with the fragment itself as the listener. The receiver is created once in
 * onCreate and follows the start and stop calls: it resumes in onStart and unregisters in onStop.
 */
package org.cynera.andinfo.fragments;

import android.os.Bundle;

import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.ReportSection;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.battery.BatteryListener;
import org.cynera.andinfo.model.battery.BatteryReceiver;

public class ObservedInfoFragment extends InfoListFragment implements BatteryListener {

    private BatteryReceiver batteryReceiver;

    @Override
    public void onBatteryChanged() {
        // A change can arrive while getActivity() or the adapter is null, so both are checked before the
        // adapter is touched.
        if (getActivity() != null && getAdapter() != null) {
            // Redraws the rows without starting a load task, then sets the empty view to match the
            // new row count.
            getAdapter().notifyDataSetChanged();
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
        return DeviceReport.getInstance(getActivity()).getBatterySection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
        // Created once here, then paired: resume in onStart(), unregister in onStop().
        batteryReceiver = new BatteryReceiver(getActivity(), this);
    }

    @Override
    protected void onLoadFinished() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreate having created the receiver; onStart always follows onCreate in the
        // fragment lifecycle.
        batteryReceiver.resume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        batteryReceiver.unregister(getActivity());
    }
}
