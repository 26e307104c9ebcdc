/*
 * Extends the stock text preference dialog with a third button. The button is added while the
 * builder is prepared, and its listener is attached only after the dialog shows.
 */
package org.cynera.andinfo.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;

import org.cynera.andinfo.R;

/**
 * Editor of the search-site pattern. Its neutral button puts the default pattern back into the
 * field and leaves the dialog open.
 */
public class CustomEditTextPreference extends EditTextPreference
{
   public CustomEditTextPreference(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   @Override
   protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
   {
      super.onPrepareDialogBuilder(builder);
      // The click listener is set once the dialog shows, so this button does not close it
      builder.setNeutralButton(R.string.pref_search_default, null);
   }

   @Override
   protected void showDialog(Bundle state)
   {
      // getDialog and its buttons exist only once super.showDialog has shown the dialog, so the
      // listener is attached here and not in the builder.
      super.showDialog(state);
      ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL)
              .setOnClickListener(new EditTextPreferenceClickListener(this));
   }

   void restoreDefault(View v)
   {
      // Changes only the edit field. The stored preference changes when the dialog is closed with
      // the positive button, as for any typed text.
      getEditText().setText(getContext().getString(R.string.pref_search_string));
   }
}
