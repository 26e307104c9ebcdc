/*
 * Observer that c registers on its inner adapter to relay each change event back to that wrapper.
 * It holds the wrapper only through a WeakReference, so the inner adapter's observer list does not
 * keep the wrapper alive. Once the wrapper has been collected, events are dropped without effect.
 */
package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

final class d extends RecyclerView.AdapterDataObserver {

    private WeakReference<c> a;

    public d(c wrapper) {
        a = new WeakReference<c>(wrapper);
    }

    /**
     * Moved ranges are not overridden, so the base observer's empty handler ignores them.
     */
    @Override
    public void onChanged() {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.j();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.g(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.h(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        c wrapper = a.get();
        if (wrapper != null) {
            wrapper.i(positionStart, itemCount);
        }
    }
}
