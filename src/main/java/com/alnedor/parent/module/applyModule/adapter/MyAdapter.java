/*
 * List adapter that fills one row per AppUseInfosBean and reuses rows through a ViewHolder stored
 * in each row's tag. The day's total, passed in once, is the base for every row's progress bar, so
 * it must be in the same unit as each useTime.
 */
package com.alnedor.parent.module.applyModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.parent.R;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.applyModule.bean.ApplyUserBean;

import java.util.List;

/**
 * 每日使用记录的应用列表：图标、名称、使用时长和占当天总时长的比例
 */
public class MyAdapter extends BaseAdapter {
    private Context context;
    private List<ApplyUserBean.ResultBean.AppUseInfosBean> list;
    // 当天总使用时长（毫秒）
    private int total;

    public MyAdapter(Context context, List<ApplyUserBean.ResultBean.AppUseInfosBean> list, int total) {
        this.context = context;
        this.list = list;
        this.total = total;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Controls are inflated and looked up only for a new row. A recycled row gets its holder
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_day, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            holder.time = convertView.findViewById(R.id.app_time);
            holder.progress = convertView.findViewById(R.id.app_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApplyUserBean.ResultBean.AppUseInfosBean bean = list.get(position);
        ApplyUserBean.ResultBean.AppUseInfosBean.PackageModBean packageMod = bean.getPackageMod();
        if (packageMod != null) {
            holder.name.setText(packageMod.getAppName());
            // Glide shows default_app until the icon loads, and also if it cannot be loaded.
            Glide.with(context).load(packageMod.getIcon()).placeholder(R.mipmap.default_app).into(holder.icon);
        }
        holder.time.setText(TimeUtils.formatTime2(bean.getUseTime()));
        // This is the row's share of the day in percent. useTime is widened to long before it is
        // multiplied by 100, so the product cannot overflow int. For example, 1,800,000 ms of a
        // 7,200,000 ms total gives 25. A zero total gives 0 instead of dividing by zero.
        holder.progress.setProgress(total == 0 ? 0 : (int) (bean.getUseTime() * 100L / total));
        return convertView;
    }

    /**
     * Caches a row's controls so that a recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        ProgressBar progress;
    }
}
