/*
 * This is the Cancel handler for the restart dialog; it does nothing, so the pending theme is
 * dropped and the stored value stays.
 */
package org.cynera.andinfo.views;

import android.content.DialogInterface;

class ThemeCancelClickListener implements DialogInterface.OnClickListener
{
   final ThemePreference preference;

   ThemeCancelClickListener(ThemePreference preference)
   {
      this.preference = preference;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i)
   {
   }
}
