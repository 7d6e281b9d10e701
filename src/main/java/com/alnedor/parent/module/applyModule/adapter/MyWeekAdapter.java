/*
 * List adapter showing one row per app, with its icon, its name and its use time converted to
 * hours with one decimal place. Rows are reused through a ViewHolder kept in each row's tag. The
 * divisor unit is supplied once by the caller and applies to every row.
 */
package com.alnedor.parent.module.applyModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.parent.R;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * 一段时间内每个应用的使用时长列表，时长换算成小时（保留一位小数）
 */
public class MyWeekAdapter extends BaseAdapter {
    private Context context;
    private List<ApplyUserWeekResult.ResultBean.AppUseInfosBean> list;
    // 一小时的毫秒数，用来把毫秒换算成小时
    private long unit;

    public MyWeekAdapter(Context context, List<ApplyUserWeekResult.ResultBean.AppUseInfosBean> list, long unit) {
        this.context = context;
        this.list = list;
        this.unit = unit;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_week, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            holder.time = convertView.findViewById(R.id.app_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApplyUserWeekResult.ResultBean.AppUseInfosBean bean = list.get(position);
        ApplyUserWeekResult.ResultBean.AppUseInfosBean.PackageModBean packageMod = bean.getPackageMod();
        if (packageMod != null) {
            holder.name.setText(packageMod.getAppName());
            // Glide shows default_app while the icon loads or if loading fails.
            Glide.with(context).load(packageMod.getIcon()).placeholder(R.mipmap.default_app).into(holder.icon);
        }
        // Divides in double, then rounds half up to one decimal place. With unit 3,600,000, a
        // useTime of 4,000,000 gives 1.1 and 9,000,000 gives 2.5. unit must not be zero: the
        // division would then give infinity or NaN, which BigDecimal rejects with a
        // NumberFormatException.
        double hour = new BigDecimal((double) bean.getUseTime() / unit).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The double is printed in Java's default form, so a whole number of hours shows as, for
        // example, 2.0.
        holder.time.setText(hour + "小时");
        return convertView;
    }

    /**
     * Holds the three controls a row needs. Unlike the daily list, it has no progress bar.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
    }
}
