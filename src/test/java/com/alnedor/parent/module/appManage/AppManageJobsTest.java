/*
 * Tests the phone-management screens against the backend. homeWithChild logs in, binds a child and
 * waits until the home screen has loaded it. Each test then opens AppManageActivity from one of
 * the home entries: the one that opens 全部应用 first or the one that opens the schedules first. The
 * shared child field is replaced by each homeWithChild call, and the mode tests read the commands
 * sent to it. expectToast clears the recorded toasts before it acts, so only toasts caused by that
 * action count. fillGroup, clickRow and icons work on the category list of AppSortFragment, while
 * checked and shown read the schedule views.
 */
package com.alnedor.parent.module.appManage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.fragment.TemplatesFragment;
import com.alnedor.parent.module.appManage.tree.Node;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.appManage.view.ClassNotesActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.server.ChildDevice;
import com.alnedor.teacher.module.student.manage.fragment.AppSortFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Phone management (手机管理): its tabs, the child's apps by category and custom groups, adding a
 * custom group, and the schedules with the mode switch.
 */
public class AppManageJobsTest extends AppTestBase {

    /**
     * Static because homeWithChild is static; every call replaces it with the newly bound child.
     */
    private static ChildDevice child;

    /** Logs in, binds the child, and opens the home screen again (as after a restart) so it loads the child. */
    public static HomeActivity homeWithChild() throws Exception {
        loginParent();
        child = bindChild();
        // Cleared so that the version toast awaited below must come from this launch.
        ShadowToast.reset();
        final HomeActivity home = launch(HomeActivity.class);
        // Both a stored student id and the version-check toast must appear before home counts as
        // loaded.
        waitUntil(() -> SPUtilSetting.getStudentId(home) != 0 && ShadowToast.showedToast("当前已是最新版本"));
        return home;
    }

    /** The home screen's 模式设置 (editText3) opens 手机管理 with the schedules first, and they load. */
    public static AppManageActivity schedules(HomeActivity home) throws Exception {
        click(home, R.id.editText3);
        AppManageActivity manage = next(home, AppManageActivity.class);
        // 晚自习 appearing in TemplatesFragment means the schedules have arrived; the callers' checks
        // rely on that.
        waitForText(fragment(manage, TemplatesFragment.class).getView(), "晚自习");
        return manage;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(AppManageActivity activity, Class<T> type) {
        // Returns the first fragment of the type among those the activity's support manager holds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Failing with the type's name makes a missing fragment clear in the test report, where a
        // null return would only fail later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String shown(View view) {
        // Joins every text under the view with "|", e.g. 游戏 and 2个 give "游戏|2个"; the tests compare
        // whole strings built this way.
        return String.join("|", texts(view));
    }

    public static void waitForText(View view, String text) throws Exception {
        waitUntil(() -> texts(view).contains(text));
    }

    /** Does the action and waits for a toast shown after it that holds the text. */
    public static void expectToast(String text, Runnable action) throws Exception {
        // Reset first, so a matching toast left over from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        action.run();
        // && binds tighter than ||, so the null check guards only the toast() half.
        waitUntil(() -> ShadowToast.showedToast(text) || toast() != null && toast().contains(text));
    }

    /** Picks hour:minute in the time picker that is showing. */
    public static void pickTime(int hour, int minute) {
        // The latest dialog must be a TimePickerDialog, or the cast throws.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set directly and then confirmed with the positive button, as a user's OK
        // would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the view (it opens the time picker) and picks hour:minute. */
    public static void pickTime(View field, int hour, int minute) throws Exception {
        // The pauses let the picker open before it is read and close before the next field is
        // tapped.
        field.performClick();
        settle(50);
        pickTime(hour, minute);
        settle(50);
    }

    private static String tabs(AppManageActivity activity) {
        // Only the first two tabs are read, and they are joined with a comma.
        TabLayout tabs = activity.findViewById(R.id.viewpagertab);
        return tabs.getTabAt(0).getText() + "," + tabs.getTabAt(1).getText();
    }

    private static int row(ListView list, String label) {
        // Searches the adapter, not the views on screen, so a row is found even when scrolled
        // away; the result is its adapter position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Node) list.getAdapter().getItem(i)).getLabel().equals(label)) {
                return i;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void clickRow(ListView list, String label) throws Exception {
        int i = row(list, label);
        // A fresh row view is built for the click; the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle(50);
    }

    /** The group rows on screen with the number of icons in their composite, e.g. "游戏2,上网1". */
    private static String icons(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only group rows are counted; rows whose group_view is hidden (the apps under an
            // opened group) are skipped.
            if (row.findViewById(R.id.group_view).getVisibility() == View.VISIBLE) {
                // The composite's icon list is read from its private mDrawables field by
                // reflection; its size is the number appended after the name.
                List<?> drawables = ReflectionHelpers.getField(row.findViewById(R.id.group_view), "mDrawables");
                s.append(s.length() == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(drawables.size());
            }
        }
        return s.toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the add dialog (toolbar_right) and fills it; durations are picked as hours and minutes. */
    private static Dialog fillGroup(AppManageActivity manage, String name, int sh, int sm, int eh, int em) throws Exception {
        // The toolbar's right button opens the add-group dialog; sh:sm goes into et_start and
        // eh:em into et_end.
        click(manage, R.id.toolbar_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        pickTime(dialog.findViewById(R.id.et_start), sh, sm);
        pickTime(dialog.findViewById(R.id.et_end), eh, em);
        return dialog;
    }

    @Test
    public void tabsOrderFollowsTheEntry() throws Exception {
        HomeActivity home = homeWithChild();
        // Entering from ll_a puts 全部应用 first, while editText3 puts 管理模块 first; both are opened
        // from the same home screen.
        click(home, R.id.ll_a);
        assertEquals("全部应用,管理模块", tabs(next(home, AppManageActivity.class)));
        click(home, R.id.editText3);
        assertEquals("管理模块,全部应用", tabs(next(home, AppManageActivity.class)));
    }

    @Test
    public void appsByCategoryMoveIntoGroupTakeOutAndDeleteGroup() throws Exception {
        HomeActivity home = homeWithChild();
        click(home, R.id.ll_a);
        AppManageActivity manage = next(home, AppManageActivity.class);
        View sort = fragment(manage, AppSortFragment.class).getView();
        waitForText(sort, "黑名单");
        // six categories with their counts, the black list; the white list is left out
        assertEquals("您小孩手机已安装9个应用,开放时间段内管理规则如下：|游戏|2个|上网|1个|影音|2个|社交|1个|学习|2个|其他|1个|黑名单|0个",
                shown(sort));
        // each group's composite icon holds its apps' icons, each once (the empty black list: the default icon)
        ListView list = sort.findViewById(R.id.lv_app);
        String icons = "游戏2,上网1,影音2,社交1,学习2,其他1,黑名单1";
        // Icons load after the rows, so a count of 0 means a composite that is not filled yet; the
        // wait lasts until every group has at least one.
        waitUntil(() -> !icons(list).isEmpty() && !icons(list).contains("0"));
        // A further pause, so late icon loads finish before the exact counts are compared.
        settle(1000);
        assertEquals(icons, icons(list));

        // 1 h 0 min and 2 h 0 min, both above the 10-minute minimum that addGroupChecksAndRefusal
        // probes.
        final Dialog add = fillGroup(manage, "周末游戏", 1, 0, 2, 0);
        add.findViewById(R.id.btn_submit).performClick();
        waitForText(sort, "周末游戏");
        // The new group is added after 黑名单 and starts empty.
        assertTrue(!add.isShowing() && shown(sort).endsWith("黑名单|0个|周末游戏|0个"));

        clickRow(list, "游戏");
        // Opening 游戏 and tapping one of its apps brings up the dialog of groups to move it to.
        clickRow(list, "坦克大战");
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView);
        // Only the black list and the custom group are offered; the six categories are not
        // targets.
        assertEquals("黑名单|周末游戏", shown(groups));
        groups.getChildAt(1).performClick();
        expectToast("移动成功", AppManageJobsTest::confirm);
        waitUntil(() -> shown(sort).contains("周末游戏|1个"));
        // The app leaves its category: 游戏 drops from 2 to 1.
        assertTrue(shown(sort), shown(sort).contains("游戏|1个|上网"));

        clickRow(list, "周末游戏");
        clickRow(list, "坦克大战");
        // An app inside a custom group goes straight to the confirmation, with no target to pick,
        // and returns to its category.
        expectToast("移动成功", AppManageJobsTest::confirm);
        waitUntil(() -> shown(sort).contains("周末游戏|0个"));
        assertTrue(shown(sort), shown(sort).contains("游戏|2个|上网"));

        int i = row(list, "周末游戏");
        // The long-click listener is called directly with a null view; only the position is given.
        list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
        expectToast("删除成功", AppManageJobsTest::confirm);
        waitUntil(() -> !shown(sort).contains("周末游戏"));
    }

    @Test
    public void addGroupChecksAndRefusal() throws Exception {
        HomeActivity home = homeWithChild();
        click(home, R.id.ll_a);
        final AppManageActivity manage = next(home, AppManageActivity.class);
        // A one-element array, because the submit lambda must read the dialog that each fillGroup
        // call replaces.
        final Dialog[] dialog = new Dialog[1];
        // A name of a single space counts as empty.
        dialog[0] = fillGroup(manage, " ", 1, 0, 1, 0);
        Runnable submit = () -> dialog[0].findViewById(R.id.btn_submit).performClick();
        expectToast("请将全部信息填写完整", submit);
        // 0 h 9 min for the first time is under 10 minutes and is refused; 0 h 10 min passes in
        // the next step.
        dialog[0] = fillGroup(manage, "学习", 0, 9, 1, 0);
        expectToast("上学期间可用时长不能少于10钟", submit);
        // Now the first time is fine and the second, 0 h 9 min, is refused.
        dialog[0] = fillGroup(manage, "学习", 0, 10, 0, 9);
        expectToast("放假期间可用时长不能少于10钟", submit);
        // a name the child already has is refused by the server: its message shows, the dialog stays
        dialog[0] = fillGroup(manage, "黑名单", 0, 10, 0, 10);
        expectToast("分组名称已存在", submit);
        assertTrue(dialog[0].isShowing());
    }

    /** 静修 with only a decimal point for its hours, 自由 with none: told, nothing is sent, 上学 stays checked. */
    @Test
    public void modeWithoutHoursIsNotSwitched() throws Exception {
        HomeActivity home = homeWithChild();
        AppManageActivity manage = schedules(home);
        View v = fragment(manage, TemplatesFragment.class).getView();
        // A lone "." is refused just like an empty field.
        type(manage, R.id.banTime, ".");
        expectToast("时长不能为空", () -> click(manage, R.id.click3));
        type(manage, R.id.freedTime, "");
        expectToast("时长不能为空", () -> click(manage, R.id.click4));
        settle(300);
        // Only the first radio button stays checked: neither refused tap changed the mode.
        assertEquals("true,false,false,false", checked(v));
        // The child received no command at all.
        assertEquals("[]", child.pollCommands().toString());
    }

    /** With no child stored the mode buttons still send the change, and the server's refusal is told. */
    @Test
    public void modeButtonWithNoChildStored() throws Exception {
        // No child is bound, so no student id is stored when the activity is launched directly.
        loginParent();
        AppManageActivity manage = launch(AppManageActivity.class);
        // The tap still sends the mode change, and the failure toast follows the server's answer.
        expectToast("模式修改失败", () -> click(manage, R.id.click3));
    }

    private static String checked(View v) {
        // States of the four mode buttons a to d, comma-joined, e.g. "true,false,false,false".
        return ((RadioButton) v.findViewById(R.id.checkBox_a)).isChecked() + "," + ((RadioButton) v.findViewById(R.id.checkBox_b)).isChecked()
                + "," + ((RadioButton) v.findViewById(R.id.checkBox_c)).isChecked() + "," + ((RadioButton) v.findViewById(R.id.checkBox_d)).isChecked();
    }

    @Test
    public void schedulesModeSwitchAndUsableDurations() throws Exception {
        HomeActivity home = homeWithChild();
        AppManageActivity manage = schedules(home);
        View v = fragment(manage, TemplatesFragment.class).getView();
        // The first mode button is checked when the screen opens.
        assertTrue(((android.widget.RadioButton) v.findViewById(R.id.checkBox_a)).isChecked());
        assertEquals("上午上课|08:00-12:00|禁用|自由活动|12:00-14:00|开放|下午上课|14:00-17:30|禁用|自由活动|17:30-19:00|开放"
                + "|晚自习|19:00-21:00|禁用|自由活动|21:00-22:00|开放|睡觉|22:00-06:30|禁用", shown(v.findViewById(R.id.recycler_view_1)));
        assertEquals("自由活动|07:00-09:00|开放|学习时间|09:00-11:00|禁用|自由活动|11:00-22:00|开放|睡觉时间|22:00-07:00|禁用",
                shown(v.findViewById(R.id.recycler_view_2)));
        assertEquals("自由活动|07:30-09:00|开放|学习时间|09:00-11:00|禁用|自由活动|11:00-22:30|开放|睡觉时间|22:30-07:30|禁用",
                shown(v.findViewById(R.id.recycler_view_3)));

        // click2 sends modeType 1 with no duration.
        expectToast("模式修改成功", () -> click(manage, R.id.click2));
        assertEquals("[{\"type\":\"mode\",\"modeType\":1,\"duration\":0.0}]", child.pollCommands().toString());
        // 静修 on first use, no hours typed: the default 2 hours
        expectToast("模式修改成功", () -> click(manage, R.id.click3));
        // 7200000 ms is 2 × 3,600,000, the 2-hour default.
        assertEquals("[{\"type\":\"mode\",\"modeType\":2,\"duration\":7200000.0}]", child.pollCommands().toString());
        // 自由 over 10 hours: told, set to 10 and sent as 10 hours
        type(manage, R.id.freedTime, "12");
        expectToast("模式修改成功", () -> click(manage, R.id.click4));
        assertTrue(ShadowToast.showedToast("自由模式时长不能超过10小时"));
        assertEquals("10", ((EditText) v.findViewById(R.id.freedTime)).getText().toString());
        // 3.6E7 ms is 10 × 3,600,000, the 10-hour cap applied to the 12 that was typed.
        assertEquals("[{\"type\":\"mode\",\"modeType\":3,\"duration\":3.6E7}]", child.pollCommands().toString());
        assertEquals("d", SPUtilSetting.getMode(manage));

        // mBtnTextView opens ClassNotesActivity, whose last rows give one hour for 游戏 and 影音.
        click(manage, R.id.mBtnTextView);
        assertTrue(shown(next(manage, ClassNotesActivity.class).findViewById(android.R.id.content)).endsWith("|游戏|1小时|影音|1小时"));
        // WeekText opens the same activity, this time ending in two hours for four categories.
        click(manage, R.id.WeekText);
        assertTrue(shown(next(manage, ClassNotesActivity.class).findViewById(android.R.id.content))
                .endsWith("|游戏|2小时|影音|2小时|上网|2小时|社交|2小时"));
    }
}
