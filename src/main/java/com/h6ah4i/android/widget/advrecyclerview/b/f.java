/*
 * Static helpers that walk chains of c wrappers.
 */
package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;

public class f {

    public static RecyclerView.Adapter a(RecyclerView.Adapter adapter) {
        return b(adapter);
    }

    /**
     * Checks the outermost adapter first and follows c.i() inward, returning the first adapter
     * that is an instance of type, or null if none matches.
     */
    public static Object a(RecyclerView.Adapter adapter, Class type) {
        if (type.isInstance(adapter)) {
            // found
            return type.cast(adapter);
        } else if (adapter instanceof c) {
            return a(
                    ((c) adapter).i(),
                    type);
        } else {
            // not found
            return null;
        }
    }

    /**
     * Reads the inner adapter before calling h(), because h() nulls that reference. Every wrapper
     * is released from the outside in, and the innermost non-wrapper adapter is returned.
     */
    private static RecyclerView.Adapter b(RecyclerView.Adapter adapter) {

        if (adapter instanceof c) {
            c wrapper = (c) adapter;
            RecyclerView.Adapter inner = wrapper.i();

            wrapper.h();

            adapter = b(inner);
        }

        return adapter;
    }
}
