package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.cd;

public class f {

    public static cd a(cd adapter) {
        return b(adapter);
    }

    public static Object a(cd adapter, Class type) {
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

    private static cd b(cd adapter) {

        if (adapter instanceof c) {
            c wrapper = (c) adapter;
            cd inner = wrapper.i();

            wrapper.h();

            adapter = b(inner);
        }

        return adapter;
    }
}
