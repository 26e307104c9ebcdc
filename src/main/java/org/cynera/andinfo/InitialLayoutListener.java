/*
 * On the first global layout, applies the tab typeface using the pager adapter's page count; later
 * layouts only clear the flag again.
 */
package org.cynera.andinfo;

import android.view.ViewTreeObserver;

import org.cynera.andinfo.views.CustomTabLayout;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;
    final CustomTabLayout layout;
    public boolean firstLayout;

    InitialLayoutListener(MainActivity activity, CustomTabLayout layout) {
        this.activity = activity;
        this.layout = layout;
        this.firstLayout = true;
    }

    @Override
    public void onGlobalLayout() {
        if (this.firstLayout) {
            // The pager must already have an adapter when this runs.
            this.layout.applyTabTypeface(this.activity.viewPager.getAdapter().getCount());
        }
        this.firstLayout = false;
    }
}
