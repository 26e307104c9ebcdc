/*
 * Feeds an expandable RecyclerView with storage groups and their child entries from a list of
 * StorageEntry objects. A group row shows a category, a bold label with its size, and an expand
 * indicator. A child row uses a short or a detailed layout, chosen by that child's info source.
 * Each holder gets its click or long-click listener when it is created, and those listeners use
 * the manager from setExpandableItemManager to map flat positions back to group and child. A long
 * press on a group sets a flag on its holder, and that flag blocks the next expand or collapse.
 */
package org.cynera.andinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.storage.StorageEntry;
import org.cynera.andinfo.util.AppUtils;

public class DiskExpandableAdapter extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter {
    /**
     * Package-visible so the click listeners can read it; null until setExpandableItemManager
     * runs.
     */
    RecyclerViewExpandableItemManager expandableManager;
    /**
     * Every element must be a StorageEntry, because getGroup and getChild cast to it.
     */
    private final ArrayList items;

    public DiskExpandableAdapter(ArrayList list) {
        this.items = list;
        // With stable ids turned on, the plain positions returned by getGroupId and getChildId
        // serve as the ids.
        setHasStableIds(true);
    }

    private StorageEntry getChild(int groupPosition, int childPosition) {
        return ((StorageEntry) this.items.get(groupPosition)).getChild(childPosition);
    }

    private StorageEntry getGroup(int groupPosition) {
        return (StorageEntry) this.items.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        bindGroupViewHolder((GroupViewHolder) holder, groupPosition, viewType);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindChildViewHolder((ChildViewHolder) holder, groupPosition, childPosition, viewType);
    }

    public void setExpandableItemManager(RecyclerViewExpandableItemManager mgr) {
        this.expandableManager = mgr;
    }

    public void bindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        String text;
        StorageEntry child = getChild(groupPosition, childPosition);
        holder.typeText.setText(child.getType());
        // View type 1 comes from getInfoSource through getChildItemViewType, and it matches a
        // holder built with the progress and file system rows visible.
        if (viewType == 1) {
            text = String.format("%s (%s / %s)", child.getLabel(), child.getUsedText(), child.getFsSizeText());
            holder.mountPointText.setText("Mount Points - " + child.getMountPoints());
            // Example: a percentage of 75 fills three quarters of the 100-step bar and shows as
            // "75 %".
            int percentage = AppUtils.percentage(child.getUsedBytes(), child.getFsSizeBytes());
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(percentage);
            holder.percentText.setText(String.format("%d %%", percentage));
            // Visibility is set on every bind as well as in the holder constructor.
            holder.fsTypeText.setVisibility(View.VISIBLE);
            holder.fsTypeText.setText("File System - " + child.getFsType());
        } else {
            // Other types show only the label and size, and the mount points have no prefix.
            text = String.format("%s (%s)", child.getLabel(), child.getSizeText());
            holder.mountPointText.setText(child.getMountPoints());
        }
        // Html.fromHtml interprets any markup found in the label and size strings.
        holder.nameSizeText.setText(Html.fromHtml(text));
    }

    public void bindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        StorageEntry group = getGroup(groupPosition);
        holder.categoryText.setText(group.getName());
        holder.groupNameSizeText.setText(Html.fromHtml(String.format("<b>%s</b> (%s)", group.getLabel(), group.getSizeText())));
        holder.itemView.setClickable(true);
        int expandState = holder.getExpandStateFlags();
        // Only touch the indicator when the "updated" bit of the state flags is set
        if ((ExpandableItemConstants.STATE_FLAG_IS_UPDATED & expandState) != 0) {
            // The expanded bit decides between expanded and collapsed once the updated bit is set.
            holder.indicator.setExpanded((expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0, true);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return canExpandOrCollapseGroup((GroupViewHolder) holder, groupPosition, x, y, expand);
    }

    /**
     * After a long press has set holder.longPressed, the next expand or collapse request is refused
     * once and the flag is cleared. Otherwise it is always allowed.
     */
    public boolean canExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        boolean allowed = false;
        if (holder.longPressed) {
            // Clearing the flag here makes the block apply to one request only.
            holder.longPressed = false;
        } else {
            allowed = true;
        }
        return allowed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public int getGroupCount() {
        return this.items.size();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // The child's info source also serves as its view type, which picks both the holder layout
        // and the binding branch.
        return getChild(groupPosition, childPosition).getInfoSource();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // The count comes from the group entry itself, so the indices passed to getChild stay
        // below it.
        return getGroup(groupPosition).getChildCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        GroupViewHolder holder = new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disk_group_row, parent, false));
        // Each holder gets its own listener that keeps a reference to it, so the long press can
        // set that holder's flag.
        holder.itemView.setOnLongClickListener(new GroupLongClickListener(this, holder));
        return holder;
    }

    public ChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        ChildViewHolder holder = new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disk_child_row, parent, false), viewType);
        // The listener looks up the tapped row's position only when it is clicked.
        holder.itemView.setOnClickListener(new ChildClickListener(this, holder));
        return holder;
    }
}
