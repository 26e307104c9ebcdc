/*
 * Records, for each name, the elapsed-realtime moment it was last added, up to a maximum entry
 * count. When the map is full, adding prunes entries older than a threshold and halves that
 * threshold until there is room, then stores the name. A separate call forgets a name. Both public
 * calls lock on the instance.
 */
package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

// Keeps timestamps per name and evicts old entries once the capacity is reached.
public class g {

    private final long a;
    private final int b;
    private final SimpleArrayMap c;

    public g() {

        a = 60000L;
        b = 10;
        c = new SimpleArrayMap(b);
    }

    /**
     * Unlike the default constructor, this one does not pre-size the map to the capacity.
     */
    public g(int maxCapacity, long durationThreshold) {

        this.a = durationThreshold;
        this.b = maxCapacity;
        c = new SimpleArrayMap();
    }

    // Removes entries older than the given threshold.
    private void a(long durationThreshold, long currentTime) {

        for (int i = c.size() - 1; i >= 0; i--) {

            if (currentTime - (Long) c.valueAt(i) > durationThreshold) {

                c.removeAt(i);
            }

        }
    }

    public Long a(String readableName) {

        long durationThreshold = this.a;
        long currentTime = SystemClock.elapsedRealtime();

        synchronized (this) {

            // With the defaults (10 entries, 60000 ms), the first pass drops entries older than
            // 60000 ms. If none is that old, the next pass uses 30000, then 15000, and so on until
            // the size falls below the capacity.
            while (c.size() >= b) {

                a(durationThreshold, currentTime);
                durationThreshold /= 2;
                Log.w("ConnectionTracker", "The max capacity " + b + " is not enough. Current durationThreshold is: " + durationThreshold);
            }

            // put returns the time previously stored for this name, or null if the name is new.
            return (Long) c.put(readableName, currentTime);
        }
    }

    public boolean b(String name) {

        synchronized (this) {

            return c.remove(name) != null;
        }
    }
}
