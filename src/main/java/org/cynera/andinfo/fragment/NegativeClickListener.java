/*
 * Reports the notice dialog's Cancel button to the owner's listener as onDialogButtonClick with
 * buttonIsNeutral false.
 */
package org.cynera.andinfo.fragment;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final NoticeDialogFragment owner;

    NegativeClickListener(NoticeDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.owner.listener.onDialogButtonClick(this.owner, false);
    }
}
