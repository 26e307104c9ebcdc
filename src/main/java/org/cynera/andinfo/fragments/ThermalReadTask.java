/*
 * Re-reads the temperature of every sensor already in the thermal section and redraws the list.
 * Each item's tag holds its zone index. DeviceReport.thermalSource picks thermal zone paths when
 * it is 0 and hwmon paths otherwise. Item values are overwritten in place on the background
 * thread, and the adapter is notified in onPostExecute on the main thread.
 */
package org.cynera.andinfo.fragments;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.cynera.andinfo.model.ReportItem;
import org.cynera.andinfo.model.DeviceReport;

class ThermalReadTask extends AsyncTask<Void, Void, Void> {
    final ThermalFragment fragment;

    ThermalReadTask(ThermalFragment fragment) {
        this.fragment = fragment;
    }

    protected Void readTemperatures(Void... params) {
        if (fragment.getAdapter() != null) {
            String zonePrefix, zoneSuffix;
            ArrayList models = fragment.getModelItems();
            int type = DeviceReport.getInstance(fragment.getActivity()).thermalSource;
            if (type == 0) {
                zonePrefix = "/sys/class/thermal/thermal_zone";
                zoneSuffix = "/temp";
            } else {
                zonePrefix = "/sys/class/hwmon/hwmon";
                zoneSuffix = "/temp1_input";
            }

            for (int i = 0; i < models.size(); i++) {
                ReportItem item = (ReportItem) models.get(i);
                // For example, tag 2 with source 0 reads /sys/class/thermal/thermal_zone2/temp; an
                // unreadable value sets the item's value to null.
                item.value = ThermalFragment.formatTemperature(zonePrefix + item.getTag() + zoneSuffix);
            }
        }
        return null;
    }

    protected void onTemperaturesRead(Void aVoid) {
        if (fragment.getAdapter() != null) {
            fragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return readTemperatures(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onTemperaturesRead(aVoid);
    }
}
