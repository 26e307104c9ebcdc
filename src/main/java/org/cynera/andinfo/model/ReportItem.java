/*
 * Holds one report row: a title, a value, a style number and an optional tag. The two-argument
 * constructor leaves style at 0, and renderSection treats Integer.MAX_VALUE as a header; the tag
 * stays null until setTag is called.
 */
package org.cynera.andinfo.model;

/**
 * ReportItem.java
 *
 * Class representing device report items
 */
public class ReportItem {
    public final CharSequence title;
    public String value;
    private int style;
    private Object tag = null;

    public ReportItem(CharSequence title, String value) {
        this.title = title;
        this.value = value;
    }

    public ReportItem(CharSequence title, String value, int style) {
        this(title, value);

        this.style = style;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public int getStyle() {
        return style;
    }

    public Object getTag() {
        return tag;
    }
}
