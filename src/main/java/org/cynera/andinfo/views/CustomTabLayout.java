package org.cynera.andinfo.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomTabLayout extends TabLayout
{
   public CustomTabLayout(Context context)
   {
      super(context);
   }

   public CustomTabLayout(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public CustomTabLayout(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
   }

   /**
    * tabsCount must not exceed the tabs already added, and each tab's child at index 1 must be an
    * AppCompatTextView, or the casts below throw.
    */
   public void applyTabTypeface(int tabsCount)
   {
      Typeface roboto = Typeface.createFromAsset(getContext().getAssets(),
              "fonts/Roboto-Medium.ttf");
      // Tabs are read from this layout's first child, one child per tab.
      ViewGroup vg = (ViewGroup) getChildAt(0);
      for (int j = 0; j < tabsCount; j++)
      {
         ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
         AppCompatTextView textView = (AppCompatTextView) vgTab.getChildAt(1);
         textView.setTypeface(roboto, Typeface.NORMAL);
      }
   }
}
