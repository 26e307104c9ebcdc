/*
 * An abstract strategy that an ExpandableItemIndicator calls once to build its content, then again
 * to show expanded or collapsed state.
 */
package org.cynera.andinfo.views;

import android.content.Context;
import android.util.AttributeSet;

abstract class ExpandableIndicatorDelegate {
   public abstract void init(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator instance);

   public abstract void setExpanded(boolean expanded, boolean animate);
}
