/*
 * Draws the theme's list divider under RecyclerView children, clipped to the list's padded area
 * and shifted with each child's translation. It reserves the divider's height below every item.
 */
package org.cynera.andinfo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration
{
   private final Drawable divider;

   private final int dividerHeight;

   public VerticalDividerItemDecoration(Context context)
   {
      final TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
      divider = styledAttributes.getDrawable(0);
      styledAttributes.recycle();
      // When the theme has no listDivider, the height is 0 and items get no extra space.
      dividerHeight = divider != null ? divider.getIntrinsicHeight() : 0;
   }

   @Override
   public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
   {
      final int childCount = parent.getChildCount();
      if (childCount != 0)
      {
         // The save and restoreToCount pair keeps this clip from affecting later drawing on the
         // same canvas.
         final int saveCount = c.save(Canvas.CLIP_SAVE_FLAG);
         c.clipRect(parent.getLeft() + parent.getPaddingLeft(), parent.getTop() + parent.getPaddingTop(), parent
                 .getRight() - parent.getPaddingRight(), parent.getBottom() - parent.getPaddingBottom());

         // Draws one divider per row, skipping children that share a bottom edge.
         int lastBottom = -1;
         for (int i = 0; i < childCount; i++)
         {
            final View child = parent.getChildAt(i);

            // Adding 0.5 before the cast turns a translation such as 2.6 into 3, so the divider
            // follows a child that is moving.
            final int translationX = (int) (ViewCompat.getTranslationX(child) + 0.5f);
            final int translationY = (int) (ViewCompat.getTranslationY(child) + 0.5f);

            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getBottom();

            int bottom = top + dividerHeight;

            // With bottoms 100, 100, 200 in child order, the second child is skipped because 100
            // is not above lastBottom, so that row gets one divider spanning only the first
            // child's width.
            if (top > lastBottom)
            {
               divider.setBounds(left + translationX, top + translationY, right + translationX, bottom + translationY);
               divider.draw(c);
               lastBottom = top;
            }
         }

         c.restoreToCount(saveCount);
      }
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
   {
      // This reserves dividerHeight below every item, the last one included.
      outRect.set(0, 0, 0, dividerHeight);
   }
}
