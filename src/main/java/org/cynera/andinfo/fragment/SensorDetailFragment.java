/*
 * Shows one sensor's fixed properties and, while resumed, its live readings. onAttach picks the
 * sensor from the DeviceReport sensor section by the position argument, buildRows lists name,
 * vendor and other properties, and onResume registers the fragment for events. The first event
 * inserts one labelled row per value after the first three rows and records each row index in
 * valueIndexes; later events overwrite those rows in place. getValueLabels also sets unit, which
 * both the property rows and the value rows append.
 */
package org.cynera.andinfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.util.SparseIntArray;

import java.util.ArrayList;

import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.ReportItem;

public class SensorDetailFragment extends BaseInfoFragment implements SensorEventListener {

    /**
     * Empty until the first event runs getValueLabels, so rows built before that show Max Range
     * and Resolution without a unit.
     */
    private String unit = "";
    private String sensorTypeName;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Maps each value index to its row index in getRows; its size decides whether the next event
     * inserts rows or updates them.
     */
    private SparseIntArray valueIndexes = new SparseIntArray();
    private final String[] axisLabels = {"X-Axis", "Y-Axis", "Z-Axis"};

    private String[] getValueLabels() {

        String[] valueNames;

        // A missing sensor and any sensor type not listed give no labels, which makes
        // addSensorValues label the rows by index.
        if (null == sensor) {
            valueNames = new String[0];
        } else {
            switch (sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                case Sensor.TYPE_GRAVITY:
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    valueNames = axisLabels;
                    unit = "m/s\u00b2";
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    valueNames = axisLabels;
                    unit = "\u03bcT";
                    break;
                case Sensor.TYPE_ORIENTATION:
                    valueNames = new String[]{"Azimuth", "Pitch", "Roll"};
                    unit = "\u00b0";
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    valueNames = axisLabels;
                    unit = "rad/s";
                    break;
                case Sensor.TYPE_LIGHT:
                    valueNames = new String[]{"Light"};
                    unit = "lux";
                    break;
                case Sensor.TYPE_PROXIMITY:
                    valueNames = new String[]{"Proximity"};
                    unit = "cm";
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                    unit = "\u03bcT";
                    valueNames = new String[]{"Magnetic field X", "Magnetic field Y", "Magnetic field Z", "Iron bias X", "Iron bias Y", "Iron bias Z"};
                    break;
                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    unit = "rad/s";
                    valueNames = new String[]{"Angular speed X", "Angular speed Y", "Angular speed Z", "Estimated drift X", "Estimated drift Y", "Estimated drift Z"};
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                case Sensor.TYPE_GAME_ROTATION_VECTOR:
                    // Rotation vectors get the three axis labels plus two more, and leave unit as
                    // it was.
                    valueNames = new String[5];
                    System.arraycopy(axisLabels, 0, valueNames, 0, axisLabels.length);
                    valueNames[3] = "cos(\u03b8/2)";
                    valueNames[4] = "Accuracy (rad)";
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    valueNames = new String[]{"Steps"};
                    unit = "step";
                    break;
                default:
                    valueNames = new String[0];
            }
        }

        return valueNames;
    }

    private void addSensorValues(float[] arr) {
        // Live values are inserted after the first three info rows
        int extraRowCount = 3;
        String[] valueNames = getValueLabels();
        if (valueNames.length == 0) {
            // Without labels, every value gets a row named Unknown value 0, Unknown value 1 and so
            // on, with no unit.
            for (int i = 0; i < arr.length; i++) {
                getRows().add(i + extraRowCount, new ReportItem("Unknown value " + i, "" + arr[i]));
                valueIndexes.put(i, i + extraRowCount);
            }
        } else {
            int valueCount = arr.length;
            // valueCount is the smaller of the two lengths: for example, 6 labels and 3 values
            // give 3 rows, and values beyond the labels get no row.
            if (valueNames.length < arr.length) {
                valueCount = valueNames.length;
            }
            // Each row goes at i + 3, right after the previous one, so accelerometer values 0, 1
            // and 2 land at rows 3, 4 and 5, and valueIndexes maps 0 to 3, 1 to 4 and 2 to 5.
            for (int i = 0; i < valueCount; i++) {
                getRows().add(i + extraRowCount, new ReportItem(valueNames[i], "" + arr[i] + " " + unit));
                valueIndexes.put(i, i + extraRowCount);
            }
        }
        getRowsHolder().update();
        getRowsAdapter().notifyDataSetChanged();
    }

    public static BaseInfoFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        SensorDetailFragment fragment = new SensorDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayList buildRows() {

        ArrayList sectionData = new ArrayList();

        if (this.sensor != null && this.sensorTypeName != null) {

            final String t = this.sensorTypeName;
            // The type name is appended only when it differs from the numeric type. Type 7 with
            // name "7" gives the title 7, and with name "X" gives 7. X.
            String postfix = t.equals(String.valueOf(this.sensor.getType())) ? "" : ". " + t;
            String title = this.sensor.getType() + postfix;

            setTitle(title);
            addText(sectionData, "Name", this.sensor.getName());
            addText(sectionData, "Vendor", this.sensor.getVendor());
            addText(sectionData, "Power", this.sensor.getPower() + " mA");
            addText(sectionData, "Minimum Delay", this.sensor.getMinDelay() + " microsecond");
            addText(sectionData, "Max Range", this.sensor.getMaximumRange() + " " + unit);
            addText(sectionData, "Resolution", this.sensor.getResolution() + " " + unit);
            addText(sectionData, "Version", "" + this.sensor.getVersion());
        }
        return sectionData;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle args = getArguments();
        if (args != null) {
            // The item at this position carries a Pair tag that setSensorEntry unpacks.
            int position = args.getInt("position");

            DeviceReport report = DeviceReport.getInstance(activity);
            ReportItem selectedSensor = (ReportItem) report.getSensorSection().get(position);
            setSensorEntry(selectedSensor.getTag());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, after onAttach, and used by onResume and onPause.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    // The entry is a pair of the sensor type name and the sensor
    public void setSensorEntry(Object entry) {
        try {
            // A tag that is not a Pair of String and Sensor throws here, and the exception is
            // swallowed. The fields then stay as they were, or only sensor is set when just the
            // first element has the wrong type.
            this.sensor = (Sensor) ((Pair) entry).second;
            this.sensorTypeName = (String) ((Pair) entry).first;
        } catch (Exception ignored) {
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        if (event.values.length != 0) {

            int valueCount = valueIndexes.size();
            if (valueCount == 0) {
                addSensorValues(event.values);
            } else {
                // Updates read event.values[i] for each recorded index, so the first event's value
                // count decides how many rows stay live.
                for (int i = 0; i < valueCount; i++) {
                    ReportItem item = (ReportItem) getRows().get(valueIndexes.get(i));
                    item.value = event.values[i] + " " + unit;
                }
                getRowsAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers at normal delay; onPause unregisters this listener from every sensor, so no
        // events arrive while paused.
        sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }
}
