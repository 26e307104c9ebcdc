package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.dc;
import android.view.View;

public abstract class b extends dc
        implements com.h6ah4i.android.widget.advrecyclerview.expandable.c {

    private int l;

    public b(View itemView) {
        super(itemView);
    }

    @Override
    public void b_(int position) {
        l = position;
    }

    @Override
    public int f_() {
        return l;
    }
}
