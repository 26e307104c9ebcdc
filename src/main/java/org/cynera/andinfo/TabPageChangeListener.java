/*
 * Acts only once: the first page selection removes the activity's global layout listener from the
 * tab layout, then unregisters this listener from the pager. The two scroll callbacks do nothing.
 */
package org.cynera.andinfo;

import android.os.Build;
import android.support.v4.view.ViewPager;

import org.cynera.andinfo.views.CustomTabLayout;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    final CustomTabLayout layout;

    TabPageChangeListener(MainActivity activity, CustomTabLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int pos) {
        // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(activity.globalLayoutListener);
        } else {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(activity.globalLayoutListener);
        }
        // After this, later page changes no longer reach this listener.
        activity.viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
