/*
 * Base for expandable adapters. Every expand and collapse request is accepted by default. The
 * plain RecyclerView.Adapter methods are sealed with inert results: no holder, zero items, view
 * type 0 and id -1. Subclasses therefore cannot serve rows through those methods and must rely on
 * the expandable-adapter interface.
 */
package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class a extends RecyclerView.Adapter
        implements com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemAdapter {

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromTouch) {
        return true;
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromTouch) {
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // no-op
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return -1L;
    }
}
