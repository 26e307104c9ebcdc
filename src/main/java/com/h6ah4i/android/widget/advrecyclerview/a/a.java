/*
 * Declares a getter and setter pair for a single int value.
 */
package com.h6ah4i.android.widget.advrecyclerview.a;

public interface a {
    int a();

    void a(int value);
}
