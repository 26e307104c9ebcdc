/*
 * Lists the items of a ReportSection. Items whose style is Integer.MAX_VALUE become separator rows
 * that show only the title; every other style builds an InfoViewHolder that shows title and value
 * and receives the style as its view type.
 */
package org.cynera.andinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.ReportItem;
import org.cynera.andinfo.model.ReportSection;

public class InfoAdapter extends RecyclerView.Adapter {
    private final ReportSection items;

    public InfoAdapter(ArrayList list) {
        // The list passed in must be a ReportSection, or this cast throws ClassCastException.
        this.items = (ReportSection) list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ReportItem) this.items.get(position)).getStyle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == Integer.MAX_VALUE) {
            return new SeparatorViewHolder(inflater.inflate(R.layout.info_row_separator, parent, false));
        }
        // Example: style 3 builds a clickable row, and tapping it opens the sensor detail dialog
        // in InfoViewHolder.
        return new InfoViewHolder(inflater.inflate(R.layout.info_row, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hldr, int pos) {
        ReportItem ri = (ReportItem) this.items.get(pos);
        if (hldr.getItemViewType() == Integer.MAX_VALUE) {
            ((SeparatorViewHolder) hldr).separatorText.setText(ri.getTitle());
            // Separator rows return here, before the InfoViewHolder cast.
            return;
        }
        InfoViewHolder holder = (InfoViewHolder) hldr;
        holder.nameText.setText(ri.getTitle());
        holder.descriptionText.setText(ri.getValue());
    }
}
