/*
 * RecyclerView adapter that shows the name and number of each whitelist entry. The list is
 * supplied through the notifyDataSetChanged(List) overload, which swaps the reference and
 * refreshes every row. Until then the adapter reports zero items.
 */
package com.alnedor.parent.module.PhoneModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;

import java.util.List;

/**
 * 亲情号码列表: 每行显示名称和号码。
 * 保留传入的list本身, fragment删除其中一项后再通知notifyItemRemoved
 */
public class MyPhoneWhiteAdapter extends RecyclerView.Adapter<MyPhoneWhiteAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's removals are seen by the adapter immediately.
     */
    private List<GetPhoneResult.ResultBean.ItemsBean> lists;

    public MyPhoneWhiteAdapter(Context context) {
        this.context = context;
    }

    /**
     * 换上新的数据并刷新, 数据还没取回时为null
     */
    public void notifyDataSetChanged(List<GetPhoneResult.ResultBean.ItemsBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_white, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only reached for positions below getItemCount, so lists is non-null here.
        GetPhoneResult.ResultBean.ItemsBean bean = lists.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_phone.setText(bean.getPhoneNumber());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which lets the adapter be attached before any data arrives.
        return lists == null ? 0 : lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_phone;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
        }
    }
}
