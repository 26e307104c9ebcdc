package org.cynera.andinfo.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import org.cynera.andinfo.R;

public class ChildViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder {
    public final TextView mountPointText;
    public final TextView nameSizeText;
    public final TextView percentText;
    public final ProgressBar progressBar;
    public final TableRow progressRow;
    public final TextView typeText;
    public final TextView fsTypeText;

    /**
     * The view type is fixed for the life of a holder, so visibility is decided once, here. Type 1
     * makes the file system and progress rows visible. Other types keep the
     * layout's own visibility.
     */
    public ChildViewHolder(View itemView, int viewType) {
        super(itemView);
        this.nameSizeText = (TextView) itemView.findViewById(R.id.disk_child_name_size);
        this.typeText = (TextView) itemView.findViewById(R.id.disk_child_type);
        this.mountPointText = (TextView) itemView.findViewById(R.id.disk_child_mount_point);
        this.progressRow = (TableRow) itemView.findViewById(R.id.disk_child_progress_table_row);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.disk_child_progress_bar);
        this.percentText = (TextView) itemView.findViewById(R.id.disk_child_percentage);
        this.fsTypeText = (TextView) itemView.findViewById(R.id.disk_child_fs_type);
        if (viewType == 1) {
            this.fsTypeText.setVisibility(View.VISIBLE);
            this.progressRow.setVisibility(View.VISIBLE);
        }
    }
}
