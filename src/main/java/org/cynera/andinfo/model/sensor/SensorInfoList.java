/*
 * Turns the device's sensors into report items, one for each sensor with a positive type id, in
 * order of type id. The constructor first maps Sensor.TYPE_* values to readable names by
 * reflection. It then reads all sensors from SensorManager, sorts them with SensorTypeComparator
 * and appends one ReportItem for each to the caller's list. Each item's title is the type name, or
 * the bare type number when no constant matches, and its tag is a Pair of that title and the
 * Sensor.
 */
package org.cynera.andinfo.model.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.util.Pair;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.cynera.andinfo.model.ReportItem;
import org.cynera.andinfo.util.StringUtils;

public class SensorInfoList {

    private final Context context;

    /**
     * Keyed by sensor type id, and filled by loadTypeNames before loadSensors looks names up.
     */
    private final SparseArray sensorTypeNames = new SparseArray();

    /**
     * This is the caller's own list, so the items are in it when the constructor returns.
     */
    private final ArrayList sensors;

    public SensorInfoList(Context context, ArrayList reportItems) {
        sensors = reportItems;
        this.context = context;
        loadSensors();
    }

    private void loadSensors() {
        loadTypeNames();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensors are copied into an ArrayList so the sort below works on a list this class
        // created.
        ArrayList<Sensor> sensorList = new ArrayList<>(sensorManager.getSensorList(Sensor.TYPE_ALL));

        Collections.sort(sensorList, new SensorTypeComparator(this));
        for (Sensor sensor : sensorList) {
            if (sensor.getType() > 0) {
                String typeName = (String) sensorTypeNames.get(sensor.getType());
                // A type with no matching constant, for example 65536, gets the title "65536".
                if (typeName == null) {
                    addSensor(String.valueOf(sensor.getType()), sensor.getName(), 3, new Pair(String.valueOf(sensor.getType()), sensor));
                } else {
                    addSensor(typeName, sensor.getName(), 3, new Pair(typeName, sensor));
                }
            }
        }
    }

    // Builds readable names such as "Magnetic Field" from the Sensor.TYPE_* constants.
    private void loadTypeNames() {
        // Fields that getInt cannot read as int become -1 and are skipped along with negative
        // values such as TYPE_ALL. Int fields without the TYPE_ prefix are skipped by the prefix
        // check. TYPE_STEP_COUNTER becomes "Step Counter".
        for (Field field : Sensor.class.getFields()) {
            String name = field.getName();
            int value;
            try {
                value = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException ex) {
                value = -1;
            }
            if (value < 0) continue;

            final String typePrefix = "TYPE_";
            if (!name.startsWith(typePrefix)) continue;
            String typeStr = name.substring(typePrefix.length());
            String[] parts = StringUtils.splitBy(typeStr, '_');
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i].toLowerCase();
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                if (i < parts.length - 1)
                    sb.append(' ');
            }

            // If two constants share a value, the one read last replaces the earlier name.
            sensorTypeNames.put(value, sb.toString());
        }
    }

    void addSensor(String title, String value, int style, Object data) {
        ReportItem reportItem = new ReportItem(title, value, style);
        reportItem.setTag(data);
        sensors.add(reportItem);
    }
}
