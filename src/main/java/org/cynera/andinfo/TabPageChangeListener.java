package org.cynera.andinfo;

import android.os.Build;
import android.support.v4.view.di;

import org.cynera.andinfo.views.CustomTabLayout;

class TabPageChangeListener implements di {
    final MainActivity activity;
    final CustomTabLayout layout;

    TabPageChangeListener(MainActivity activity, CustomTabLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(int pos) {
        // removeOnGlobalLayoutListener exists only from API 16, so older releases need the
        // deprecated removeGlobalOnLayoutListener to detach the same listener.
        if (Build.VERSION.SDK_INT < 16) {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(activity.globalLayoutListener);
        } else {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(activity.globalLayoutListener);
        }
        activity.viewPager.b(this);
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }
}
