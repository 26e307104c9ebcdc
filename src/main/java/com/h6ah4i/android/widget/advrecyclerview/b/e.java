/*
 * Static helpers for finding rows in a RecyclerView.
 */
package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class e {
    public static int a(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        int otherPosition = viewHolder.getAdapterPosition();

        // If the layout and adapter positions differ, the holder is mid-update (for example layout
        // 3, adapter 4 after an insert above it) and the result is -1. When both are NO_POSITION
        // the result is also -1.
        if (position != otherPosition) {
            return -1; // invalid position
        } else {
            return position;
        }
    }

    public static RecyclerView.ViewHolder a(RecyclerView recyclerView, float x, float y) {
        View view = recyclerView.findChildViewUnder(x, y);
        RecyclerView.ViewHolder vh = null;

        // Null when no child lies under the point.
        if (view != null) {
            vh = recyclerView.getChildViewHolder(view);
        }

        return vh;
    }
}
