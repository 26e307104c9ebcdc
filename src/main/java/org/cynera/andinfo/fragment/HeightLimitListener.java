/*
 * Caps a view's height: after each global layout, a view taller than maxHeight gets its layout
 * params height set to maxHeight, and shorter views are left alone.
 */
package org.cynera.andinfo.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class HeightLimitListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final int maxHeight;
    private final View view;

    public HeightLimitListener(View v, int maxHeight) {
        this.maxHeight = maxHeight;
        this.view = v;
    }

    @Override
    public void onGlobalLayout() {
        int viewHeight = this.view.getHeight();
        if (viewHeight > this.maxHeight) {
            this.view.getLayoutParams().height = this.maxHeight;
        }
    }
}
