package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dc;
import android.view.View;

public class e {
    public static int a(dc viewHolder) {
        int position = viewHolder.d();
        int otherPosition = viewHolder.e();

        if (position != otherPosition) {
            return -1; // invalid position
        } else {
            return position;
        }
    }

    public static dc a(RecyclerView recyclerView, float x, float y) {
        View view = recyclerView.a(x, y);
        dc vh = null;

        if (view != null) {
            vh = recyclerView.a(view);
        }

        return vh;
    }
}
