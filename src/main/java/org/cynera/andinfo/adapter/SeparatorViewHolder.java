/*
 * Holds the single title text of a separator row, which InfoAdapter creates for items whose style
 * is Integer.MAX_VALUE.
 */
package org.cynera.andinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.cynera.andinfo.R;

public class SeparatorViewHolder extends RecyclerView.ViewHolder {
    final TextView separatorText;

    public SeparatorViewHolder(View itemView) {
        super(itemView);
        this.separatorText = (TextView) itemView.findViewById(R.id.info_row_separator);
    }
}
