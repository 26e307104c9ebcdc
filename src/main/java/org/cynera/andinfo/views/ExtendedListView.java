/*
 * Makes a ListView size itself to the rows it has laid out, and limits its parent's height to an
 * Integer stored in the parent's tag. On the first layout the list's and parent's layout heights
 * are saved. After that, each layout calls fitHeightToRows. restoreOriginalHeights puts the saved
 * heights back, but does so only after that first save has happened.
 */
package org.cynera.andinfo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

public class ExtendedListView extends ListView
{
   /**
    * These are the layout heights captured on the first layout; they stay 0 if the layout params
    * were null at that point.
    */
   private int savedHeight;
   private int savedParentHeight;
   private boolean savePending = true;

   public ExtendedListView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   // Sizes the list to its rows and caps the parent at the height kept in its tag.
   private void fitHeightToRows()
   {
      if (savePending)
      {
         saveOriginalHeights();
         savePending = false;
      }

      int calcHeight = getRowsMeasuredHeight();
      if (calcHeight != getMeasuredHeight())
      {
         getLayoutParams().height = calcHeight;
      }

      View theParent = (View) getParent();
      // The parent's tag must be an Integer; a null tag makes the unboxing throw, and any other
      // type makes the cast throw.
      int desiredParentHeight = (Integer) theParent.getTag();
      if (theParent.getMeasuredHeight() > desiredParentHeight)
      {
         theParent.getLayoutParams().height = desiredParentHeight;
      }
   }

   private void saveOriginalHeights()
   {
      ViewGroup.LayoutParams lp = getLayoutParams();
      if (lp != null)
      {
         savedHeight = lp.height;
      }

      ViewParent parent = getParent();
      if (parent instanceof ViewGroup)
      {
         lp = ((ViewGroup) parent).getLayoutParams();
         if (lp != null)
         {
            savedParentHeight = lp.height;
         }
      }
   }

   private int getRowsMeasuredHeight()
   {
      int desiredHeight = 0;

      int childCount = getChildCount();
      if (getDividerHeight() > 0 && childCount > 0)
      {
         // Dividers sit only between rows, so 3 rows of 40 px with a 2 px divider give 2*2 + 120 =
         // 124.
         desiredHeight = (childCount - 1) * getDividerHeight();
      }
      for (int i = 0; i < childCount; i++)
      {
         View child = getChildAt(i);
         desiredHeight += child.getMeasuredHeight();
      }

      return desiredHeight;
   }

   public void restoreOriginalHeights()
   {
      if (!savePending)
      {
         ViewGroup.LayoutParams lp = getLayoutParams();
         if (lp != null)
         {
            lp.height = savedHeight;
         }

         ViewParent parent = getParent();
         if (parent instanceof ViewGroup)
         {
            lp = ((ViewGroup) parent).getLayoutParams();
            if (lp != null)
            {
               lp.height = savedParentHeight;
            }
         }
      }
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b)
   {
      // This runs after super so the rows are laid out and measured before their heights are
      // summed.
      super.onLayout(changed, l, t, r, b);
      fitHeightToRows();
   }
}
