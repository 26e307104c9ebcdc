package org.cynera.andinfo.adapter;

import android.support.v7.widget.cd;
import android.support.v7.widget.dc;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.ReportItem;
import org.cynera.andinfo.model.ReportItemList;

public class InfoAdapter extends cd {
    private final ReportItemList items;

    public InfoAdapter(ArrayList list) {
        this.items = (ReportItemList) list;
    }

    @Override
    public int a() {
        return this.items.size();
    }

    /**
     * An item's style doubles as its view type.
     */
    @Override
    public int a(int position) {
        return ((ReportItem) this.items.get(position)).getStyle();
    }

    @Override
    public dc a(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Style Integer.MAX_VALUE selects the separator layout. Any other style gets an info row
        // built with that style.
        if (viewType == Integer.MAX_VALUE) {
            return new SeparatorViewHolder(inflater.inflate(R.layout.info_row_separator, parent, false));
        }
        return new InfoViewHolder(inflater.inflate(R.layout.info_row, parent, false), viewType);
    }

    @Override
    public void a(dc hldr, int pos) {
        ReportItem ri = (ReportItem) this.items.get(pos);
        // A separator shows only the title. Its value is never bound.
        if (hldr.g() == Integer.MAX_VALUE) {
            ((SeparatorViewHolder) hldr).separatorText.setText(ri.getTitle());
            return;
        }
        InfoViewHolder holder = (InfoViewHolder) hldr;
        holder.nameText.setText(ri.getTitle());
        holder.descriptionText.setText(ri.getValue());
    }
}
