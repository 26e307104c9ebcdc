/*
 * Reports the notice dialog's neutral button to the owner's listener as onDialogButtonClick with
 * buttonIsNeutral true.
 */
package org.cynera.andinfo.fragment;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener {
    final NoticeDialogFragment owner;

    NeutralClickListener(NoticeDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.owner.listener.onDialogButtonClick(this.owner, true);
    }
}
