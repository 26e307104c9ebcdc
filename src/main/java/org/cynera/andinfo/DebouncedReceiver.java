/*
 * On each broadcast, marks the fragment at tab index 3 as needing a refresh and, when it is ready,
 * schedules a delayed RefreshHandler message. A broadcast that arrives within 3000 ms of the
 * previous one cancels the pending message and restarts the delay, so a burst of broadcasts leads
 * to one load.
 */
package org.cynera.andinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cynera.andinfo.fragments.EmptyRefreshFragment;

class DebouncedReceiver extends BroadcastReceiver {
    private final int delayMillis;
    private long lastReceiveTime;
    final MainActivity activity;
    private final RefreshHandler handler;

    DebouncedReceiver(MainActivity activity) {
        this.activity = activity;
        this.delayMillis = 3000;
        this.handler = new RefreshHandler(this.activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EmptyRefreshFragment fragment = (EmptyRefreshFragment) this.activity.getTabFragment(3);
        if (fragment != null) {
            // The pending flag is set even when the fragment is not ready and no load is
            // scheduled.
            fragment.setPendingRefresh(true);
            if (fragment.isReadyToRefresh()) {
                // Coalesce bursts of broadcasts into a single delayed refresh
                if (System.currentTimeMillis() - this.lastReceiveTime < this.delayMillis) {
                    this.handler.removeMessages(0);
                }
                this.lastReceiveTime = System.currentTimeMillis();
                this.handler.sendEmptyMessageDelayed(0, this.delayMillis);
            }
        }
    }
}
