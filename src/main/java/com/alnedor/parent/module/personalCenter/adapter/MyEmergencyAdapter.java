/*
 * Binds a list of Emergency entries to rows that show the name in tv_name and the number in
 * tv_phone. The constructor takes the list before the context, and rows have no click handling.
 * The list is kept by reference, so changes to it need a notify call.
 */
package com.alnedor.parent.module.personalCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.personalCenter.beans.Emergency;

import java.util.List;

/**
 * 紧急号码列表: 每行名称和号码
 */
public class MyEmergencyAdapter extends RecyclerView.Adapter<MyEmergencyAdapter.ViewHolder> {

    private List<Emergency> list;
    private Context context;

    public MyEmergencyAdapter(List<Emergency> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_emergency, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so this get stays in range
        // while the list is unchanged.
        Emergency emergency = list.get(position);
        holder.tv_name.setText(emergency.getName());
        holder.tv_phone.setText(emergency.getNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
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
