/*
 * Draws the theme's list divider under each RecyclerView child, across the padded width, and
 * reserves that much space below every item.
 */
package org.cynera.andinfo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration
{
   private final Drawable divider;

   private final int dividerHeight;

   public HorizontalDividerItemDecoration(Context context)
   {
      final TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
      divider = styledAttributes.getDrawable(0);
      styledAttributes.recycle();
      // When the theme has no listDivider, the height falls back to 0, so getItemOffsets adds no
      // gap.
      dividerHeight = divider != null ? divider.getIntrinsicHeight() : 0;
   }

   @Override
   public void onDraw(Canvas c, RecyclerView parent)
   {
      final int left = parent.getPaddingLeft();
      final int right = parent.getWidth() - parent.getPaddingRight();

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
         final View child = parent.getChildAt(i);

         RecyclerView.LayoutParams params =
                 (RecyclerView.LayoutParams) child.
                         getLayoutParams();

         // The divider starts just below the child's bottom margin, inside the gap getItemOffsets
         // reserved; for example, bottom 100, margin 4 and height 2 draw from 104 to 106.
         final int top = child.getBottom() + params.bottomMargin;
         final int bottom = top + dividerHeight;

         divider.setBounds(left, top, right, bottom);
         divider.draw(c);
      }
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
   {
      // This adds dividerHeight below every item, including the last one.
      outRect.set(0, 0, 0, dividerHeight);
   }
}
