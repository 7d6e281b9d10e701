/*
 * Flattens a list of groups, each with sub-items, into RecyclerView rows. Each group row is
 * followed by its sub-item rows only while that group is expanded. dataTrees and groupItemStatus
 * are parallel lists indexed by group and must stay the same size, which notifyNewData guarantees
 * by resetting every group to collapsed. getItemCount and getItemStatus walk the same layout,
 * recounting from the top to map each position back to a group index and a sub-item index.
 * Subclasses only create and bind holders and react to clicks.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级列表的 RecyclerView Adapter: 每个分组一行, 点击分组展开/收起其下的子项
 */
public abstract class SecondaryListAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    private List<? extends DataTree> dataTrees = new ArrayList<>();
    /**
     * 每个分组是否展开
     */
    private List<Boolean> groupItemStatus = new ArrayList<>();

    /**
     * 分组及其子项
     */
    public static class DataTree<K, V> {

        private K groupItem;
        private List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }

        @Override
        public String toString() {
            return "DataTree{" +
                    "groupItem=" + groupItem +
                    ", subItems=" + subItems +
                    '}';
        }
    }

    /**
     * 设置新数据, 所有分组收起
     */
    public void notifyNewData(List<? extends DataTree> data) {
        // The list is kept by reference, not copied. data must be non-null, since its size is read
        // right away.
        dataTrees = data;
        groupItemStatus = new ArrayList<>();
        for (int i = 0; i < dataTrees.size(); i++) {
            groupItemStatus.add(false);
        }
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex);

    public abstract void onGroupItemClick(Boolean isExpand, GVH holder, int groupItemIndex);

    public abstract void onSubItemClick(SVH holder, int groupItemIndex, int subItemIndex);

    @Override
    public int getItemCount() {
        // Example: group 0 expanded with 2 sub-items and group 1 collapsed give 1 + 2 + 1 = 4
        // rows.
        int count = 0;
        for (int i = 0; i < dataTrees.size(); i++) {
            count++;
            if (groupItemStatus.get(i)) {
                count += dataTrees.get(i).getSubItems().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Group rows are marked by a sub-item index of -1. A position past the end also maps to
        // {-1, -1} and so reads as a group.
        return getItemStatus(position)[1] == -1 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] status = getItemStatus(position);
        if (status[1] == -1) {
            onGroupItemBindViewHolder(holder, status[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so rows
                    // shifted by an earlier expand or collapse still resolve to the right group. A
                    // holder being removed reports NO_POSITION and is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int groupItemIndex = getItemStatus(holder.getAdapterPosition())[0];
                    boolean isExpand = !groupItemStatus.get(groupItemIndex);
                    groupItemStatus.set(groupItemIndex, isExpand);
                    // The row count and positions change for the whole list, so everything is
                    // rebound before the subclass callback sees the new state.
                    notifyDataSetChanged();
                    // The cast assumes groupItemViewHolder returned a GVH.
                    onGroupItemClick(isExpand, (GVH) holder, groupItemIndex);
                }
            });
        } else {
            onSubItemBindViewHolder(holder, status[0], status[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int[] s = getItemStatus(holder.getAdapterPosition());
                    // The cast assumes subItemViewHolder returned an SVH.
                    onSubItemClick((SVH) holder, s[0], s[1]);
                }
            });
        }
    }

    /**
     * 列表位置 -> {分组下标, 子项下标}, 分组行的子项下标为 -1
     */
    private int[] getItemStatus(int position) {
        // Walks the groups in order, with index holding the position of the current group row.
        // Tracing the 4-row example with position 2: group 0's row is 0 and index becomes 1; its 2
        // sub-items cover positions 1 and 2, and 2 < 1 + 2 gives {0, 1}.
        int index = 0;
        for (int i = 0; i < dataTrees.size(); i++) {
            if (index == position) {
                return new int[]{i, -1};
            }
            index++;
            if (groupItemStatus.get(i)) {
                int size = dataTrees.get(i).getSubItems().size();
                if (position < index + size) {
                    return new int[]{i, position - index};
                }
                index += size;
            }
        }
        return new int[]{-1, -1};
    }
}
