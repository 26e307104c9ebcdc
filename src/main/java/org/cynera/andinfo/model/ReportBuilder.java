/*
 * Turns title and value pairs into ReportItem rows appended to a list, with a different rule for
 * missing values in each group of helpers. addText drops null or empty values, addTextOrUnknown
 * replaces them with a localized unknown string, addResIfKnown skips the literal "unknown", and
 * addEntry and addResValue add whatever they are given. The unknown string is looked up once, in
 * the constructor.
 */
package org.cynera.andinfo.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.cynera.andinfo.R;

/**
 * ReportBuilder.java
 *
 * Helper class to build a device report
 */
public class ReportBuilder {
    final String unknownValue;
    public final Context context;

    public ReportBuilder(Context context) {
        this.context = context;
        this.unknownValue = context.getString(R.string.value_unknown);
    }

    /**
     * Resolves the title resource, then falls back to the unknown value for null or empty values.
     */
    void addRes(ArrayList list, int titleResId, String value) {
        addTextOrUnknown(list, context.getString(titleResId), value);
    }

    void addRes(ArrayList list, int titleResId, String value, int style) {
        addTextOrUnknown(list, context.getString(titleResId), value, style);
    }

    void addText(ArrayList list, String title, String value) {
        addText(list, title, value, 0);
    }

    /**
     * Null or empty values add nothing, so optional fields leave no blank rows. The style is passed
     * through to the item.
     */
    void addText(ArrayList list, String title, String value, int style) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(value)) addEntry(list, title, value, style);
    }

    public void addResValue(ArrayList list, int titleResId, String value) {
        addEntry(list, context.getString(titleResId), value);
    }

    public void addResValue(ArrayList list, int titleResId, String value, int style) {
        addEntry(list, context.getString(titleResId), value, style);
    }

    void addTextOrUnknown(ArrayList list, String title, String value) {
        addEntry(list, title, TextUtils.isEmpty(value) ? unknownValue : value);
    }

    void addTextOrUnknown(ArrayList list,
            String title, String value, int style) {
        addEntry(list, title, TextUtils.isEmpty(value) ? unknownValue : value, style);
    }

    /**
     * The value must not be null, because equals is called on it.
     */
    void addResIfKnown(ArrayList list, int titleResId, String value) {
        if (!value.equals("unknown")) addResValue(list, titleResId, value);
    }

    public void addEntry(ArrayList list, String title, String value) {
        list.add(new ReportItem(title, value));
    }

    public void addEntry(ArrayList list,
            String title, String value, int style) {
        list.add(new ReportItem(title, value, style));
    }
}
