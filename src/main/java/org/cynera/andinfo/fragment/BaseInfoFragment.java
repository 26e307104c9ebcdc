/*
 * Shows the rows a subclass builds as a titled list dialog, and can also turn them into text
 * without any dialog. onCreateView calls buildRows, keeps the list in rows and wraps it in a
 * RowsAdapter shown by an ExtendedListView. getShareText later reads that same list, while format
 * calls buildRows anew and never touches the rows field. Subclasses that add rows after the view
 * exists reach the list, the adapter and the height reset through the three getters.
 */
package org.cynera.andinfo.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.ReportItem;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.views.ExtendedListView;

/**
 * Dialog showing a title and a list of rows built by the subclass. format() writes the same title
 * and rows as text without showing anything.
 */
public abstract class BaseInfoFragment extends DialogFragment {

    /**
     * Package-private so subclasses can read it. buildRows may set it, which is why onCreateView
     * and format read it only after buildRows returns.
     */
    String title;
    /**
     * Null until onCreateView. After that it is the adapter's backing list, so rows added to it
     * appear once the adapter is notified.
     */
    private ArrayList rows;
    private ArrayAdapter rowsAdapter;
    private RowsHolder rowsHolder;

    /**
     * Builds the rows; it may also set the title.
     */
    protected abstract ArrayList buildRows();

    void setTitle(String title) {
        this.title = title;
    }

    /**
     * Appends to the list passed in, which during buildRows is the new list and not rows.
     */
    void addText(ArrayList list, String title, String value) {
        list.add(new ReportItem(title, value));
    }

    /**
     * The list the adapter shows; null before the view is created.
     */
    ArrayList getRows() {
        return rows;
    }

    ArrayAdapter getRowsAdapter() {
        return rowsAdapter;
    }

    RowsHolder getRowsHolder() {
        return rowsHolder;
    }

    /**
     * Width and maximum height of the dialog content: 90% of the screen width, 80% of its height.
     */
    Point getDialogSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Multiplies before dividing so integer math keeps precision: a 1080 x 1920 screen gives
        // 972 x 1536.
        return new Point(metrics.widthPixels * 9 / 10, metrics.heightPixels * 8 / 10);
    }

    /**
     * Copies the shown text (a premium feature) and closes the dialog.
     */
    void onContentLongClick() {
        AppUtils.copyTextSafely(getActivity(), getShareText());
        dismiss();
    }

    /**
     * The title line followed by one "name : value" line per row.
     */
    String getShareText() {
        StringBuilder builder = new StringBuilder().append(title).append('\n');
        // Before onCreateView rows is null, so only the title line is written, e.g. "Battery\n".
        if (rows != null) {
            for (Object row : rows) {
                ReportItem item = (ReportItem) row;
                // A row ("Level", "80%") adds "Level : 80%\n". A null title or value is written as
                // "null".
                builder.append(item.getTitle()).append(" : ").append(item.getValue()).append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Builds the rows and writes them without a view: the title with titleFormat (one %s), then
     * each row with rowFormat (name and value).
     */
    public String format(String rowFormat, String titleFormat) {
        ArrayList rowList = buildRows();
        // The title is formatted after buildRows so a title set there is used. With titleFormat
        // "[%s]\n", rowFormat "%s: %s\n", title "CPU" and one row ("Cores", "4"), the result is
        // "[CPU]\nCores: 4\n".
        StringBuilder builder = new StringBuilder(String.format(titleFormat, title));
        for (Object row : rowList) {
            ReportItem item = (ReportItem) row;
            builder.append(String.format(rowFormat, item.getTitle(), item.getValue()));
        }
        return builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window title, because the title goes into info_dialog_title instead. setStyle has to
        // come before the dialog is created, which is why it is called here.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_dialog, container, false);
        Point size = getDialogSize();
        // The width from getDialogSize keeps the dialog at least 90% of the screen wide.
        view.setMinimumWidth(size.x);
        // ExtendedListView caps its parent at the height kept in the parent's tag.
        view.setTag(size.y);

        // Rows are built before the title view is filled, since buildRows may set the title.
        rows = buildRows();
        rowsAdapter = new RowsAdapter(getActivity(), rows);
        ExtendedListView listView = (ExtendedListView) view.findViewById(R.id.info_dialog_list);
        listView.setAdapter(rowsAdapter);
        // Keeps the list so that RowsHolder.update can reset its heights later.
        rowsHolder = new RowsHolder(listView);

        ((TextView) view.findViewById(R.id.info_dialog_title)).setText(title);
        return view;
    }

    /**
     * Lets the list grow again after rows are added, since ExtendedListView fixes its height to
     * the rows it last laid out.
     */
    static class RowsHolder {
        private final ExtendedListView listView;

        RowsHolder(ExtendedListView listView) {
            this.listView = listView;
        }

        void update() {
            listView.restoreOriginalHeights();
        }
    }

    private static class RowsAdapter extends ArrayAdapter {

        RowsAdapter(Context context, ArrayList rows) {
            super(context, R.layout.info_dialog_row, rows);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list offers one; only a null convertView leads
            // to inflating.
            View view = convertView;
            if (view == null) {
                // Inflated against parent without attaching, so the row gets the parent's layout
                // params and the list adds the row itself.
                view = LayoutInflater.from(getContext()).inflate(R.layout.info_dialog_row, parent, false);
            }
            ReportItem item = (ReportItem) getItem(position);
            ((TextView) view.findViewById(R.id.info_dialog_row_name)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.info_dialog_row_value)).setText(item.getValue());
            return view;
        }
    }
}
