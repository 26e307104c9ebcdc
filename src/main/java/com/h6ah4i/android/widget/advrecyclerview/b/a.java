package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.cd;
import android.support.v7.widget.dc;
import android.view.ViewGroup;

public abstract class a extends cd
        implements com.h6ah4i.android.widget.advrecyclerview.expandable.b {

    @Override
    public boolean a(int groupPosition, boolean fromTouch) {
        return true;
    }

    @Override
    public boolean b(int groupPosition, boolean fromTouch) {
        return true;
    }

    @Override
    public final dc a(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final void a(dc holder, int position) {
        // no-op
    }

    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final int a(int position) {
        return 0;
    }

    @Override
    public final long b(int position) {
        return -1L;
    }
}
