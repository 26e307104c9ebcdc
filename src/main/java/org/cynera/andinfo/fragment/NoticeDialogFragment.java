/*
 * Builds an OK/Cancel confirmation dialog, with an optional neutral button, from the message and
 * neutral text that newInstance stores in its arguments. Every button routes to listener: OK calls
 * onDialogPositiveClick, Cancel calls onDialogButtonClick with false, and the neutral button calls
 * it with true. listener comes from setListener or, if it is still null in onAttach, from the host
 * activity.
 */
package org.cynera.andinfo.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import org.cynera.andinfo.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NoticeDialogFragment extends DialogFragment {

    /**
     * Shared with the three click listeners, which read it when a button is clicked rather than
     * when they are created.
     */
    NoticeDialogListener listener;

    public static NoticeDialogFragment newInstance(String message, String neutralText) {
        NoticeDialogFragment frag = new NoticeDialogFragment();

        Bundle args = new Bundle();
        args.putString("arg_message", message);
        args.putString("arg_neutral_button_text", neutralText);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A listener set explicitly takes precedence over the host activity
            if (null == listener) {
                listener = (NoticeDialogListener) activity;
            }
        } catch (ClassCastException e) {
            // An activity that does not implement the interface fails the attach with this clearer
            // message.
            throw new ClassCastException(activity + " must implement NoticeDialogListener");
        }
    }

    public void setListener(NoticeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = null;

        if (getArguments() != null) {
            message = getArguments().getString("arg_message");
            // A null message argument falls back to R.string.are_you_sure; with no arguments at
            // all the message stays null.
            if (message == null) {
                message = getActivity().getString(R.string.are_you_sure);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, new PositiveClickListener(this))
                .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this));

        String neutralText = getArguments().getString("arg_neutral_button_text");
        // Without neutral text no neutral button is added.
        if (null != neutralText) {
            builder.setNeutralButton(neutralText, new NeutralClickListener(this));
        }

        return builder.create();
    }


}
