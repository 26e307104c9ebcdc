/*
 * Wraps an activity window's existing callback so the Back key is first offered to the activity's
 * own dispatchKeyEvent, and stops there if the activity consumes it. Every other key, and an
 * unconsumed Back, goes on to the wrapped callback. The activity is held weakly so the window
 * callback does not keep it alive; once it is collected, Back falls through as well.
 */
package org.cynera.andinfo.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.WindowCallbackWrapper;
import android.view.KeyEvent;
import android.view.Window;

import java.lang.ref.WeakReference;

class KeyEventCallback extends WindowCallbackWrapper {

    private WeakReference activityRef;
    final WindowCallbackInstaller installer;

    public KeyEventCallback(WindowCallbackInstaller installer, Window.Callback callback, AppCompatActivity activity) {
        super(callback);
        this.installer = installer;
        activityRef = new WeakReference(activity);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        int keyCode = event.getKeyCode();
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        if (activity != null && keyCode == KeyEvent.KEYCODE_BACK) {
            result = activity.dispatchKeyEvent(event);
            if (result) {
                return true;
            }
        }

        result = super.dispatchKeyEvent(event);
        return result;
    }
}
