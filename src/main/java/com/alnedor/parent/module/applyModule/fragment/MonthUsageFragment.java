/*
 * Shows one calendar month of a student's app usage: a line per category across the month's days,
 * category totals in hours, and a per-app list. The Calendar field month, pinned to day 1, is the
 * only state the arrows change. setMonthText turns it into the start and end TextViews, and
 * getData sends exactly those texts to the presenter. The presenter answers through the dialog
 * methods and getDurationStaticsSucc or getDurationStaticsError. The success path rebuilds dates,
 * which the axis formatter set once in setType reads on every draw.
 */
package com.alnedor.parent.module.applyModule.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.myview.MyListView;
import com.alnedor.parent.module.applyModule.adapter.MyWeekAdapter;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekResult;
import com.alnedor.parent.module.applyModule.chartutils.ChartUtils;
import com.alnedor.parent.module.applyModule.contract.AppUserWeekContract;
import com.alnedor.parent.module.applyModule.presenter.AppUserWeekPresenter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按月统计：所选月份（从 1 号到月底，本月到今天）每天四类应用的使用时长折线、各类总时长和每个应用的时长。
 * 与周统计使用同一个布局、接口（GetDurationStatisticsAsync）和列表适配器，箭头每次前后移动一个月。
 */
public class MonthUsageFragment extends Fragment implements View.OnClickListener, AppUserWeekContract.View {
    private View view;
    private TextView mTextStartTime, mTextEndTime;
    private LineChart mLineChart;
    private Dialog dialog;
    private AppUserWeekContract.Presenter presenter;
    /**
     * Student id read from SPUtilSetting on every onStart. Zero means none is stored.
     */
    private long id;
    private MyListView mListView;
    private TextView textViewGame, textViewVidio, textViewInter, textViewSocial;
    private ImageView imageViewLeft, imageViewRight;
    // x轴显示的日期
    private List<String> dates = new ArrayList<>();
    // 所显示月份的 1 号
    private Calendar month;

    public MonthUsageFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_month, null);
        mListView = view.findViewById(R.id.mListView);
        imageViewLeft = view.findViewById(R.id.imageViewLeft);
        imageViewLeft.setOnClickListener(this);
        imageViewRight = view.findViewById(R.id.imageViewRight);
        imageViewRight.setOnClickListener(this);
        mTextStartTime = view.findViewById(R.id.mTextStartTime);
        mTextEndTime = view.findViewById(R.id.mTextEndTime);
        mLineChart = view.findViewById(R.id.mLineChart);
        textViewGame = view.findViewById(R.id.textViewGame);
        textViewSocial = view.findViewById(R.id.textViewSocial);
        textViewVidio = view.findViewById(R.id.textViewVidio);
        textViewInter = view.findViewById(R.id.textViewInter);
        // The chart is styled before any data can arrive. The axis formatter installed here stays
        // for the fragment's whole life.
        setType();
        presenter = new AppUserWeekPresenter(this);
        //  从本月开始
        month = Calendar.getInstance();
        // Pinning day 1 keeps month arithmetic exact. Adding a month to the 31st would clamp to a
        // shorter month's last day, but day 1 exists in every month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Must run after imageViewRight is found, since setMonthText changes its visibility. No
        // request is sent here; onStart sends it.
        setMonthText();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading the id on each start picks up a student changed elsewhere. getData then reloads
        // the month currently shown.
        id = SPUtilSetting.getStudentId(getContext());
        getData();
    }

    /**
     * 设置图表样式
     */
    private void setType() {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        Legend mLegend = mLineChart.getLegend();
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setWordWrapEnabled(true);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 一个月的天数较多，只显示部分日期
        xAxis.setLabelCount(6, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 只有整数位置上有日期
                int i = (int) value;
                // For example, with 31 dates, value 4.0 gives dates.get(4), while 4.5 or 31.0 give
                // an empty label. Labels between points or past the data therefore never index out
                // of range.
                return i == value && i >= 0 && i < dates.size() ? dates.get(i) : "";
            }
        });
        mLineChart.getAxisLeft().setAxisMinimum(0f);
        mLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * 显示所选月份的起止日期：1 号到月底，本月只到今天
     */
    private void setMonthText() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        mTextStartTime.setText(format.format(month.getTime()));
        // Cloned so that moving to the month end does not change month itself.
        Calendar end = (Calendar) month.clone();
        // getActualMaximum gives the month's real length, for example 28 for February in a
        // non-leap year and 31 for March.
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endDate = format.format(end.getTime());
        String today = TimeUtils.getTodayDate();
        // 日期格式相同，字符串的先后就是日期的先后
        mTextEndTime.setText(endDate.compareTo(today) > 0 ? today : endDate);
        // 本月时不能再往后
        imageViewRight.setVisibility(mTextEndTime.getText().toString().equals(today) ? View.GONE : View.VISIBLE);
    }

    /**
     * 没有绑定孩子（id 为 0）时不请求
     */
    private void getData() {
        // Requests exactly the range shown on screen, so setMonthText must run before this.
        if (id != 0) {
            presenter.getDurationStatistics(new ApplyUserWeekInput(id, mTextStartTime.getText().toString(),
                    mTextEndTime.getText().toString()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewLeft:
                // Because month is on day 1, stepping back always lands on day 1 of the previous
                // month. This holds across a year boundary: January goes to December of the year
                // before.
                month.add(Calendar.MONTH, -1);
                break;
            case R.id.imageViewRight:
                month.add(Calendar.MONTH, 1);
                break;
        }
        // The order matters. The texts must hold the new month before getData reads them, and the
        // chart and list are emptied so the previous month does not stay on screen while the
        // request is pending.
        setMonthText();
        mLineChart.clear();
        mListView.setAdapter(null);
        getData();
    }

    @Override
    public void showDialog() {
        // One loading dialog is built on first use and reused for later requests.
        if (dialog == null) {
            dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中....").show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 毫秒换算成小时，保留一位小数
     */
    private String toHour(int x) {
        // x / TOTAL is a float division, then rounded half up to one place. 5,400,000 ms gives
        // 1.5, and 900,000 ms gives exactly 0.25, which rounds to 0.3.
        return String.valueOf(new BigDecimal(x / WeekUsageFragment.TOTAL).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Shared styling for the four series: only the line and small circles are drawn, with no value
     * labels on the points.
     */
    private LineDataSet lineDataSet(List<Entry> entries, String label, int color) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setLineWidth(2f);
        set.setDrawValues(false);
        set.setDrawCircles(true);
        set.setCircleRadius(2.0f);
        return set;
    }

    @Override
    public void getDurationStaticsSucc(ApplyUserWeekResult applyUserWeekResult) {
        ApplyUserWeekResult.ResultBean result = applyUserWeekResult.getResult();
        // A new list replaces dates instead of clearing it. The axis formatter reads the field
        // each time it draws, so it picks up this list.
        dates = new ArrayList<>();
        List<Entry> games = new ArrayList<>();
        List<Entry> videos = new ArrayList<>();
        List<Entry> internets = new ArrayList<>();
        List<Entry> socials = new ArrayList<>();
        // 每天的 游戏 多媒体 上网工具 社交，单位为小时
        List<ApplyUserWeekResult.ResultBean.AppUseInfoDurationCategorysBean> days = result.getAppUseInfoDurationCategorys();
        // A null per-day list leaves dates empty, so no series are set below.
        for (int i = 0; days != null && i < days.size(); i++) {
            ApplyUserWeekResult.ResultBean.AppUseInfoCategoryBean category = days.get(i).getAppUseInfoCategory();
            dates.add(ChartUtils.dateToString(days.get(i).getDate()));
            // x is the list index, matching the label at dates.get(i), and y is hours. For
            // example, 7,200,000 ms of game time gives 2.0.
            games.add(new Entry(i, category.getGame() / WeekUsageFragment.TOTAL));
            videos.add(new Entry(i, category.getVideo() / WeekUsageFragment.TOTAL));
            internets.add(new Entry(i, category.getInternet() / WeekUsageFragment.TOTAL));
            socials.add(new Entry(i, category.getSocial() / WeekUsageFragment.TOTAL));
        }
        // 这个月各类的总时长
        ApplyUserWeekResult.ResultBean.AppUseInfoCategoryBean total = result.getAppUseInfoCategory();
        textViewGame.setText("游戏:" + toHour(total.getGame()) + "小时");
        textViewVidio.setText("多媒体:" + toHour(total.getVideo()) + "小时");
        textViewInter.setText("上网工具:" + toHour(total.getInternet()) + "小时");
        textViewSocial.setText("社交:" + toHour(total.getSocial()) + "小时");
        // With no days the chart data is not replaced. After an arrow click the chart was already
        // cleared and shows its no-data text.
        if (!dates.isEmpty()) {
            mLineChart.setData(new LineData(lineDataSet(games, "游戏", Color.RED), lineDataSet(videos, "多媒体", Color.GREEN),
                    lineDataSet(internets, "上网工具", Color.CYAN), lineDataSet(socials, "社交", Color.rgb(243, 176, 33))));
        }
        mLineChart.invalidate();
        // A new adapter is created for every response. The divisor is one hour in milliseconds,
        // the same value as TOTAL.
        mListView.setAdapter(new MyWeekAdapter(getContext(), result.getAppUseInfos(), 60 * 60 * 1000L));
    }

    @Override
    public void getDurationStaticsError(String msg) {
        // Shows only a toast. After an arrow click the chart and list stay empty until a later
        // request succeeds.
        TastyToast.makeText(getContext(), msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }
}
