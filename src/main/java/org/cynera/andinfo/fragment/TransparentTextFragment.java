/*
 * Shows a named text file's contents in a view sized from getDialogSize: at least its width wide,
 * with its height capped by HeightLimitListener. The filename argument serves both as the title
 * and as the path to read, and a long press is handed to onContentLongClick. getShareText returns
 * the title and the shown text for sharing.
 */
package org.cynera.andinfo.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.util.IoUtils;

public class TransparentTextFragment extends BaseInfoFragment {

    public static TransparentTextFragment newInstance(String filename) {
        Bundle args = new Bundle();
        args.putString("arg_filename", filename);
        TransparentTextFragment fragment = new TransparentTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayList buildRows() {
        // Content comes from onCreateView, so no row list is built.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transparent_dialog_tv, container, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.transparent_dialog_layout);
        layout.setOnLongClickListener(new LongClickDismissListener(this));

        Point screenDimen = getDialogSize();
        layout.setMinimumWidth(screenDimen.x);
        HeightLimitListener listener = new HeightLimitListener(layout, screenDimen.y);
        ViewTreeObserver observer = layout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(listener);

        TextView nameView = (TextView) view.findViewById(R.id.transparent_name);
        TextView textView = (TextView) view.findViewById(R.id.transparent_text);

        // Without a filename argument, the existing title is shown and the text view stays empty.
        if (null != getArguments()) {
            String name = getArguments().getString("arg_filename");
            if (null != name) {
                this.title = name;
                nameView.setText(name);
                String content = IoUtils.readFile(new File(name));
                textView.setText(content);
                return view;
            }
        }

        nameView.setText(this.title);

        return view;
    }

    @Override
    String getShareText() {
        if (getView() == null) {
            return "";
        }
        // Example: title a.txt and text abc give a.txt, a newline, then abc; before the view
        // exists the result is an empty string.
        String name = this.title;
        TextView textView = (TextView) getView().findViewById(R.id.transparent_text);
        return name + "\n" + textView.getText();
    }
}
