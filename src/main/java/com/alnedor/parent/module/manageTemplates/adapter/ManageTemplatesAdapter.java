/*
 * Shows a list of TimeUpdateBean templates as RecyclerView rows, each with a name, a start-end
 * time span and a status label. The adapter registers itself as the click listener of every row
 * view it inflates. onBindViewHolder stores the row's position in the view's tag, and onClick
 * reads that tag back and passes the view and position to the OnRecyclerViewItemClickListener
 * given through setOnItemClickListener, if one is set.
 */
package com.alnedor.parent.module.manageTemplates.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;

import java.util.List;

/**
 * Description:模板Adapter
 */

public class ManageTemplatesAdapter extends RecyclerView.Adapter<ManageTemplatesAdapter.ViewHolder>
        implements View.OnClickListener {


    /**
     * Keeps the three TextViews of one inflated row, so binding a row does not search its layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_use;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_1);
            tv_time = view.findViewById(R.id.tv_2);
            tv_use = view.findViewById(R.id.tv_3);
        }
    }

    private List<TimeUpdateBean> lists;

    public ManageTemplatesAdapter(List<TimeUpdateBean> lists) {
        this.lists = lists;
    }


    // 创建新View，被LayoutManager所调用
    @Override
    public ManageTemplatesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row layout's parameters apply, but attachToRoot is false
        // because RecyclerView adds row views itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_manage_templates, viewGroup, false);
        view.setOnClickListener(this);
        ManageTemplatesAdapter.ViewHolder vh = new ManageTemplatesAdapter.ViewHolder(view);
        return vh;
    }

    //    填充onCreateViewHolder方法返回的holder中的控件
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TimeUpdateBean bean = lists.get(position);
        // Rows that cannot be edited get the 开放 label and its colour; editable rows get 禁用 with
        // the other colour.
        if (!bean.isCanEdit()) {
            viewHolder.tv_use.setText("开放");
            viewHolder.tv_use.setTextColor(Color.parseColor("#42CBA6"));
        } else {
            viewHolder.tv_use.setText("禁用");
            viewHolder.tv_use.setTextColor(Color.parseColor("#D2D2D2"));
        }
        viewHolder.tv_name.setText(bean.getName());
        // Joins the two times with a hyphen; for example, a start of 8:00 and an end of 12:00 give
        // 8:00-12:00.
        viewHolder.tv_time.setText(bean.getStartTime() + "-" + bean.getEndTime());
        // onClick casts this tag to int, so it must be set on every bind; a row view that is
        // rebound to another position carries the new index.
        viewHolder.itemView.setTag(position);
    }

    //  获取数据的数量
    @Override
    public int getItemCount() {
        return lists.size();
    }


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View view) {
        // While no listener has been set, clicks are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
