/*
 * Shows a list of strings as help-question rows in a RecyclerView and forwards taps and long
 * presses to one optional listener. onCreateViewHolder inflates item_help_recycle, and
 * onBindViewHolder writes the string at the position into tv_help_title and installs both
 * handlers. getItemCount sizes the list from the same list object passed to the constructor, so
 * changes to that list show up after a notify call.
 */
package com.alnedor.parent.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.parent.R;

import java.util.List;

/**
 * 帮助文档的问题列表
 */
public class HelpRecycleAdapter extends RecyclerView.Adapter<HelpRecycleAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context mContext;
    private List<String> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public HelpRecycleAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_help_recycle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The handlers are replaced on every bind and read holder.getAdapterPosition() at click
        // time instead of the bound position, so a row that moved after binding reports its
        // current index.
        holder.tv_help_title.setText(mDatas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
                // Returning true consumes the long press whether or not a listener is set, so no
                // ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_help_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_help_title = itemView.findViewById(R.id.tv_help_title);
        }
    }
}
