package org.cynera.andinfo.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

/**
 * An expand indicator will display itself as expanded or not.
 */
public class ExpandableItemIndicator extends FrameLayout {

   private ExpandableIndicatorDelegate delegate;

   public ExpandableItemIndicator(Context context) {
      super(context);
      init(context, null, 0);
   }

   public ExpandableItemIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context, attrs, 0);
   }

   public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context, attrs, defStyle);
   }

   /**
    * Always installs the image-based delegate. setExpanded forwards to it, so this must run before
    * any state change.
    */
   protected void init(Context context, AttributeSet attrs, int defStyle) {
      delegate = new ImageExpandableIndicatorDelegate();
      delegate.init(context, attrs, defStyle, this);
   }

   /**
    * Indicate whether the indicator should behave as expanded or not.
    *
    * @param expanded true if the indicator should behave as expanded
    * @param animate  true if the indicator should animate the state change
    */
   public void setExpanded(boolean expanded, boolean animate) {
      delegate.setExpanded(expanded, animate);
   }

   @Override
   protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
      // Only this view's own state is restored; the children's saved state is skipped, so the
      // inflated image view's id is never read.
      super.dispatchThawSelfOnly(container);
   }

   @Override
   protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
      // Only this view's own state is saved; children are not written, which matches the restore
      // above.
      super.dispatchFreezeSelfOnly(container);
   }
}
