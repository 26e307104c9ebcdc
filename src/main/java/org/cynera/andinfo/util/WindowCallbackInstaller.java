/*
 * Hooks Back-key handling into an AppCompatActivity's window by reflection. It reads the private
 * mDelegate field, finds mWindow on the delegate's superclass chain, and replaces the window's
 * callback with a KeyEventCallback that wraps the previous one. The work runs in the private
 * constructor, which install triggers. Any failure, such as a renamed field or a delegate not yet
 * created, is printed and leaves the window unchanged.
 */
package org.cynera.andinfo.util;

import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import java.lang.reflect.Field;

public class WindowCallbackInstaller {

    private WindowCallbackInstaller(AppCompatActivity activity) {
        try {
            //1st mDelegate in AppCompatActivity
            Field delegateField = AppCompatActivity.class.getDeclaredField("mDelegate");
            delegateField.setAccessible(true);
            Object delegate = delegateField.get(activity);
            //then mWindow, looked up in the delegate's superclasses
            Field windowField = null;
            // The search starts at the superclass, so an mWindow declared on the delegate's own
            // class is not found.
            Class cls = delegate.getClass().getSuperclass();
            while (cls != null) {
                try {
                    windowField = cls.getDeclaredField("mWindow");
                    break;
                } catch (NoSuchFieldException e) {
                    cls = cls.getSuperclass();
                }
            }
            if (windowField == null) {
                throw new NoSuchFieldException("mWindow");
            }
            windowField.setAccessible(true);
            Window window = (Window) windowField.get(delegate);
            Window.Callback original = window.getCallback();
            window.setCallback(new KeyEventCallback(this, original, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void install(AppCompatActivity activity) {
        new WindowCallbackInstaller(activity);
    }
}
