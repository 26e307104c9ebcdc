/*
 * Reports the notice dialog's OK button to the owner's listener through onDialogPositiveClick,
 * passing the owner fragment.
 */
package org.cynera.andinfo.fragment;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final NoticeDialogFragment owner;

    PositiveClickListener(NoticeDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.owner.listener.onDialogPositiveClick(this.owner);
    }
}
