/*
 * Intercepts a theme list change, records it as pending, and asks for a restart only when it
 * differs from the current value.
 */
package org.cynera.andinfo.views;

import android.preference.Preference;

class ThemePreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
   final ThemePreference preference;

   ThemePreferenceChangeListener(ThemePreference preference)
   {
      this.preference = preference;
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue)
   {
      this.preference.pendingValue = (String) newValue;
      // getValue must not be null here; picking the current value again shows no dialog.
      if (!this.preference.getValue().equals(newValue))
      {
         this.preference.confirmRestart();
      }
      // The value is stored only once the restart is confirmed.
      return false;
   }
}
