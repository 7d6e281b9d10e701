/*
 * Loads usage statistics for a one-week range ending at mTextEndTime and draws them. The dates
 * live only in the two TextViews: onCreateView fills them with today and a start from
 * TimeUtils.getWeekDate, and onStart and the arrows send them to a presenter.
 * getDurationStaticsSucc turns the response into the four Entry lists, the dates labels, the
 * totals text and a new list adapter. The fields games, videos, internets, socials and dates are
 * rebuilt for every response and then read by linedata and by the axis formatter, so they must be
 * filled before linedata runs.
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
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * One-week line chart of daily usage hours in four categories, with per-category totals and a
 * per-app list. Arrows step the week range, and each step reloads through the presenter.
 */
public class WeekUsageFragment extends Fragment implements View.OnClickListener, OnChartValueSelectedListener, AppUserWeekContract.View {
    /**
     * The inflated root. initFindView uses it to look up every child view.
     */
    private View view;
    private TextView mTextStartTime, mTextEndTime;
    private LineChart mLineChart;
    private Dialog dialog;
    private AppUserWeekContract.Presenter presenter;
    /**
     * Zero means no stored student, and onStart then sends nothing.
     */
    private long id;
    private MyListView mListView;
    /**
     * Set only when a response brings a non-null app list, together with useInfos. So whenever
     * onClick sees useInfos as non-null, this adapter exists.
     */
    private MyWeekAdapter myAdapter;
    private TextView textViewGame;
    private TextView textViewVidio;
    private TextView textViewInter;
    private TextView textViewSocial;
    private ImageView imageViewLeft, imageViewRight;
    /**
     * Kept so that each response can install a new label formatter on the same axis.
     */
    private XAxis xAxis;
    // x轴显示的时间
    List<String> dates = null;
    // Y轴显示的游戏时长
    List<Entry> games = null;
    // Y轴显示的多媒体时长
    List<Entry> videos = null;
    //  Y轴显示的上网工具时长
    List<Entry> internets = null;
    //  Y轴显示的社交时长
    List<Entry> socials = null;
    //  每个应用的使用时长
    List<ApplyUserWeekResult.ResultBean.AppUseInfosBean> useInfos = null;
    //  各类别的总使用时长
    ApplyUserWeekResult.ResultBean.AppUseInfoCategoryBean appUseInfoCategoryBean;
    /**
     * Milliseconds in one hour (60 × 60 × 1000 = 3,600,000). Dividing a duration in milliseconds
     * by this gives hours, so 5,400,000 ms becomes 1.5.
     */
    public static final float TOTAL = 60f * 60f * 1000f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout_ parameters on the layout's root element are not applied.
        view = inflater.inflate(R.layout.fragment_month, null);
        // Must run before the texts below are set, since it assigns mTextEndTime and
        // mTextStartTime.
        initFindView();
        //  设置文本的初始时间
        mTextEndTime.setText(TimeUtils.getTodayDate());
        // Derived from the end text, which must be set first.
        mTextStartTime.setText(TimeUtils.getWeekDate(mTextEndTime.getText().toString()));
        return view;
    }

    /**
     * Only calls super. No state is prepared here; everything is set up in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up all views from the inflated layout, so view must be assigned first. It then styles
     * the chart, which needs mLineChart to be found.
     */
    private void initFindView() {
        mListView = view.findViewById(R.id.mListView);
        imageViewLeft = view.findViewById(R.id.imageViewLeft);
        imageViewLeft.setOnClickListener(this);
        imageViewRight = view.findViewById(R.id.imageViewRight);
        imageViewRight.setOnClickListener(this);
        // Hidden at first because the initial range already ends today.
        imageViewRight.setVisibility(View.GONE);
        mTextStartTime = view.findViewById(R.id.mTextStartTime);
        mTextEndTime = view.findViewById(R.id.mTextEndTime);
        mLineChart = view.findViewById(R.id.mLineChart);
        textViewGame = view.findViewById(R.id.textViewGame);
        textViewSocial = view.findViewById(R.id.textViewSocial);
        textViewVidio = view.findViewById(R.id.textViewVidio);
        textViewInter = view.findViewById(R.id.textViewInter);
        setType();
    }

    /**
     * 设置标题、样式等属性
     */
    private void setType() {
        mLineChart.getDescription().setEnabled(false); //是否显示右下角的说明
        mLineChart.setNoDataText("暂无数据");    //没有数据时显示的文字
        mLineChart.setBorderWidth(1f);
        // enable touch gestures
        mLineChart.setTouchEnabled(true); //设置是否可以触摸
        mLineChart.setDragEnabled(true);   //是否可以拖拽
        mLineChart.setScaleEnabled(false); //是否可以缩放
        mLineChart.setDoubleTapToZoomEnabled(false); //双击缩放
        // Since setType runs again for every response, this animation is started again each time
        // data is reloaded.
        mLineChart.animateXY(1000, 1000);  //设置动画
        // 图表上的提示信息描述符号样式
        Legend mLegend = mLineChart.getLegend();  //设置线尾说明
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); //设置对齐方式
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setWordWrapEnabled(true);
        // X轴设定
        xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true); // 是否显示x轴
        xAxis.setDrawAxisLine(true); //是否画x轴
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true); // 是否设置显示label
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置显示label的位置
        // Forces exactly 7 evenly spaced labels, one per day of the week shown.
        xAxis.setLabelCount(7, true);
        xAxis.setYOffset(5f);
        xAxis.setDrawGridLines(false);
        // y轴信息
        YAxis mAxisLeft = mLineChart.getAxisLeft();  // 设置y轴左边信息
        mAxisLeft.setEnabled(true); // 是否可用

        mAxisLeft.setAxisMinimum(0f);
        // The left axis is fixed to 0–5 hours, independent of the data.
        mAxisLeft.setAxisMaximum(5f);
        // 限制线

        mAxisLeft.setDrawLimitLinesBehindData(true);
        mAxisLeft.setXOffset(5f);
        // 右边的y轴是否可用
        mLineChart.getAxisRight().setEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so a student changed elsewhere is picked up and the shown range is
        // reloaded for them.
        id = SPUtilSetting.getStudentId(getContext());
        LogUtil.d(id + "");
        String s = mTextStartTime.getText().toString();
        // A request is made only when a student id is stored; the presenter is still created for
        // the arrows. This runs on every start, with the range shown from the start date to the
        // end date.
        presenter = new AppUserWeekPresenter(this);
        if (id != 0) {
            presenter.getDurationStatistics(new ApplyUserWeekInput(id, mTextStartTime.getText().toString(),
                    mTextEndTime.getText().toString()));
        }

    }

    /**
     * Builds the four category series from the lists filled in getDurationStaticsSucc and replaces
     * the chart data.
     */
    private void linedata() {

        // Precondition: getDurationStaticsSucc has assigned games and the other three lists.
        // Before the first response these fields are null.
        LineDataSet set1 = new LineDataSet(games, "游戏");
        set1.setColor(Color.RED);
        //連接線的寬度
        set1.setLineWidth(2f);
        //是否在點上繪製數值
        set1.setDrawValues(true);
        //是否以圓形繪製
        set1.setDrawCircles(true);
        set1.setCircleRadius(2.0f);

        // Same styling as set1 with a different colour and label. Only set3 also sets a circle
        // hole.
        LineDataSet set2 = new LineDataSet(videos, "多媒体");
        set2.setColor(Color.GREEN);
        set2.setLineWidth(2f);
        set2.setDrawValues(true);
        set2.setDrawCircles(true);
        set2.setCircleRadius(2.0f);

        LineDataSet set3 = new LineDataSet(internets, "上网工具");
        set3.setColor(Color.CYAN);
        set3.setLineWidth(2f);
        set3.setDrawValues(true);
        set3.setDrawCircles(true);
        set3.setCircleRadius(2.0f);
        //是否绘制圆点中间的空心
        set3.setDrawCircleHole(true);

        LineDataSet set4 = new LineDataSet(socials, "社交");
        set4.setColor(Color.rgb(243, 176, 33));
        set4.setLineWidth(2f);
        set4.setDrawValues(true);
        set4.setDrawCircles(true);
        set4.setCircleRadius(2.0f);

        // Set order fixes the order of the legend entries and of the drawn lines.
        LineData data = new LineData(set1, set2, set3, set4);
        // setData replaces all four series at once, so the previous response's lines are dropped.
        mLineChart.setData(data); //設置數據
        mLineChart.invalidate();
    }


    @Override
    public void onClick(View v) {
        // The end date is the anchor for stepping, even though the variable is named startDate.
        String startDate = mTextEndTime.getText().toString();
        // zhuanTime turns the end text into a Date for the DateFragment helpers.
        Date date = TimeUtils.zhuanTime(startDate);
        switch (v.getId()) {
            case R.id.imageViewLeft:
                // Both arrows move the end date and then recompute the start from it with
                // getWeekDate, so the range always stays one week ending at mTextEndTime.
                String nextDay = DateFragment.getNextDay(date);
                mTextEndTime.setText(nextDay);
                // Derived from the new end text, so the end must be set first.
                mTextStartTime.setText(TimeUtils.getWeekDate(mTextEndTime.getText().toString()));
                // Emptied so the previous week is not shown while the new request is pending.
                mLineChart.clear();
                // clear() empties the list last handed to the adapter before the field is pointed
                // at a new list. notifyDataSetChanged then redraws the old list as empty until the
                // response arrives. Before any response brought a list there is none to clear.
                if (useInfos != null) {
                    useInfos.clear();
                    useInfos = new ArrayList<>();
                    myAdapter.notifyDataSetChanged();
                }
                // Same request as onStart, but for the new range. The right arrow's visibility is
                // updated only when a response succeeds.
                presenter.getDurationStatistics(new ApplyUserWeekInput(id, mTextStartTime.getText().toString(),
                        mTextEndTime.getText().toString()));
                break;
            case R.id.imageViewRight:
                String houDay = DateFragment.getHouDay(date);
                mTextEndTime.setText(houDay);
                mTextStartTime.setText(TimeUtils.getWeekDate(mTextEndTime.getText().toString()));
                mLineChart.clear();
                if (useInfos != null) {
                    useInfos.clear();
                    useInfos = new ArrayList<>();
                    myAdapter.notifyDataSetChanged();
                }
                // Like the left arrow, sends the new range at once. Arrow visibility is refreshed
                // in getDurationStaticsSucc.
                presenter.getDurationStatistics(new ApplyUserWeekInput(id, mTextStartTime.getText().toString(),
                        mTextEndTime.getText().toString()));
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void showDialog() {
        // The loading dialog is created once and then reused on later requests.
        if (dialog == null) {
            dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中....").show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Safe to call before any dialog was shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Converts a duration in milliseconds to hours, rounded half up to one decimal, as text. For
     * example, 1,000,000 ms is 0.2777… hours and shows as "0.3".
     */
    private String toHour(int x) {
        float aFloat = (float) x / TOTAL;
        // new BigDecimal(float) keeps the float's exact binary value, so rounding acts on that
        // value. 900,000 ms is exactly 0.25 hours and rounds half up to 0.3.
        BigDecimal b = new BigDecimal(aFloat);
        // doubleValue and then the float cast give the one-decimal number that String.valueOf
        // prints, for example 0.3 or 1.5.
        float vale = (float) b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.valueOf(vale);
    }

    @Override
    public void getDurationStaticsSucc(ApplyUserWeekResult applyUserWeekResult) {
        LogUtil.i(applyUserWeekResult.toString());
        // Fresh lists for every response, so the chart only ever shows the latest result.
        dates = new ArrayList<>();
        games = new ArrayList<>();
        socials = new ArrayList<>();
        internets = new ArrayList<>();
        videos = new ArrayList<>();
        // The right arrow is shown only when the range does not end today.
        if (mTextEndTime.getText().toString().equals(TimeUtils.getTodayDate())) {
            imageViewRight.setVisibility(View.GONE);
        } else {
            imageViewRight.setVisibility(View.VISIBLE);
        }
        LogUtil.i(String.valueOf(applyUserWeekResult.getResult().getAppUseInfoCategory().getGame()));
        // Kept in a field and read below for the four total-hour texts.
        appUseInfoCategoryBean = applyUserWeekResult.getResult().getAppUseInfoCategory();
        //周内每天的 游戏 多媒体 上网工具 社交
        List<ApplyUserWeekResult.ResultBean.AppUseInfoDurationCategorysBean> durationCategorysLists = applyUserWeekResult.getResult().getAppUseInfoDurationCategorys();
        // A null per-day list leaves dates empty. linedata still gives the chart four empty
        // series.
        if (durationCategorysLists != null) {
            for (ApplyUserWeekResult.ResultBean.AppUseInfoDurationCategorysBean categorys : durationCategorysLists) {
                // Same conversion as in the month view: a leading yyyy-MM-dd becomes MM-dd, and
                // anything unparsable is kept as sent.
                String strDate = ChartUtils.dateToString(categorys.getDate());
                dates.add(strDate);
            }
        }
        LogUtil.i(dates.toString());
        if (dates.size() > 0) {
            // Maps an x value to a date label by index. Entries use the loop index i as x, so
            // label i and point i describe the same day. If a response has no dates, the formatter
            // from the previous response is kept.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Reads the field dates when the labels are drawn. With seven days, the seven
                    // forced labels fall on x = 0 through 6, so value 3.0 shows dates.get(3).
                    return dates.get((int) value);
                }
            });
        }
        // Each day's category durations become hours on the y axis. All four series share the same
        // x index.
        for (int i = 0; durationCategorysLists != null && i < durationCategorysLists.size(); i++) {
            // Each category's milliseconds divided by TOTAL give hours. For example, 2,700,000 ms
            // of game time becomes a point at y = 0.75 on day i.
            float gameY = (float) durationCategorysLists.get(i).getAppUseInfoCategory().getGame() / TOTAL;
            float videosY = (float) durationCategorysLists.get(i).getAppUseInfoCategory().getVideo() / TOTAL;
            float interY = (float) durationCategorysLists.get(i).getAppUseInfoCategory().getInternet() / TOTAL;
            float socialY = (float) durationCategorysLists.get(i).getAppUseInfoCategory().getSocial() / TOTAL;
            games.add(new Entry(i, gameY));
            videos.add(new Entry(i, videosY));
            internets.add(new Entry(i, interY));
            socials.add(new Entry(i, socialY));
            LogUtil.i(games.toString());
            LogUtil.i(videos.toString());
            LogUtil.i(socials.toString());
            LogUtil.i(internets.toString());
        }
        // 填写文本
        textViewGame.setText("游戏:" + toHour(appUseInfoCategoryBean.getGame()) + "小时");
        textViewVidio.setText("多媒体:" + toHour(appUseInfoCategoryBean.getVideo()) + "小时");
        textViewInter.setText("上网工具:" + toHour(appUseInfoCategoryBean.getInternet()) + "小时");
        textViewSocial.setText("社交:" + toHour(appUseInfoCategoryBean.getSocial()) + "小时");
        // Style is applied again before the new data is set.
        setType();
        // Runs after the loop so the four lists are complete. It installs them as the chart data
        // and redraws.
        linedata();
        mLineChart.invalidate();
        // The field now points at the list the new adapter holds, which is what onClick clears on
        // the next arrow press.
        useInfos = applyUserWeekResult.getResult().getAppUseInfos();
        // With a null app list, the previous adapter stays on the list view.
        if (useInfos != null) {
            // The adapter is given the same one-hour divisor in milliseconds as TOTAL.
            myAdapter = new MyWeekAdapter(getContext(), useInfos, 60 * 60 * 1000L);
            mListView.setAdapter(myAdapter);
        }
        for (int i = 0; useInfos != null && i < useInfos.size(); i++) {
            LogUtil.i(String.valueOf(useInfos.get(i).getUseTime()));
        }
    }

    @Override
    public void getDurationStaticsError(String e) {
        // On error, the previous chart and list are left as they are; only a toast is shown.
        TastyToast.makeText(getContext(), e, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }
}
