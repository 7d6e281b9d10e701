/*
 * Drives the usage-record screen end to end in Robolectric. homeWithUsage logs a parent in and has
 * a ChildDevice report four apps' usage for today, and openRecord reaches RecordActivity from the
 * home screen. Each test then picks the day, week or month fragment and waits until its chart
 * shows the expected figures. Charts are read through private fields with ReflectionHelpers and
 * flattened into short strings by slices and lines, so one assertEquals covers a whole chart.
 * Arrow clicks move the shown date or range, and tests step back and then forward to check that
 * the forward arrow hides again at today.
 */
package com.alnedor.parent.module.applyModule;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.applyModule.fragment.DateFragment;
import com.alnedor.parent.module.applyModule.fragment.WeekUsageFragment;
import com.alnedor.parent.module.applyModule.fragment.MonthUsageFragment;
import com.alnedor.parent.module.applyModule.view.RecordActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.server.ChildDevice;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.alnedor.parent.module.appManage.AppManageJobsTest.expectToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 使用记录: 日 / 周 / 月 三个标签页, 孩子端今天用了 坦克大战 90 分钟, 视频播放器 30 分钟, 聊天 15 分钟, 作业辅导 50 分钟
 */
public class UsageRecordTest extends AppTestBase {

    /**
     * Taken once when the class loads; it is both the day the usage is reported on and the
     * expected date label.
     */
    private static final String TODAY = TimeUtils.getTodayDate();
    /**
     * The text the pie centre shows for a day without records, compared whole against the
     * reflected centre text.
     */
    private static final String NO_USAGE = "使用记录是孩子端完成一次使用后才会显示";

    @Test
    public void dayTabShowsPieAndAppsAndStepsDays() throws Exception {
        RecordActivity record = openRecord();
        final DateFragment day = fragment(record, DateFragment.class);
        final PieChart pie = day.getView().findViewById(R.id.mPieCharView);
        // The total is 90 + 30 + 15 + 50 = 185 minutes, shown as 3 hours 5 minutes; waiting first
        // lets the server's answer reach the chart before anything is asserted.
        waitUntil(centreIs(pie, "共3 小时\n 5 分钟"));
        assertEquals(TODAY, text(day, R.id.dataTextView));
        // Slice values are rounded percentages of 185 minutes: 90 gives 48.6, so 49; 15 gives 8.1,
        // so 8; 50 gives 27.0, so 27; 30 gives 16.2, so 16. Two entries with no label and value 0
        // sit between them.
        assertEquals("游戏49,0,0,社交8,学习27,视频16", slices(pie));
        assertTrue(texts(day.getView()).containsAll(Arrays.asList("坦克大战", "1小时30分钟", "作业辅导", "50分钟", "视频播放器", "30分钟", "聊天", "15分钟")));
        // The forward arrow stays hidden while today is shown, since there is no later day to move
        // to.
        assertEquals(View.GONE, day.getView().findViewById(R.id.imageHou).getVisibility());
        draw(pie);

        // 前一天没有使用记录
        day.getView().findViewById(R.id.imageQian).performClick();
        waitUntil(centreIs(pie, NO_USAGE));
        // One click back moves the label to yesterday and brings the forward arrow back.
        assertEquals(daysAgo(1), text(day, R.id.dataTextView));
        assertEquals(View.VISIBLE, day.getView().findViewById(R.id.imageHou).getVisibility());
        // texts collects strings from the fragment's whole view tree, so the app list must no
        // longer hold today's entries.
        assertFalse(texts(day.getView()).contains("坦克大战"));

        day.getView().findViewById(R.id.imageHou).performClick();
        waitUntil(centreIs(pie, "共3 小时\n 5 分钟"));
        assertEquals(TODAY, text(day, R.id.dataTextView));
        assertEquals(View.GONE, day.getView().findViewById(R.id.imageHou).getVisibility());
    }

    @Test
    public void weekTabShowsFourLinesAndHoursAndMovesRange() throws Exception {
        RecordActivity record = openRecord();
        ((TabLayout) record.findViewById(R.id.applyTab)).getTabAt(1).select();
        final WeekUsageFragment week = fragment(record, WeekUsageFragment.class);
        final LineChart chart = week.getView().findViewById(R.id.mLineChart);
        // The week ends today, so only the last of the seven days carries usage; 90 minutes shows
        // as 1.5 hours.
        waitUntil(textIs(week, R.id.textViewGame, "游戏:1.5小时"));
        assertEquals(daysAgo(6), text(week, R.id.mTextStartTime));
        assertEquals(TODAY, text(week, R.id.mTextEndTime));
        // Chat's 15 minutes is 0.25 hours and is printed as 0.3; no reported app falls under 上网工具,
        // so it reads 0.0.
        assertEquals(Arrays.asList("多媒体:0.5小时", "上网工具:0.0小时", "社交:0.3小时"), Arrays.asList(
                text(week, R.id.textViewVidio), text(week, R.id.textViewInter), text(week, R.id.textViewSocial)));
        // Each of the four lines has seven points, oldest day first; lines() rounds to one
        // decimal, so 0.25 becomes 0.3 here too.
        assertEquals("游戏[0 0 0 0 0 0 1.5] 多媒体[0 0 0 0 0 0 0.5] 上网工具[0 0 0 0 0 0 0] 社交[0 0 0 0 0 0 0.3]", lines(chart));
        // The x-axis formatter maps index 0 to six days ago and index 6 to today, both as MM-dd.
        assertEquals(shortDate(6), chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis()));
        assertEquals(shortDate(0), chart.getXAxis().getValueFormatter().getFormattedValue(6f, chart.getXAxis()));
        assertTrue(texts(week.getView()).containsAll(Arrays.asList("坦克大战", "1.5小时", "聊天", "0.3小时")));
        draw(chart);

        // 往前一天: 今天移出范围
        week.getView().findViewById(R.id.imageViewLeft).performClick();
        // Shifting the range one day back drops today, so every category falls to zero.
        waitUntil(textIs(week, R.id.textViewGame, "游戏:0.0小时"));
        assertEquals(daysAgo(7) + " " + daysAgo(1), text(week, R.id.mTextStartTime) + " " + text(week, R.id.mTextEndTime));
        assertEquals(shortDate(1), chart.getXAxis().getValueFormatter().getFormattedValue(6f, chart.getXAxis()));
        assertEquals(View.VISIBLE, week.getView().findViewById(R.id.imageViewRight).getVisibility());

        week.getView().findViewById(R.id.imageViewRight).performClick();
        waitUntil(textIs(week, R.id.textViewGame, "游戏:1.5小时"));
        assertEquals(TODAY, text(week, R.id.mTextEndTime));
        assertEquals(View.GONE, week.getView().findViewById(R.id.imageViewRight).getVisibility());
    }

    @Test
    public void monthTabShowsThisMonthAndStepsMonths() throws Exception {
        RecordActivity record = openRecord();
        ((TabLayout) record.findViewById(R.id.applyTab)).getTabAt(2).select();
        final MonthUsageFragment month = fragment(record, MonthUsageFragment.class);
        final LineChart chart = month.getView().findViewById(R.id.mLineChart);
        waitUntil(textIs(month, R.id.textViewGame, "游戏:1.5小时"));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The month range runs from the 1st of the current month to today.
        assertEquals(format(c) + " " + TODAY, text(month, R.id.mTextStartTime) + " " + text(month, R.id.mTextEndTime));
        assertEquals("社交:0.3小时", text(month, R.id.textViewSocial));
        // mData is a private chart field read by reflection. The month chart holds four lines with
        // one point per day so far, e.g. 17 points on the 17th.
        LineData data = ReflectionHelpers.getField(chart, "mData");
        assertEquals(4, data.getDataSets().size());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), data.getDataSets().get(0).getEntryCount());
        assertTrue(texts(month.getView()).contains("坦克大战"));
        draw(chart);

        // 上个月: 1 号到月底
        month.getView().findViewById(R.id.imageViewLeft).performClick();
        waitUntil(textIs(month, R.id.textViewGame, "游戏:0.0小时"));
        // c still sits on the 1st, so stepping a month back cannot spill over into a shorter
        // month; it is then moved to that month's last day.
        c.add(Calendar.MONTH, -1);
        String start = format(c);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(start + " " + format(c), text(month, R.id.mTextStartTime) + " " + text(month, R.id.mTextEndTime));
        assertEquals(View.VISIBLE, month.getView().findViewById(R.id.imageViewRight).getVisibility());

        month.getView().findViewById(R.id.imageViewRight).performClick();
        waitUntil(textIs(month, R.id.textViewGame, "游戏:1.5小时"));
        assertEquals(View.GONE, month.getView().findViewById(R.id.imageViewRight).getVisibility());
    }

    /** 离开再回到使用记录: 日标签仍是所显示那天的数据, 周标签仍请求所显示的范围 */
    @Test
    public void comingBackKeepsShownDayAndRange() throws Exception {
        HomeActivity home = homeWithUsage();
        click(home, R.id.ll_b);
        // Built through an ActivityController from the intent the home screen started, so the test
        // can drive the pause, stop, restart and resume cycle itself.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecordActivity record = controller.get();
        DateFragment day = fragment(record, DateFragment.class);
        final PieChart pie = day.getView().findViewById(R.id.mPieCharView);
        WeekUsageFragment week = fragment(record, WeekUsageFragment.class);
        waitUntil(centreIs(pie, "共3 小时\n 5 分钟"));
        waitUntil(textIs(week, R.id.textViewGame, "游戏:1.5小时"));
        // Both fragments are moved off their default date before leaving; a reload on return that
        // fell back to today would fail the checks below.
        day.getView().findViewById(R.id.imageQian).performClick();
        waitUntil(centreIs(pie, NO_USAGE));
        week.getView().findViewById(R.id.imageViewLeft).performClick();
        waitUntil(textIs(week, R.id.textViewGame, "游戏:0.0小时"));

        controller.pause().stop().restart().resume();
        settle(1500);
        assertEquals(daysAgo(1), text(day, R.id.dataTextView));
        assertEquals(NO_USAGE, ReflectionHelpers.getField(pie, "mCenterText").toString());
        assertEquals(daysAgo(7) + " " + daysAgo(1), text(week, R.id.mTextStartTime) + " " + text(week, R.id.mTextEndTime));
        assertEquals("游戏:0.0小时", text(week, R.id.textViewGame));
        // Still seven daily points after the restart, the length of one week range.
        assertEquals(7, ((LineData) ReflectionHelpers.getField(week.getView().findViewById(R.id.mLineChart), "mData"))
                .getDataSets().get(0).getEntryCount());
    }

    /** 没有存孩子时点日、周的箭头: 照样按所显示的日期向服务端要, 显示服务端的回答 */
    @Test
    public void arrowsWithNoChildStoredShowTheServersAnswer() throws Exception {
        // Only the parent logs in and no child is bound, so the arrow clicks below are answered
        // with the 未绑定孩子 toast.
        loginParent();
        RecordActivity record = launch(RecordActivity.class);
        final DateFragment day = fragment(record, DateFragment.class);
        expectToast("未绑定孩子", () -> day.getView().findViewById(R.id.imageQian).performClick());
        // The day label still moves back even though the request was refused.
        assertEquals(daysAgo(1), text(day, R.id.dataTextView));
        final WeekUsageFragment week = fragment(record, WeekUsageFragment.class);
        expectToast("未绑定孩子", () -> week.getView().findViewById(R.id.imageViewLeft).performClick());
        assertEquals(daysAgo(7) + " " + daysAgo(1), text(week, R.id.mTextStartTime) + " " + text(week, R.id.mTextEndTime));
    }

    // ---------------- helpers ----------------

    /** 首页从 "使用记录" 打开 RecordActivity, 标签为 日 周 月 */
    private static RecordActivity openRecord() throws Exception {
        HomeActivity home = homeWithUsage();
        click(home, R.id.ll_b);
        RecordActivity record = next(home, RecordActivity.class);
        TabLayout tabs = record.findViewById(R.id.applyTab);
        // The three tab titles are joined into 日周月, which checks their order as well as their
        // text.
        assertEquals("日周月", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        return record;
    }

    /** 家长登录, 孩子端绑定并上报今天的使用, 回到首页 */
    private static HomeActivity homeWithUsage() throws Exception {
        loginParent();
        // The child device id and the bind code taken from the test server tie this device to the
        // parent's account.
        ChildDevice child = new ChildDevice(server.baseUrl(), "child-usage");
        child.bind(server.bindCodeOf(PARENT_PHONE));
        child.reportStatus(true, null, 80);
        child.reportApps(Arrays.asList(ChildDevice.app("com.demo.game.tank", "坦克大战", "1"),
                ChildDevice.app("com.demo.video", "视频播放器", "3"), ChildDevice.app("com.demo.chat", "聊天", "4"),
                ChildDevice.app("com.demo.study.homework", "作业辅导", "5")));
        // Durations are milliseconds: 90 × 60000 is 90 minutes, starting at 08:00 today.
        child.reportUsage("com.demo.game.tank", TODAY + " 08:00:00", 90 * 60000L);
        child.reportUsage("com.demo.video", TODAY + " 09:30:00", 30 * 60000L);
        child.reportUsage("com.demo.chat", TODAY + " 10:00:00", 15 * 60000L);
        child.reportUsage("com.demo.study.homework", TODAY + " 11:00:00", 50 * 60000L);
        return homeShowingChild();
    }

    /**
     * Idles the main looper first so pending fragment transactions commit before the fragment
     * manager is searched. It returns the first fragment of the requested type or fails the test.
     */
    private static <T extends Fragment> T fragment(RecordActivity record, Class<T> type) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : record.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Throws if the id is not a TextView in the fragment's view or the view does not exist yet.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Returned as a Callable so every call re-reads the text, instead of comparing a value
     * captured once.
     */
    private static Callable<Boolean> textIs(final Fragment f, final int id, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(f, id));
            }
        };
    }

    /** 饼图中心的文字 (setCenterText 设的) */
    private static Callable<Boolean> centreIs(final PieChart pie, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The Object cast makes Java choose String.valueOf(Object), so a null centre text
                // becomes "null" rather than going to the char[] overload.
                return expected.equals(String.valueOf((Object) ReflectionHelpers.getField(pie, "mCenterText")));
            }
        };
    }

    /** 饼图的六块: 标签和百分比, 如 "游戏49,0,..." */
    private static String slices(PieChart pie) {
        // Reads the pie's private data and prints each entry as its label followed by its value
        // rounded to a whole number, with commas in between.
        PieDataSet set = ((PieData) ReflectionHelpers.getField(pie, "mData")).getDataSet();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            s.append(i == 0 ? "" : ",").append(set.getEntryForIndex(i).getLabel()).append(Math.round(set.getEntryForIndex(i).getValue()));
        }
        return s.toString();
    }

    /** 折线: 每条线的名字和各点的小时数 (一位小数) */
    private static String lines(LineChart chart) {
        StringBuilder s = new StringBuilder();
        for (LineDataSet set : ((LineData) ReflectionHelpers.getField(chart, "mData")).getDataSets()) {
            s.append(s.length() == 0 ? "" : " ").append(set.getLabel()).append("[");
            for (int i = 0; i < set.getEntryCount(); i++) {
                // Rounds to one decimal: 0.25 × 10 = 2.5, Math.round gives 3, so 0.3. Whole values
                // such as 0.0 print as 0.
                float y = Math.round(set.getEntryForIndex(i).getY() * 10) / 10f;
                s.append(i == 0 ? "" : " ").append(y == (int) y ? String.valueOf((int) y) : String.valueOf(y));
            }
            s.append("]");
        }
        return s.toString();
    }

    /** 动画走完后把图画一遍 (标签、图例、中心文字都要画得出来) */
    private static void draw(View chart) {
        // Runs the main looper two seconds ahead so the chart animations finish before drawing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Width and height are kept at least 1 because Bitmap.createBitmap rejects zero sizes,
        // which an unmeasured view reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so days ago also works in the first days
        // of a month.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return format(c);
    }

    private static String shortDate(int daysAgo) {
        // substring(5) drops the yyyy- prefix and leaves MM-dd, the form the x-axis labels use.
        return daysAgo(daysAgo).substring(5);
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
