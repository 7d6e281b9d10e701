/*
 * Checks editing of the child's schedules: the school-day and weekend tabs of UpdateTimeActivity,
 * the holiday mode screen, and the templates menu with its mode screens. Each edit test starts
 * from homeWithChild and schedules in AppManageJobsTest, changes a slot with pickTime or an hours
 * field by typing, leaves with the back key, which saves, then opens the schedules again to read
 * what was stored. Going by the expected values, shown() joins a view tree's texts with |, so
 * assertions compare prefixes, suffixes or pieces of that string.
 */
package com.alnedor.parent.module.manageTemplates;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.fragment.TemplatesFragment;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.appManage.view.ClassNotesActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.parent.module.manageTemplates.fragment.ClassFragment;
import com.alnedor.parent.module.manageTemplates.fragment.WeekFragment;
import com.alnedor.parent.module.manageTemplates.view.FreedomModeActivity;
import com.alnedor.parent.module.manageTemplates.view.HolidayModeActivity;
import com.alnedor.parent.module.manageTemplates.view.ManageTemplatesActivity;
import com.alnedor.parent.module.manageTemplates.view.RetreatModeActivity;
import com.alnedor.parent.module.manageTemplates.view.SchoolModeActivity;
import com.alnedor.parent.module.manageTemplates.view.UpdateTimeActivity;

import org.junit.Test;

import static com.alnedor.parent.module.appManage.AppManageJobsTest.expectToast;
import static com.alnedor.parent.module.appManage.AppManageJobsTest.fragment;
import static com.alnedor.parent.module.appManage.AppManageJobsTest.homeWithChild;
import static com.alnedor.parent.module.appManage.AppManageJobsTest.pickTime;
import static com.alnedor.parent.module.appManage.AppManageJobsTest.schedules;
import static com.alnedor.parent.module.appManage.AppManageJobsTest.shown;
import static com.alnedor.parent.module.appManage.AppManageJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Editing the school and holiday modes from the schedules, and the templates menu (模板管理).
 */
public class TemplatesJobsTest extends AppTestBase {

    private static View slot(RecyclerView list, int row, int id) {
        // getChildAt counts only the rows attached on screen, so row must be a laid-out row, not
        // an adapter position.
        return list.getChildAt(row).findViewById(id);
    }

    private static View classTab(UpdateTimeActivity edit) {
        return tab(edit, ClassFragment.class);
    }

    private static View tab(UpdateTimeActivity edit, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type, failing the test if
        // the screen has none.
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Leaves the screen with the back key, which saves. */
    private static void back(Activity activity) throws Exception {
        // A full key press, down then up, as the screen may act on either.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Waits only for the screen to finish; callers then settle so the save has time to land
        // before the schedules are opened again.
        waitUntil(activity::isFinishing);
    }

    private static String screen(Activity activity) {
        // Reads only the activity's own content view, so any toolbar or other window decoration is
        // left out of the string.
        return shown(activity.findViewById(android.R.id.content));
    }

    @Test
    public void editSchoolModeIsSavedAndShown() throws Exception {
        HomeActivity home = homeWithChild();
        AppManageActivity manage = schedules(home);
        click(manage, R.id.imageButton_a);
        UpdateTimeActivity edit = next(manage, UpdateTimeActivity.class);
        View tab = classTab(edit);
        // The child's default school day: 9小时30分钟 of open time, its first slot 08:00 to 12:00 and
        // blocked; games and video at 1 hour each.
        assertTrue(shown(tab), shown(tab).startsWith("开放时长: |9小时30分钟|上午上课|08:00|-|12:00|禁用"));
        assertTrue(shown(tab).endsWith("游戏|1|小时|影音|1|小时"));

        RecyclerView slots = tab.findViewById(R.id.recyclerView_update_time);
        // Moving the first slot's end to 11:30 also moves the next free slot's start to 11:30, so
        // neighbouring slots stay joined.
        pickTime(slot(slots, 0, R.id.et_end_time), 11, 30);
        // 1.5 hours is stored and later shown as 1小时30分钟.
        type(edit, R.id.et_game, "1.5");
        assertTrue(shown(tab), shown(tab).startsWith("开放时长: |9小时|上午上课|08:00|-|11:30|禁用|自由活动|11:30|-|14:00"));
        back(edit);
        settle(500);

        // A fresh schedules screen, so the values come from what was stored, not from the edited
        // screen.
        manage = schedules(home);
        View v = fragment(manage, TemplatesFragment.class).getView();
        assertTrue(shown(v), shown(v.findViewById(R.id.recycler_view_1)).startsWith("上午上课|08:00-11:30|禁用|自由活动|11:30-14:00|开放"));
        click(manage, R.id.mBtnTextView);
        assertTrue(screen(next(manage, ClassNotesActivity.class)).endsWith("|游戏|1小时30分钟|影音|1小时"));
    }

    @Test
    public void slotPickerChecks() throws Exception {
        HomeActivity home = homeWithChild();
        AppManageActivity manage = schedules(home);
        click(manage, R.id.imageButton_a);
        View tab = classTab(next(manage, UpdateTimeActivity.class));
        RecyclerView slots = tab.findViewById(R.id.recyclerView_update_time);

        // The free slot's start is refused at the click, before any picker opens.
        expectToast("自由活动时间不能修改", () -> slot(slots, 1, R.id.et_start_time).performClick());
        // Three refused picks on the 08:00–12:00 slot: an end of 07:59 before the start, an end of
        // 08:00 equal to it, and a start of 12:01 after the end; the check that follows shows none
        // of them was kept.
        expectToast("结束时间不能小于开始时间", () -> pickTimeQuietly(slot(slots, 0, R.id.et_end_time), 7, 59));
        expectToast("结束时间和开始时间不能相同", () -> pickTimeQuietly(slot(slots, 0, R.id.et_end_time), 8, 0));
        expectToast("开始时间不能大于结束时间", () -> pickTimeQuietly(slot(slots, 0, R.id.et_start_time), 12, 1));
        assertTrue(shown(tab).startsWith("开放时长: |9小时30分钟|上午上课|08:00|-|12:00|禁用"));
        // the sleep slot crosses midnight: its end may be before its start, and the first slot starts then
        pickTime(slot(slots, 6, R.id.et_end_time), 5, 0);
        // The boundary moves from 08:00 to 05:00, three hours, and open time grows by the same
        // three hours, from 9小时30分钟 to 12小时30分钟.
        assertTrue(shown(tab), shown(tab).startsWith("开放时长: |12小时30分钟|上午上课|05:00|-|12:00|禁用"));
        assertTrue(shown(tab).contains("睡觉|22:00|-|05:00|禁用"));
    }

    private static void pickTimeQuietly(View field, int hour, int minute) {
        // pickTime throws checked exceptions, which the lambdas given to expectToast cannot pass
        // on, so they are rethrown unchecked.
        try {
            pickTime(field, hour, minute);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void editHolidayModeIsSavedAndShown() throws Exception {
        HomeActivity home = homeWithChild();
        AppManageActivity manage = schedules(home);
        click(manage, R.id.imageButton_b);
        HolidayModeActivity edit = next(manage, HolidayModeActivity.class);
        // The child's holiday defaults: study from 09:00 to 11:00, and 3 hours for each app group.
        assertTrue(screen(edit), screen(edit).contains("学习时间|09:00|-|11:00|禁用"));
        assertTrue(screen(edit).endsWith("游戏|3|小时|影音|3|小时|上网|3|小时|社交|3|小时"));

        // Row 1 is the study slot; its end moves from 11:00 to 12:00.
        pickTime(slot((RecyclerView) edit.findViewById(R.id.recyclerView_update_time), 1, R.id.et_end_time), 12, 0);
        type(edit, R.id.et_video, "4");
        back(edit);
        settle(500);

        manage = schedules(home);
        View v = fragment(manage, TemplatesFragment.class).getView();
        // The stored list shows the following free slot now starting at 12:00, the new end of the
        // study slot.
        assertEquals("自由活动|07:30-09:00|开放|学习时间|09:00-12:00|禁用|自由活动|12:00-22:30|开放|睡觉时间|22:30-07:30|禁用",
                shown(v.findViewById(R.id.recycler_view_3)));
        click(manage, R.id.imageButton_b);
        // Only video changed, from 3 to 4; the other groups keep 3.
        assertTrue(screen(next(manage, HolidayModeActivity.class)).endsWith("游戏|3|小时|影音|4|小时|上网|3|小时|社交|3|小时"));
    }

    /** An hour field holding only a decimal point, or emptied, is not taken: the stored hours stay. */
    @Test
    public void hourFieldsWithoutANumberKeepTheStoredHours() throws Exception {
        // The weekend tab sits in the same UpdateTimeActivity as the school-day tab, so one back
        // press saves both fields.
        HomeActivity home = homeWithChild();
        AppManageActivity manage = schedules(home);
        click(manage, R.id.imageButton_a);
        UpdateTimeActivity edit = next(manage, UpdateTimeActivity.class);
        ((EditText) classTab(edit).findViewById(R.id.et_game)).setText(".");
        ((EditText) tab(edit, WeekFragment.class).findViewById(R.id.et_video)).setText(".");
        // The school-day game field and the weekend video field hold only a decimal point when the
        // back key saves.
        back(edit);
        settle(500);
        click(manage, R.id.imageButton_b);
        HolidayModeActivity holiday = next(manage, HolidayModeActivity.class);
        // The holiday video field is emptied.
        type(holiday, R.id.et_video, "");
        back(holiday);
        settle(500);

        manage = schedules(home);
        click(manage, R.id.mBtnTextView);
        // Each group still shows its stored hours: 1 for school days, 2 for weekends, 3 for the
        // holiday.
        assertTrue(screen(next(manage, ClassNotesActivity.class)).endsWith("|游戏|1小时|影音|1小时"));
        click(manage, R.id.WeekText);
        assertTrue(screen(next(manage, ClassNotesActivity.class)).endsWith("|游戏|2小时|影音|2小时|上网|2小时|社交|2小时"));
        click(manage, R.id.imageButton_b);
        assertTrue(screen(next(manage, HolidayModeActivity.class)).endsWith("游戏|3|小时|影音|3|小时|上网|3|小时|社交|3|小时"));
    }

    @Test
    public void templatesMenuAndItsModes() throws Exception {
        HomeActivity home = homeWithChild();
        click(home, R.id.ll_e);
        ManageTemplatesActivity menu = next(home, ManageTemplatesActivity.class);
        // The menu shows the built-in templates' times, not the child's: its school day starts at
        // 6:30, while the child's starts at 08:00.
        assertTrue(screen(menu), screen(menu).contains("上学模式|查看|上课日|上午上课|6:30-12:10|禁用|自由活动|12:10-13:40|开放"
                + "|下午上课|13:40-17:00|禁用|自由活动|17:00-19:00|开放|晚自习|19:00-21:00|禁用|自由活动|21:00-22:00|开放|睡觉时间|22:00-6:30|禁用"
                + "|周末或法定节假日|自由活动|7:00-9:00|开放|学习时间|9:00-11:00|禁用|自由活动|11:00-22:00|开放|睡觉时间|22:00-7:00|禁用"
                + "|放假模式|编辑|自由活动|7:00-9:00|开放"));

        click(menu, R.id.btn_a);
        SchoolModeActivity school = next(menu, SchoolModeActivity.class);
        // The school mode screen fills in the child's times after it opens, hence the wait for the
        // first slot.
        waitForText(school.findViewById(android.R.id.content), "08:00-12:00");
        assertTrue(screen(school), screen(school).contains("上午上课|08:00-12:00|下午上课|14:00-17:30|晚自习|19:00-21:00|睡觉时间|22:00-06:30"));

        // 放假模式's 编辑 edits the child's holiday group: a slot and a duration are stored and shown the next time
        click(menu, R.id.btn_b);
        HolidayModeActivity holiday = next(menu, HolidayModeActivity.class);
        assertTrue(screen(holiday), screen(holiday).startsWith("放假模式") && screen(holiday).contains("开放时长: |自由活动|07:30|-|09:00|开放|学习时间|09:00|-|11:00|禁用"));
        // Moving the study slot's end from 11:00 to 11:30 is the change read back below, along
        // with 2 game hours.
        pickTime(slot((RecyclerView) holiday.findViewById(R.id.recyclerView_update_time), 1, R.id.et_end_time), 11, 30);
        type(holiday, R.id.et_game, "2");
        back(holiday);
        settle(500);
        // Opened again from the menu, so the slot and hours come back from what was stored.
        click(menu, R.id.btn_b);
        holiday = next(menu, HolidayModeActivity.class);
        assertTrue(screen(holiday), screen(holiday).contains("学习时间|09:00|-|11:30|禁用|自由活动|11:30|-|22:30|开放")
                && screen(holiday).endsWith("游戏|2|小时|影音|3|小时|上网|3|小时|社交|3|小时"));
        // The remaining menu entries open the retreat and free mode screens, each checked by its
        // title.
        click(menu, R.id.ll_c);
        assertTrue(screen(next(menu, RetreatModeActivity.class)).startsWith("静修模式"));
        click(menu, R.id.ll_d);
        assertTrue(screen(next(menu, FreedomModeActivity.class)).startsWith("自由模式"));
    }
}
