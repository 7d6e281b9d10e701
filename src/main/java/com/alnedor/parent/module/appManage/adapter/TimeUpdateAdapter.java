/*
 * Shows a list of TimeUpdateBean periods in a RecyclerView and lets the user edit each period's
 * start and end time. Tapping a time field on an editable row opens an hour-minute picker. The
 * chosen HH:mm value is checked against the row's other bound, unless the row's trimmed name is 睡觉
 * or 睡觉时间. It is then written into the bean and copied to the neighbouring row's matching bound,
 * wrapping at the list ends, so adjacent periods stay joined. After each accepted change every row
 * is rebound, and the onDataChange callback receives the list and the total from
 * TimeUtils.dealTotalTime.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 时间重新设置
 */
public class TimeUpdateAdapter extends RecyclerView.Adapter<TimeUpdateAdapter.ViewHolder> implements View.OnClickListener {
    // 声明自定义的监听器
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * The caller's list is stored by reference and the picker callbacks change its beans in place,
     * so the caller sees every edit.
     */
    private java.util.List<TimeUpdateBean> lists;
    private FragmentManager fragmentManager;
    /**
     * Replaced each time a time field is tapped; only the most recently built picker is kept.
     */
    private TimePickerDialog mDialogHourMinute;

    //最终信息传递至外部的接口对象
    public interface onDataChange {
        /**
         * Called after each accepted edit with the whole list, once all rows have been asked to
         * rebind.
         */
        void onTimeChange(java.util.List<TimeUpdateBean> lists);

        /**
         * Receives the string produced by TimeUtils.dealTotalTime from the updated list.
         */
        void onTotalChange(String totalTime);
    }

    /**
     * The field has the same name as its interface type; in expressions such as
     * onDataChange.onTimeChange the name resolves to this field. It is not null-checked, so a null
     * callback fails only once a time is saved.
     */
    private onDataChange onDataChange;


    public TimeUpdateAdapter(java.util.List<TimeUpdateBean> lists, FragmentManager fragmentManager, onDataChange dataChange) {
        this.lists = lists;
        this.onDataChange = dataChange;
        this.fragmentManager = fragmentManager;
    }


    /**
     * setter getter 方法
     */

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Returns the live list rather than a copy, so totals computed from it include edits made a
     * moment earlier.
     */
    public java.util.List<TimeUpdateBean> getLists() {
        return lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View rowItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_time_modify, viewGroup, false);
        // The adapter is the click listener of every row, and onClick forwards the tag set in
        // onBindViewHolder to mOnItemClickListener.
        rowItem.setOnClickListener(this);
        return new ViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // bean and position are captured at bind time and used later by the picker callbacks. This
        // stays correct only because each accepted edit calls notifyDataSetChanged, which rebinds
        // every row and recaptures both values.
        final TimeUpdateBean bean = lists.get(position);
        viewHolder.tv_name.setText(bean.getName());
        viewHolder.et_start_time.setText(bean.getStartTime());
        viewHolder.et_end_time.setText(bean.getEndTime());

        //是否可以修改，自由活动不能修改
        viewHolder.tv_control_state.setText(!bean.isCanEdit() ? "开放" : "禁用");
        // The label and colour follow canEdit inverted: rows with canEdit false show 开放 in green
        // (#42CBA6), editable rows show 禁用 in grey (#D2D2D2).
        viewHolder.tv_control_state.setTextColor(Color.parseColor(!bean.isCanEdit() ? "#42CBA6" : "#D2D2D2"));

        /**
         * 监听开始时间的设置
         */
        viewHolder.et_start_time.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with canEdit false never open a picker; they only show the error toast
                // below.
                if (bean.isCanEdit()) {
                    // The picker opens preset to the row's current start time, converted to
                    // milliseconds by TimeUtils.getStringToDate.
                    mDialogHourMinute = new TimePickerDialog.Builder()
                            .setType(Type.HOURS_MINS)
                            .setTitleStringId("时间选择")
                            .setCurrentMillseconds(TimeUtils.getStringToDate(bean.getStartTime()))
                            .setCallBack(new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

                                    // Assumes a HH:mm string, so indices 0 and 1 after splitting
                                    // on ':' are the hour and the minute.
                                    String time = getDateToString(millseconds);
                                    String[] times = time.split(":");
                                    // Despite its name, startTime holds the row's end time split
                                    // into hour and minute. For an end of 10:30: picking 11:00
                                    // fails on the hour, 10:30 fails as equal, 10:45 fails on the
                                    // minute, and 10:15 is accepted.
                                    String[] startTime = bean.getEndTime().trim().split(":");

                                    //睡觉时间跨天，不校验开始和结束的先后

                                    if (!bean.getName().trim().equals("睡觉") && !bean.getName().trim().equals("睡觉时间")) {

                                        //开始时间的小时大于结束时间的小时
                                        if (Integer.parseInt(times[0]) > Integer.parseInt(startTime[0])) {
                                            TastyToast.makeText(x.app(), "开始时间不能大于结束时间", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                            return;
                                        } else if (Integer.parseInt(times[0]) == Integer.parseInt(startTime[0])) {

                                            //如果开始分钟和结束分钟相同
                                            if (Integer.parseInt(times[1]) == Integer.parseInt(startTime[1])) {
                                                TastyToast.makeText(x.app(), "开始时间和结束时间不能相同", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                                return;
                                            } else if (Integer.parseInt(times[1]) > Integer.parseInt(startTime[1])) {
                                                TastyToast.makeText(x.app(), "开始时间不能大于结束时间", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                                return;
                                            }

                                        }
                                    }
                                    //保存当次选中的时间
                                    bean.setStartTime(time);
                                    Log.i("auroral", "start：" + time);
                                    // Only this row is flagged as edited; the neighbour whose
                                    // bound changes below keeps its flag.
                                    bean.setEdit(true);
                                    //开始时间改变的时候，上一项的结束时间也要改变
                                    if (position != 0) {
                                        // The previous row's end follows this row's start. For row
                                        // 0 the last row is used, so in a three-row list setting
                                        // row 0 to 07:00 also sets row 2's end to 07:00. The
                                        // neighbour is not checked against its own start.
                                        TimeUpdateBean updateBean = lists.get(position - 1);
                                        updateBean.setEndTime(time);
                                    } else {
                                        TimeUpdateBean updateBean = lists.get(getItemCount() - 1);
                                        updateBean.setEndTime(time);
                                    }
                                    // Rebinds all rows so that both changed rows show their new
                                    // times and every listener recaptures fresh bean and position
                                    // values.
                                    notifyDataSetChanged();
                                    //刷新新界面后，刷新时长和详情
                                    onDataChange.onTimeChange(lists);
                                    // The total is computed only after both beans are updated, so
                                    // it reflects the new boundary.
                                    onDataChange.onTotalChange(TimeUtils.dealTotalTime(getLists()));
                                    LogUtil.d(TimeUtils.dealTotalTime(getLists()));

                                }
                            })
                            .build();
                    // The tag "hour_minute" is shared by the start and end pickers.
                    mDialogHourMinute.show(fragmentManager, "hour_minute");
                } else {
                    // Same rejection as for an end-time tap on a row with canEdit false.
                    TastyToast.makeText(x.app(), "自由活动时间不能修改", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }

            }
        });

        /**
         * 监听结束时间的设置
         */
        viewHolder.et_end_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean.isCanEdit()) {
                    // Mirrors the start-time flow, with the picker preset to the row's current end
                    // time.
                    mDialogHourMinute = new TimePickerDialog.Builder()
                            .setType(Type.HOURS_MINS)
                            .setTitleStringId("时间选择")
                            .setCurrentMillseconds(TimeUtils.getStringToDate(bean.getEndTime()))
                            .setCallBack(new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

                                    String time = getDateToString(millseconds);
                                    String[] times = time.split(":");
                                    // Here startTime really is the row's start. The end must be
                                    // strictly later: with a start of 08:15, an end of 08:15 or
                                    // 08:00 is rejected and 08:20 is accepted.
                                    String[] startTime = bean.getStartTime().trim().split(":");
                                    //结束时间和开始时间的先后顺序，睡觉时间跨天不校验
                                    if (!bean.getName().trim().equals("睡觉") && !bean.getName().trim().equals("睡觉时间")) {
                                        if (Integer.parseInt(startTime[0]) > Integer.parseInt(times[0])) {
                                            TastyToast.makeText(x.app(), "结束时间不能小于开始时间", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                            return;
                                        } else if (Integer.parseInt(startTime[0]) == Integer.parseInt(times[0])) {

                                            //如果开始分钟和结束分钟相同
                                            if (Integer.parseInt(startTime[1]) == Integer.parseInt(times[1])) {
                                                TastyToast.makeText(x.app(), "结束时间和开始时间不能相同", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                                return;
                                            } else if (Integer.parseInt(startTime[1]) > Integer.parseInt(times[1])) {
                                                TastyToast.makeText(x.app(), "结束时间不能小于开始时间", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                                                return;
                                            }

                                        }
                                    }

                                    //保存当次选中的时间
                                    bean.setEndTime(time);
                                    bean.setEdit(true);
                                    //结束时间改变的时候，下一项的开始时间也要改变，最后一项对应第一项
                                    if (position != getItemCount() - 1) {
                                        // The next row's start follows this row's end. For the
                                        // last row, row 0 is updated instead, closing the cycle.
                                        TimeUpdateBean updateBean = lists.get(position + 1);
                                        updateBean.setStartTime(time);
                                    } else {
                                        TimeUpdateBean updateBean = lists.get(0);
                                        updateBean.setStartTime(time);
                                    }
                                    // Same full rebind as after a start change; the edited row and
                                    // its neighbour can be anywhere in the list.
                                    notifyDataSetChanged();
                                    //刷新新界面后，刷新时长和详情
                                    onDataChange.onTimeChange(lists);
                                    onDataChange.onTotalChange(TimeUtils.dealTotalTime(getLists()));
                                    LogUtil.d(TimeUtils.dealTotalTime(getLists()));
                                }
                            })
                            .build();
                    mDialogHourMinute.show(fragmentManager, "hour_minute");
                } else {
                    TastyToast.makeText(x.app(), "自由活动时间不能修改", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
            }
        });

        // The boxed position read back by onClick, which unboxes it through the (int) cast.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    //返回自定义的 item ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        EditText et_start_time;
        EditText et_end_time;
        TextView tv_control_state;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once when the holder is created and reused on every bind.
            tv_name = itemView.findViewById(R.id.tv_name);
            et_start_time = itemView.findViewById(R.id.et_start_time);
            et_end_time = itemView.findViewById(R.id.et_end_time);
            tv_control_state = itemView.findViewById(R.id.tv_control_state);
        }
    }


    //返回视图的点击
    @Override
    public void onClick(View v) {
        // With no listener set, row taps are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    // 定义item点击的监听器
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * 毫秒转换为 HH:mm 字符串
     */
    public String getDateToString(long milSeconds) {
        // SimpleDateFormat uses the device's default time zone here, so the picker's milliseconds
        // become the local hour and minute, e.g. "07:05" with zero-padded fields.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CANADA);
        Date date = new Date(milSeconds);
        return format.format(date);
    }

}
