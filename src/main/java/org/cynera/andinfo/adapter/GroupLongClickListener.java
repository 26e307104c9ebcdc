/*
 * On a long press of a group row, finds the group index through the adapter's expandable item
 * manager and opens the BlocksFragment dialog for the whole group.
 */
package org.cynera.andinfo.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import org.cynera.andinfo.fragments.BlocksFragment;

/**
 * Long-pressing a group row opens the dialog and also sets holder.longPressed. That makes the
 * following expand or collapse request a no-op.
 */
class GroupLongClickListener implements View.OnLongClickListener {
    final DiskExpandableAdapter adapter;
    final GroupViewHolder holder;

    GroupLongClickListener(DiskExpandableAdapter adapter, GroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = false;
        if (this.adapter.expandableManager != null) {
            int flatPosition = this.holder.getAdapterPosition();
            if (flatPosition != RecyclerView.NO_POSITION) {
                long packedPosition = this.adapter.expandableManager.getExpandablePosition(flatPosition);
                int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(packedPosition);
                // canExpandOrCollapseGroup reads this flag and clears it.
                this.holder.longPressed = true;
                // -1 is passed as the child index, whereas ChildClickListener passes a real child
                // index.
                BlocksFragment.showDialog((AppCompatActivity) v.getContext(), groupPosition, -1);
                handled = true;
            }
        }
        // Returns true, consuming the press, only when the dialog opened; with no manager or no
        // position the press is left to other handlers.
        return handled;
    }
}
