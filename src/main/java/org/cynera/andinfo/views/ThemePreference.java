/*
 * A theme list preference that holds a new choice back until the user confirms an app restart. Its
 * change listener stores the choice in pendingValue and calls confirmRestart. Below Honeycomb that
 * shows a plain AlertDialog; otherwise it shows a dialog through AppUtils with this object as
 * listener. A positive answer from either dialog reaches applyTheme, which saves the value and
 * restarts the activity with the theme number.
 */
package org.cynera.andinfo.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;

import org.cynera.andinfo.R;
import org.cynera.andinfo.ThemedBillingActivity;
import org.cynera.andinfo.fragment.NoticeDialogListener;
import org.cynera.andinfo.util.AppUtils;

public class ThemePreference extends ListPreference implements
        NoticeDialogListener
{
   /**
    * ThemePreferenceChangeListener sets this before confirmRestart runs, and applyTheme reads it.
    */
   String pendingValue;
   private Activity activity;

   public ThemePreference(Context context)
   {
      super(context);
      init();
   }

   public ThemePreference(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init();
   }

   @TargetApi(Build.VERSION_CODES.LOLLIPOP)
   public ThemePreference(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init();
   }

   @TargetApi(Build.VERSION_CODES.LOLLIPOP)
   public ThemePreference(Context context, AttributeSet attrs, int defStyleAttr,
           int defStyleRes)
   {
      super(context, attrs, defStyleAttr, defStyleRes);
      init();
   }

   private void init()
   {
      // The preference's context must be an Activity, or this cast throws.
      activity = (Activity) getContext();
      setOnPreferenceChangeListener(new ThemePreferenceChangeListener(this));
   }

   final void confirmRestart()
   {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
      {
         showRestartDialog();
      }
      else
      {
         AppUtils.showDialog(activity, activity.getString(R.string.theme_restart_message), this,
                 "theme_preference_dialog");
      }
   }

   private void showRestartDialog()
   {
      final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setMessage(R.string.theme_restart_message).setPositiveButton(android.R.string.ok,
              new ThemeConfirmClickListener(this)).setNegativeButton(android.R.string.cancel,
              new ThemeCancelClickListener(this));
      builder.create().show();
   }

   final void applyTheme()
   {
      setValue(pendingValue);
      // pendingValue is parsed as an int here, so an entry value that is not numeric throws
      // NumberFormatException.
      ThemedBillingActivity.restartWithTheme(activity,
              Integer.parseInt(pendingValue));
   }

   @Override
   public void onDialogPositiveClick(DialogFragment fragment)
   {
      applyTheme();
   }

   @Override
   public void onDialogButtonClick(DialogFragment fragment, boolean buttonIsNeutral)
   {
   }
}
