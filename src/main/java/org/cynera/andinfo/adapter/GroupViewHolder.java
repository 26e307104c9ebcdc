/*
 * Holds the views of one group row, plus a longPressed flag that GroupLongClickListener sets and
 * canExpandOrCollapseGroup clears.
 */
package org.cynera.andinfo.adapter;

import android.view.View;
import android.widget.TextView;

import org.cynera.andinfo.R;
import org.cynera.andinfo.views.ExpandableItemIndicator;

public class GroupViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder {
    public final TextView categoryText;
    /**
     * The flag belongs to the holder, so it follows the row view rather than a group position.
     */
    public boolean longPressed;
    public final TextView groupNameSizeText;
    public final ExpandableItemIndicator indicator;

    public GroupViewHolder(View itemView) {
        super(itemView);
        this.categoryText = (TextView) itemView.findViewById(R.id.disk_group_cat);
        this.groupNameSizeText = (TextView) itemView.findViewById(R.id.disk_group_name_size);
        this.indicator = (ExpandableItemIndicator) itemView.findViewById(R.id.indicator);
    }
}
