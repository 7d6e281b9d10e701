/*
 * Shows one day's app usage for the stored student as a pie chart of six categories and as a list
 * of apps sorted by use time. onStart sends the date in the label to the presenter, and the answer
 * comes back through getDayStatisticsSuccess or getDayStatisticsError, while showDialog and
 * dismissDialog toggle a loading dialog. A success sums the category times, sets the center text,
 * turns each category into a rounded percentage slice and rebuilds the list adapter. The two
 * arrows move the label one day back or forward and request that day again, and the forward arrow
 * is hidden whenever the label shows today.
 */
package com.alnedor.parent.module.applyModule.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.myview.MyListView;
import com.alnedor.parent.module.applyModule.adapter.MyAdapter;
import com.alnedor.parent.module.applyModule.bean.ApplyUseInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserBean;
import com.alnedor.parent.module.applyModule.contract.ApplyUserContract;
import com.alnedor.parent.module.applyModule.presenter.ApplyUserPresenter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class DateFragment extends Fragment implements OnChartValueSelectedListener, ApplyUserContract.View,View.OnClickListener {
    private View view;
    private PieChart mPieChart;
    private MyListView listView;
    private TextView dataTextView;
    private ApplyUserContract.Presenter presenter;
    private Dialog dialog;
    /**
     * Always six slices built by setDataPre, one per category in a fixed order; replaced on each
     * successful response.
     */
    private ArrayList<PieEntry> entries;
    /**
     * Read in onStart and reused by onClick for every later request made with the arrows.
     */
    private long id;
    /**
     * Rebuilt from scratch on each successful response, so entries from the previous day never mix
     * in.
     */
    private List<ApplyUserBean.ResultBean.AppUseInfosBean> listAppUserInfos=null;
    private MyAdapter myAdapter;
    private ApplyUserBean.ResultBean.AppUseInfosBean.PackageModBean packageModBean=null;
    private ApplyUserBean.ResultBean.AppUseInfoCategoryBean appUseInfoCategoryBean;
    private ImageView imageQian;
    private ImageView imageHou;
    // 按使用时长从大到小排序
    private class  MyCompare implements Comparator<ApplyUserBean.ResultBean.AppUseInfosBean> {
        /**
         * Equal use times return 0, and because Collections.sort is stable, apps with the same
         * time keep the order the response gave them.
         */
        @Override
        public int compare(ApplyUserBean.ResultBean.AppUseInfosBean o1, ApplyUserBean.ResultBean.AppUseInfosBean o2) {
                int n1 = 0;
                if (o1.getUseTime() < o2.getUseTime()) {
                    n1 = 1;
                } else if (o1.getUseTime() > o2.getUseTime()) {
                    n1 = -1;
                }
                return n1;
            }
        }
    /**
     * Written by getDayStatisticsSuccess and read by generateCenterSpannableText, so both must be
     * assigned before the center text is generated.
     */
    String TotalTimeHH=null;
    String TimeMM=null;
    public DateFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_date, null);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A student id of 0 means none is stored, so no request is sent here; the presenter is
        // still created for the arrows. The data is fetched on every start for the day the date
        // label shows.
        id = SPUtilSetting.getStudentId(getContext());
        LogUtil.d(id + "");
        presenter = new ApplyUserPresenter(this);
        if (id != 0) {
            presenter.getDayStatistics(new ApplyUseInput(id, dataTextView.getText().toString()));
        }
    }

    private void initView() {
        mPieChart = view.findViewById(R.id.mPieCharView);
        dataTextView = view.findViewById(R.id.dataTextView);
        listView = view.findViewById(R.id.listView);
        imageQian = view.findViewById(R.id.imageQian);
        imageHou = view.findViewById(R.id.imageHou);
        // Hidden at first because the label starts on today, and there is no later day to step to.
        imageHou.setVisibility(View.GONE);
        imageQian.setOnClickListener(this);
        imageHou.setOnClickListener(this);

        // The label doubles as the current date state: onStart and onClick both read it, so it
        // must hold today before onStart sends the first request.
        dataTextView.setText(TimeUtils.getTodayDate());
        LogUtil.i(dataTextView.getText().toString());
        // The chart converts slice values into shares of their sum, so rounded percentages that
        // add up to 99 or 101 still fill the whole circle.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        //设置偏移
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        // 设置是否是中间是空心
        mPieChart.setDrawHoleEnabled(true);
        //设置空心颜色和透明度
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // 设置空心的半径
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        //设置HoleCenter(中间文字) 属性
        mPieChart.setCenterTextSize(16);
        mPieChart.setCenterTextTypeface(Typeface.DEFAULT);
        // 设置显示中间文字
        mPieChart.setDrawCenterText(true);
        // 设置饼状图的起始位置
        mPieChart.setRotationAngle(30f);
        // 设置是否可以旋转
        mPieChart.setRotationEnabled(true);
        //设置是否高亮
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);
        //设置显示动画属性
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        // 设置水平方向显示的位置（表格位置）
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        //设置显示类型(垂直显示)
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        //设置是否在中间显示表格
        l.setDrawInside(false);
        //设置是否显示表格
        l.setEnabled(false);
    }

    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        // 设置扇形之间的距离
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // The data set picks a color by entry index, cycling through this list; since setDataPre
        // always emits six entries in the same order, each category keeps the same color from day
        // to day.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(149, 201, 128));
        colors.add(Color.rgb(237, 210, 93));
        colors.add(Color.rgb(26, 160, 47));
        colors.add(Color.rgb(89, 94, 229));
        colors.add(Color.rgb(15, 172, 165));
        colors.add(Color.rgb(237, 64, 212));
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        // 将百分比线移动位置，
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        // 设置百分比线的长度
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        //设置百分比线的样式
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        // PieData为百分比，仅仅设置为百分比
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // 设置内部文字
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // Clears a highlight left from the previous data so no slice stays shifted out after
        // switching days.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Picks the center text from the two strings set by the success callback: the usage hint when
     * both read as zero, otherwise the total prefixed with 共; the one remaining combination,
     * nonzero hours with TimeMM equal to the zero string, leaves it null.
     */
    private CharSequence generateCenterSpannableText() {
        SpannableString s = null;
       if("0".equals(TotalTimeHH)&&"0 小时\n ".equals(TimeMM)){
            s = new SpannableString("使用记录是孩子端完成一次使用后才会显示");
        }
       else if("0".equals(TotalTimeHH)&&!"0 小时\n ".equals(TimeMM)){
            s = new SpannableString("共"+TimeMM);
        }
       else if(!"0".equals(TotalTimeHH)&&!"0 小时\n ".equals(TimeMM)){
           s = new SpannableString("共"+TimeMM);
       }
        return s;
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
        // Calling this before any showDialog does nothing, since no dialog exists yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns a as a percent of b rounded to whole percents: 1 of 3 gives 0.333…, rounded half-up
     * to 0.33, then 33; 2 of 3 gives 67. A zero b gives 0 instead of dividing by zero.
     */
    private float rePre(int a,int b){
        double f=0L;
        double c=0L;
        if(b==0){
            return 0f;
        }
        c=a;
        f=c/b;
        f=new BigDecimal(f).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        // The cast applies to f before multiplying, so the result is the two-decimal ratio times
        // 100 in float precision.
        return (float) f * 100f;
    }
    @Override
    public void getDayStatisticsSuccess(ApplyUserBean applyUserBean) {
        LogUtil.d(String.valueOf(applyUserBean));
        // A null response is only logged; the chart and list keep showing the previous data.
        if (applyUserBean == null) {
            LogUtil.i(String.valueOf(applyUserBean));
        } else {
            // The forward arrow is shown only when the label is before today, which requires the
            // label to use the same format as TimeUtils.getTodayDate.
            if (dataTextView.getText().toString().equals(TimeUtils.getTodayDate())){
                imageHou.setVisibility(View.GONE);
            }else{
                imageHou.setVisibility(View.VISIBLE);
            }
            listAppUserInfos = new ArrayList<ApplyUserBean.ResultBean.AppUseInfosBean>();
            LogUtil.i(applyUserBean.toString());
            //游戏
            appUseInfoCategoryBean = applyUserBean.getResult().getAppUseInfoCategory();
            int game = appUseInfoCategoryBean.getGame();
            //上网
            int internet = appUseInfoCategoryBean.getInternet();
            //其它
            int other = appUseInfoCategoryBean.getOther();
            //社交
            int social = appUseInfoCategoryBean.getSocial();
            //学习
            int study = appUseInfoCategoryBean.getStudy();
            //视频
            int video = appUseInfoCategoryBean.getVideo();
            // When every category is 0, rePre returns 0 for all six, so each slice is a zero
            // entry.
            int total=game+internet+other+social+study+video;
            // Integer division by 3,600,000 gives whole hours when the times are milliseconds:
            // 5,400,000 gives "1", and anything under 3,600,000 gives "0".
            TotalTimeHH=String.valueOf(total / (60 * 60 * 1000));
            TimeMM= TimeUtils.formatTime3(total);
            //中心JPchart
            mPieChart.setCenterText(generateCenterSpannableText());
            setDataPre(game, internet, other, social, study, video, total);
            if (entries != null){
                setData(entries);
                mPieChart.invalidate();
                LogUtil.i(appUseInfoCategoryBean.toString());
                LogUtil.i(String.valueOf(game));
                LogUtil.d(""+TimeMM);
                LogUtil.d(""+TotalTimeHH);
                // Copies every app entry into the fresh list before sorting it by use time.
                for (ApplyUserBean.ResultBean.AppUseInfosBean  infos : applyUserBean.getResult().getAppUseInfos()) {
                    packageModBean = infos.getPackageMod();
                    listAppUserInfos.add(infos);
                }
                if (listAppUserInfos.size() > 0) {
                    Collections.sort(listAppUserInfos, new MyCompare());
                }
                // A new adapter replaces the old one on each response and also receives the day's
                // total alongside the sorted list.
                myAdapter = new MyAdapter(getContext(), listAppUserInfos,total);
                listView.setAdapter(myAdapter);
            }
        }
    }

    /**
     * Converts each category time into a percent of the total and always adds six entries in the
     * order game, internet, other, social, study, video.
     */
    private void setDataPre(int game, int internet, int other, int social, int study, int video, int total) {

       float one= rePre(game, total);
        float two= rePre(internet,total);
       float three= rePre(other,total);
       float four= rePre(social,total);
       float five= rePre(study,total);
       float six= rePre(video,total);
        entries = new ArrayList<>();
        if(one>0){
            entries.add(new PieEntry(one, "游戏"));
        }else{
            // A zero-percent category still gets an unlabeled zero entry, so the entry count and
            // the index-based colors stay fixed.
            entries.add(new PieEntry(0, ""));
        }
        if(two>0){
            entries.add(new PieEntry(two, "上网"));
        }else{
            entries.add(new PieEntry(0, ""));
        }
        if(three>0){
            entries.add(new PieEntry(three, "其它"));
        }else{
            entries.add(new PieEntry(0, ""));
        }
        if(four>0){
            entries.add(new PieEntry(four, "社交"));
        }else{
            entries.add(new PieEntry(0, ""));
        }if(five>0){
            entries.add(new PieEntry(five, "学习"));
        }else{
            entries.add(new PieEntry(0, ""));
        }
        if(six>0){
            entries.add(new PieEntry(six, "视频"));
        }else{
            entries.add(new PieEntry(0, ""));
        }
    }

    @Override
    public void getDayStatisticsError(String msg) {
        // Shows the message as a long error toast and leaves the current chart and list as they
        // are.
        TastyToast.makeText(getContext(), msg, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void onClick(View v) {
        // The label must hold a date TimeUtils.zhuanTime can parse, which holds while it is set
        // only from getTodayDate or the two day-shift helpers.
        String str = dataTextView.getText().toString();
        Date date = TimeUtils.zhuanTime(str);
        switch (v.getId()){
            case R.id.imageQian:
                // Despite its name, getNextDay returns the day before, so this arrow steps back.
                String nextDay = getNextDay(date);
                dataTextView.setText(nextDay);
                presenter.getDayStatistics(new ApplyUseInput(id, nextDay));
                break;
                case R.id.imageHou:
                    // Steps one day forward; this arrow is only visible when the label is before
                    // today.
                    String houDay = getHouDay(date);
                    dataTextView.setText(houDay);
                    presenter.getDayStatistics(new ApplyUseInput(id, houDay));
                    break;
        }
    }
    /**
     * Subtracts one calendar day, letting Calendar roll over month and year boundaries, so the
     * first of a month becomes the last day of the previous month; the result is formatted as
     * yyyy-MM-dd.
     */
    public static String getNextDay(Date date) {//获取传入时间的前一天时间
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -1);
        Date y = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String tomorrowDay = format.format(y);

        return tomorrowDay;
    }
    /**
     * Adds one calendar day with the same rollover and yyyy-MM-dd formatting as getNextDay.
     */
    public static String getHouDay(Date date) {//获取传入时间的后一天时间
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 1);
        Date y = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String tomorrowDay = format.format(y);

        return tomorrowDay;

    }
}
