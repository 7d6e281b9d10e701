/*
 * Shows a list of notification items in a RecyclerView, one row per item with the notification's
 * message and its formatted creation time. Rows are inflated from layout_noti_item and all share
 * this adapter as their click listener. At bind time each row stores its position as a string tag.
 * A click parses that tag back to an int and passes it to the callback registered through
 * setrecycleItemClick.
 */
package com.alnedor.parent.module.notificationModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.notificationModule.bean.NotificationResult;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class MyNotificationAdapter extends RecyclerView.Adapter<MyNotificationAdapter.ViewHolder> implements View.OnClickListener{
    private Context context;
    private List<NotificationResult.ResultBean.ItemsBean> datas;
    /**
     * Stays null until setrecycleItemClick is called; while it is null, row clicks are ignored.
     */
    private RecycleOnItemClick recycleItemClick = null;
    private LayoutInflater inflater;

    public MyNotificationAdapter(Context mContext, List<NotificationResult.ResultBean.ItemsBean> datas) {
        this.context = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        LogUtil.d(this.datas.toString());
    }

    public void setrecycleItemClick(RecycleOnItemClick mRecycleItemClick) {
        this.recycleItemClick = mRecycleItemClick;
    }

    // 创建条目视图
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_noti_item, parent, false);
        // One listener serves every row, so the clicked row's index has to come from the view's
        // tag rather than from a captured position.
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onClick(View v) {
        // The tag is written in onBindViewHolder, so a row last bound at position 3 carries "3"
        // and reports 3.
        if (recycleItemClick != null)
            recycleItemClick.onClick(v, Integer.parseInt((String) v.getTag()));
    }


    // 绑定数据
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each list item wraps a notification bean, and the row shows data from that inner bean.
        NotificationResult.ResultBean.ItemsBean.NotificationBean bean = datas.get(position)
                .getNotification();

        LogUtil.d(bean.toString());

        holder.title_name.setText(bean.getData().getMessage());//通知标题
        // The creation time is shown as formatted by TimeUtils.formatDateB.
        holder.noti_time.setText(TimeUtils.formatDateB(bean.getCreationTime()));
        // 和这个类相关联的View 所对应的tag
        holder.itemView.setTag(position + "");
    }

    // 数据长度
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }


    // 新建ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        private TextView title_name;
        private TextView title_content;
        private TextView noti_time;

        /**
         * Only title_name and noti_time are looked up here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title_name = itemView.findViewById(R.id.title_name);
            noti_time = itemView.findViewById(R.id.noti_time);
        }
    }

    /**
     * Receives the clicked row view and the position parsed from its tag.
     */
    public interface RecycleOnItemClick {
        void onClick(View view, int postion);
    }

}
