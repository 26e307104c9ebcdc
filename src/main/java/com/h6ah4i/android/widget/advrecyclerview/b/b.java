/*
 * ViewHolder base that satisfies the expandable holder interface by keeping the expand-state flags
 * in a plain int field, which starts at 0.
 */
package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class b extends RecyclerView.ViewHolder
        implements com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder {

    private int l;

    public b(View itemView) {
        super(itemView);
    }

    @Override
    public void setExpandStateFlags(int position) {
        l = position;
    }

    @Override
    public int getExpandStateFlags() {
        return l;
    }
}
