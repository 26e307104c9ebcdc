/*
 * Opens the BlocksFragment dialog for a tapped child row. It turns the holder's flat adapter
 * position into group and child indices through the adapter's expandable item manager.
 */
package org.cynera.andinfo.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import org.cynera.andinfo.fragments.BlocksFragment;

/**
 * Does nothing until setExpandableItemManager has supplied a manager, or while the holder's
 * position is RecyclerView.NO_POSITION.
 */
class ChildClickListener implements View.OnClickListener {
    final DiskExpandableAdapter adapter;
    final ChildViewHolder holder;

    ChildClickListener(DiskExpandableAdapter adapter, ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.expandableManager != null) {
            // Read at click time rather than stored, because rows shift when groups expand or
            // collapse.
            int flatPos = this.holder.getAdapterPosition();
            if (flatPos != RecyclerView.NO_POSITION) {
                long packedPos = this.adapter.expandableManager.getExpandablePosition(flatPos);
                // The view's context must be an AppCompatActivity for this cast to succeed.
                BlocksFragment.showDialog((AppCompatActivity) v.getContext(), RecyclerViewExpandableItemManager.getPackedPositionGroup(packedPos), RecyclerViewExpandableItemManager.getPackedPositionChild(packedPos));
            }
        }
    }
}
