/*
 * Binds a list of ContactUsBean to rows showing title and value. Each bind sets a click listener
 * that, at click time, passes the row's current adapter position to the optional
 * OnRecyclerViewItemClickListener. The list is kept by reference, so a caller that changes it must
 * notify the adapter.
 */
package com.alnedor.parent.module.personalCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.personalCenter.beans.ContactUsBean;

import java.util.List;

/**
 * 联系我们列表: 每行名称和号码, 点击一行交给OnRecyclerViewItemClickListener
 */
public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; getItemCount and onBindViewHolder always read the caller's current
     * contents.
     */
    private List<ContactUsBean> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public ContactUsAdapter(Context context, List<ContactUsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params but leaves
        // attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_us, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ContactUsBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_value.setText(bean.getValue());
        // The position is read at click time, not captured at bind time, so it stays right after
        // inserts or removes; it can be RecyclerView.NO_POSITION if the row was removed before the
        // click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it may be set after binding;
                // clicks are ignored while it is null.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_value;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
