/*
 * Shows temperature sensors from the thermal section and refreshes their values while the fragment
 * is started. A full load fills the section; onLoadFinished or onStart then schedules
 * ThermalRefreshRunnable on the handler. Every 2000 ms that runnable runs ThermalReadTask, which
 * re-reads each sensor by its stored zone index. The static loadSensors and readSensors scan
 * sysfs, trying thermal zones first and hwmon second. formatTemperature turns a raw reading into a
 * Celsius and Fahrenheit string.
 */
package org.cynera.andinfo.fragments;

import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.ReportItem;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.IoUtils;
import org.cynera.andinfo.util.StringUtils;

public class ThermalFragment extends InfoListFragment {
    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread,
     * which is where refreshTask runs.
     */
    final Handler handler = new Handler();
    final Runnable refreshTask = new ThermalRefreshRunnable(this);

    final void refreshTemperatures() {
        new ThermalReadTask(this).execute();
    }

    private void scheduleRefresh() {
        // Removing first keeps at most one refresh pending, since both onStart and onLoadFinished
        // call this.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 2000);
    }

    /**
     * paths holds the base directory, the zone prefix, the type file and the value file, e.g.
     * /sys/class/thermal/thermal_zone2/temp. Entries without a readable value or type are skipped.
     */
    static void readSensors(ArrayList sensors, String[] paths) {
        File sensorFamilyDir = new File(paths[0]);
        if (sensorFamilyDir.exists()) {
            final String[] zones = sensorFamilyDir.list();
            if (zones != null) {
                // Cleared only once the directory can be listed, so a missing or unreadable
                // directory leaves the list unchanged.
                sensors.clear();

                // The listing only supplies a count, and indices 0 to count-1 are probed: three
                // entries give thermal_zone0/temp, thermal_zone1/temp and thermal_zone2/temp.
                final String fileBase = paths[0] + "/" + paths[1];
                final String typePath = "/" + paths[2];
                final String valuePath = "/" + paths[3];
                for (int i = 0; i < zones.length; i++) {
                    String value = formatTemperature(fileBase + i + valuePath);
                    if (value != null) {
                        String sensorType = IoUtils.readFirstLine(fileBase + i + typePath);
                        if (!StringUtils.isEmpty(sensorType)) {
                            final ReportItem item = new ReportItem(
                                    sensorType, value);
                            // The index is kept as the tag so ThermalReadTask can rebuild the
                            // value path.
                            item.setTag(i);
                            sensors.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when thermal zones were found and 1 after falling back to hwmon, matching the
     * 0/other split on thermalSource in ThermalReadTask.
     */
    public static int loadSensors(ArrayList sensors) {
        String[] paths = {"/sys/class/thermal", "thermal_zone", "type", "temp"};
        readSensors(sensors, paths);
        // If no thermal zone is found, the hwmon scan runs and 1 is returned even when that scan
        // also finds nothing.
        if (sensors.isEmpty()) {
            paths = new String[] {"/sys/class/hwmon", "hwmon", "name", "temp1_input"};
            readSensors(sensors, paths);
            return 1;
        }
        return 0;
    }

    static String formatTemperature(String zonePath) {
        String formatted;
        float value = IoUtils.readIntFile(zonePath);
        // A negative reading returns null, and readSensors then leaves the sensor out.
        if (value < 0) {
            return null;
        }
        // Raw values may be in millidegrees or decidegrees
        if (value > 15000) {
            value /= 1000.0F;
        } else {
            if (value > 150) {
                value /= 10.0F;
            }
        }
        // String.format uses the default locale, so the decimal separator can be a comma.
        formatted = String.format("%.1f%s [%.1f%s]", value, "\u00b0C", AppUtils.celsiusToFahrenheit(value), "\u00b0F");
        return formatted;
    }

    @Override
    protected ArrayList queryItems() {
        return DeviceReport.getInstance(getActivity()).collectThermal();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(getActivity()).getThermalSection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
    }

    @Override
    protected void onLoadFinished() {
        scheduleRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing happens without an adapter. An empty section goes through updateEmptyState,
        // whose load schedules the refresh through onLoadFinished; a filled section resumes the
        // periodic refresh directly.
        if (getAdapter() != null) {
            if (getModelItems().isEmpty()) {
                updateEmptyState();
            } else {
                scheduleRefresh();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending refresh; onStart() schedules it again.
        handler.removeCallbacks(refreshTask);
    }
}
