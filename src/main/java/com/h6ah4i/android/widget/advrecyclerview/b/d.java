package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.cf;

import java.lang.ref.WeakReference;

final class d extends cf {

    private WeakReference<c> a;

    public d(c wrapper) {
        a = new WeakReference<c>(wrapper);
    }

    @Override
    public void a() {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.j();
        }
    }

    @Override
    public void a(int positionStart, int itemCount) {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.g(positionStart, itemCount);
        }
    }

    @Override
    public void b(int positionStart, int itemCount) {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.h(positionStart, itemCount);
        }
    }

    @Override
    public void c(int positionStart, int itemCount) {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.i(positionStart, itemCount);
        }
    }
}
