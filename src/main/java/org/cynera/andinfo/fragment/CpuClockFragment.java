/*
 * Shows one clock row per CPU core plus a CPU load row, and keeps them current while the fragment
 * is resumed. onResume posts refreshTask on the handler after 1000 ms. ClockRefreshTask then calls
 * refresh and reposts itself, and onPause removes it to stop the loop. refresh rebuilds the rows
 * into the base class's shared list and notifies its adapter.
 */
package org.cynera.andinfo.fragment;

import android.os.Handler;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.cpu.CpuInfo;
import org.cynera.andinfo.model.cpu.CpuInfo2;

public class CpuClockFragment extends BaseInfoFragment {

    Handler handler = new Handler();
    Runnable refreshTask = new ClockRefreshTask(this);

    public static CpuClockFragment newInstance() {
        return new CpuClockFragment();
    }

    /**
     * Skipped while the adapter or row list is null, so a tick before those exist does nothing
     * instead of failing.
     */
    final void refresh() {
        ArrayAdapter adapter = getRowsAdapter();
        ArrayList data = getRows();
        if (null != adapter && null != data) {
            data.clear();
            data.addAll(buildRows());
            adapter.notifyDataSetChanged();
        }
    }

    private void addClockRows(ArrayList sectionData) {
        CpuInfo2 cpuInfo = DeviceReport.getInstance(getActivity()).getCpuInfo();
        if (null != cpuInfo) {
            int coreCount = cpuInfo.coreCount;

            // Labels say "CPU" when the logical CPU count is above coreCount and "Core" otherwise;
            // numbering starts at 1.
            String coreLabelFmt = cpuInfo.getCpuIdentity().processor > coreCount ? "CPU %d Clock" : "Core %d Clock";

            // Example: processor 8 and coreCount 4 give rows CPU 1 Clock to CPU 4 Clock, reading
            // the frequencies of cores 0 to 3.
            for (int i = 0; i < coreCount; i++) {
                String clockStr = formatClock(i);
                String label = String.format(coreLabelFmt, i + 1);
                addText(sectionData, label, clockStr);
            }

            addText(sectionData, "CPU Load", CpuInfo.getCpuUsage());
        }
    }

    private String formatClock(int core) {
        long cpuFrequency = CpuInfo.getCpuFrequency(core);
        String frequency;
        // 0 maps to Unknown, a negative value to (stopped), and anything else to a text such as
        // 1800 Mhz.
        if (cpuFrequency == 0L) {
            frequency = "Unknown";
        } else if (cpuFrequency < 0L) {
            frequency = "(stopped)";
        } else {
            frequency = cpuFrequency + " Mhz";
        }
        return frequency;
    }

    @Override
    protected ArrayList buildRows() {
        ArrayList sectionData = new ArrayList();
        setTitle("Clocks of CPU Cores");
        addClockRows(sectionData);
        return sectionData;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing first keeps a repeated resume from starting a second refresh loop on the same
        // handler.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
    }
}
