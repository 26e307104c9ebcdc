/*
 * Forwards a long press on the content layout to the owner's onContentLongClick and returns true
 * to mark the press as consumed.
 */
package org.cynera.andinfo.fragment;

import android.view.View;

class LongClickDismissListener implements View.OnLongClickListener {
    final TransparentTextFragment owner;

    LongClickDismissListener(TransparentTextFragment owner) {
        this.owner = owner;
    }

    public boolean onLongClick(View v) {
        this.owner.onContentLongClick();
        return true;
    }
}
