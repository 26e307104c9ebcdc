/*
 * Orders sensors by ascending type id for SensorInfoList. The raw compare casts both arguments to
 * Sensor.
 */
package org.cynera.andinfo.model.sensor;

import android.hardware.Sensor;

import java.util.Comparator;

class SensorTypeComparator implements Comparator
{

    SensorTypeComparator(SensorInfoList sensorinfolist)
    {
        owner = sensorinfolist;
    }

    public int compare(Sensor sensor, Sensor sensor1)
    {
        // For example, types 1 and 4 give -3, so type 1 sorts first.
        return sensor.getType() - sensor1.getType();
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compare((Sensor) obj, (Sensor) obj1);
    }

    final SensorInfoList owner;
}
