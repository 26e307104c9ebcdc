/*
 * Runs the delayed refresh posted by DebouncedReceiver: when the message arrives, starts a load on
 * the fragment at tab index 3 if that fragment is still ready.
 */
package org.cynera.andinfo;

import android.os.Handler;
import android.os.Message;

import org.cynera.andinfo.fragments.EmptyRefreshFragment;

import java.lang.ref.WeakReference;

class RefreshHandler extends Handler {
    /**
     * Held weakly, so a pending delayed message does not keep the activity reachable.
     */
    private final WeakReference activityRef;

    public RefreshHandler(MainActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = (MainActivity) this.activityRef.get();
        if (activity != null) {
            EmptyRefreshFragment fragment = (EmptyRefreshFragment) activity.getTabFragment(3);
            if (fragment != null && fragment.isReadyToRefresh()) {
                fragment.startLoad();
            }
        }
    }
}
