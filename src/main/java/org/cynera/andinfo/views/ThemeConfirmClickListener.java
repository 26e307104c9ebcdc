/*
 * This is the OK handler for the restart dialog; it applies the pending theme on the
 * ThemePreference it was built with.
 */
package org.cynera.andinfo.views;

import android.content.DialogInterface;

class ThemeConfirmClickListener implements DialogInterface.OnClickListener
{
   final ThemePreference preference;

   ThemeConfirmClickListener(ThemePreference preference)
   {
      this.preference = preference;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i)
   {
      this.preference.applyTheme();
   }
}
