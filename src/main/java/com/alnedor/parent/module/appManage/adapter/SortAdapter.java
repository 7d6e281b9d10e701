/*
 * Single-choice list of Sort entries, each row showing a name and a radio button. One click
 * listener, the adapter itself, serves every row. onBindViewHolder stores the row's position in
 * the view tag, and onClick reads it back into selectedPos. It then rebinds all rows so only that
 * row's button is checked, and finally tells the outside listener.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.beans.Sort;

import java.util.List;

/**
 * 选择分组的单选列表
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Sort> sorts;
    /**
     * 选中的位置, -1 表示未选择
     */
    private int selectedPos = -1;
    /**
     * Optional: clicks still change the selection when it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SortAdapter(Context context, List<Sort> sorts) {
        this.mContext = context;
        this.sorts = sorts;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sort_name;
        RadioButton rb_sort;

        public ViewHolder(View view) {
            super(view);
            tv_sort_name = view.findViewById(R.id.tv_sort_name);
            rb_sort = view.findViewById(R.id.rb_sort);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sort, viewGroup, false);
        // Set once per created view; the tag written at bind time tells onClick which row was
        // clicked.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_sort_name.setText(sorts.get(position).getName());
        // Each bind sets the button explicitly, so a recycled view never keeps an old checked
        // state.
        viewHolder.rb_sort.setChecked(position == selectedPos);
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return sorts == null ? 0 : sorts.size();
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag stored in onBindViewHolder.
        selectedPos = (int) view.getTag();
        notifyDataSetChanged();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, selectedPos);
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
