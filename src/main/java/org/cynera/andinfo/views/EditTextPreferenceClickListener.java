/*
 * Forwards a click on any view to the preference's restoreDefault, passing along the clicked view.
 */
package org.cynera.andinfo.views;

import android.view.View;

class EditTextPreferenceClickListener implements View.OnClickListener
{
   final CustomEditTextPreference preference;

   EditTextPreferenceClickListener(CustomEditTextPreference preference)
   {
      this.preference = preference;
   }

   @Override
   public void onClick(View v)
   {
      preference.restoreDefault(v);
   }
}
