/*
 * Fills an ExpandableItemIndicator with an inflated ImageView that shows a light or dark expander
 * drawable chosen by the app's theme mode. It switches the drawable's state set to show expanded
 * or collapsed.
 */
package org.cynera.andinfo.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.cynera.andinfo.R;
import org.cynera.andinfo.ThemedBillingActivity;

class ImageExpandableIndicatorDelegate extends ExpandableIndicatorDelegate
{
   /**
    * Index 0 is the empty state set, used for collapsed; index 1 holds state_expanded.
    */
   private static final int[][] stateLists = {
           new int[]{}, {android.R.attr.state_expanded}};
   private ImageView imageView;

   @Override
   public void init(Context context, AttributeSet attrs, int defStyle,
           ExpandableItemIndicator instance)
   {
      // With attachToRoot true the layout goes into the indicator itself, so v is the indicator
      // and findViewById searches its new children.
      final View v = LayoutInflater.from(context).inflate(
              R.layout.widget_expandable_item_indicator_no_anim, instance,
              true);
      imageView = (ImageView) v.findViewById(R.id.image_view);

      Drawable image;
      // Theme mode 2 gets the light drawable; every other mode gets the dark one.
      if (ThemedBillingActivity.themeMode == 2)
      {
         image = context.getResources().getDrawable(R.drawable.expander_group_holo_light);
      }
      else
      {
         image = context.getResources().getDrawable(R.drawable.expander_group_holo_dark);
      }
      imageView.setImageDrawable(image);
   }

   @Override
   public void setExpanded(boolean expanded, boolean animate)
   {
      // The animate flag is ignored; passing false makes the chosen state set replace the current
      // one rather than merge with it.
      imageView.setImageState(stateLists[expanded ? 1 : 0], false);
   }
}
