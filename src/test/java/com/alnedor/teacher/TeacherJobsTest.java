/*
 * Walks the teacher side of the app through Robolectric: login and auto-login from the splash,
 * two-step registration with an SMS code and school choice, the student list with its filters and
 * refresh, binding by QR and code, a student's overview and manage screens, the mine page and the
 * password change. Accounts, bind codes, SMS codes and stored teacher data live on the server from
 * AppTestBase. ChildDevice objects act as student phones that bind with a teacher's or parent's
 * code and report status. The helpers below log in, seed students, read list names, find fragments
 * and post to the server directly. This file's tap waits 350 ms, and its waitToast accepts any
 * toast shown so far.
 */
package com.alnedor.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.applyModule.view.RecordActivity;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.module.main.view.SplashActivity;
import com.alnedor.parent.module.personalCenter.view.ContactUsActivity;
import com.alnedor.server.ChildDevice;
import com.alnedor.teacher.module.login.view.TeacherLoginActivity;
import com.alnedor.teacher.module.login.view.TeacherRegisterActivity;
import com.alnedor.teacher.module.main.view.QrcodeActivity;
import com.alnedor.teacher.module.main.view.TeacherCodeActivity;
import com.alnedor.teacher.module.main.view.TeacherMainActivity;
import com.alnedor.teacher.module.mine.view.ComplaintActivity;
import com.alnedor.teacher.module.mine.view.FeedbackInfoActivity;
import com.alnedor.teacher.module.mine.view.TeacherChangePasswordActivity;
import com.alnedor.teacher.module.mine.view.TeacherInfoActivity;
import com.alnedor.teacher.module.student.main.view.TeacherBindingStudentMainActivity;
import com.alnedor.teacher.module.student.manage.fragment.AppSortFragment;
import com.alnedor.teacher.module.student.manage.fragment.TemplatesFragment;
import com.alnedor.teacher.module.student.manage.view.StudentManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher part through its own screens, against the backend stand-in.
 */
public class TeacherJobsTest extends AppTestBase {

    /**
     * TEACHER_PHONE is added to the server by most tests; NEW_PHONE is not added anywhere in this
     * file, so it is free to register.
     */
    private static final String TEACHER_PHONE = "13700000001";
    private static final String TEACHER_PASSWORD = "654321";
    private static final String NEW_PHONE = "13700000002";

    @Test
    public void approvedTeacherLogsInAndTheNextStartLogsInAgain() throws Exception {
        // The last argument marks the teacher as approved, which login needs, as the next test
        // shows with false.
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        LoginActivity parentLogin = launch(LoginActivity.class);
        tap(parentLogin, R.id.tv_login_teacher);
        TeacherLoginActivity login = next(parentLogin, TeacherLoginActivity.class);
        type(login, R.id.et_mobile, TEACHER_PHONE);
        type(login, R.id.et_password, TEACHER_PASSWORD);
        tap(login, R.id.btn_login);
        next(login, TeacherMainActivity.class);
        // The login screen closes itself once the main screen opens.
        assertTrue(login.isFinishing());

        // 下次启动 (引导页已看过): 用保存的账号自动登录教师端
        RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        // With the count preference set to 1 above, the splash skips the guide and logs in with
        // the saved teacher account, going straight to the main screen.
        SplashActivity splash = launch(SplashActivity.class);
        next(splash, TeacherMainActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndUnapprovedTeacher() throws Exception {
        // Not approved, so even the right password is refused.
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "李老师", false);
        TeacherLoginActivity login = launch(TeacherLoginActivity.class);
        // The checks fire in order: empty account, empty password, wrong password, then the
        // unapproved account; since waitToast accepts any earlier toast, each expected text must
        // differ from the ones before.
        tap(login, R.id.btn_login);
        waitToast("账号不能为空");
        type(login, R.id.et_mobile, TEACHER_PHONE);
        tap(login, R.id.btn_login);
        waitToast("密码不能为空");
        type(login, R.id.et_password, "000000");
        tap(login, R.id.btn_login);
        waitToast("用户名或密码错误");
        type(login, R.id.et_password, TEACHER_PASSWORD);
        tap(login, R.id.btn_login);
        waitToast("教师信息审核未通过，请联系管理员");
        // A refused login keeps the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void newTeacherRegistersWaitsForApprovalThenLogsIn() throws Exception {
        final TeacherLoginActivity login = launch(TeacherLoginActivity.class);
        tap(login, R.id.tv_register);
        // Built through a controller rather than launch, so the same screen can be recreated later
        // as on rotation.
        ActivityController<TeacherRegisterActivity> screen = Robolectric.buildActivity(
                TeacherRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // 第一步: 手机号, 短信验证码, 密码
        passStepOne(screen.get(), NEW_PHONE, "abc123");
        // 转屏 (界面重建) 后仍在第二步, 第一步填的手机号和密码也还在
        final TeacherRegisterActivity register = screen.recreate().get();
        // recreate must keep step two with the step-one phone and password; the sleep lets the new
        // instance's requests be answered.
        Thread.sleep(500);

        // 第二步: 学校/年级/班级来自服务器
        final Spinner school = register.findViewById(R.id.sp_school_name);
        final Spinner grade = register.findViewById(R.id.sp_school_grade);
        final Spinner myClass = register.findViewById(R.id.sp_school_class);
        // Two schools are offered; grades load at once, while classes follow the school choice.
        waitUntil(() -> school.getCount() == 2 && grade.getCount() > 0);
        // 像手机上一样选择: 先布局, 再把选中的那一行交给 onItemSelected (Robolectric 默认交 null)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Index 1 is a real school of the two entries; choosing it reloads grade and class with 3
        // entries each.
        school.setSelection(1);
        waitUntil(() -> grade.getCount() == 3 && myClass.getCount() == 3);
        // Each choice settles before the next, so the dependent list update finishes first.
        grade.setSelection(1);
        settle(200);
        myClass.setSelection(2);
        settle(200);
        // Cleared so the property does not carry over into other tests running in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        type(register, R.id.et_teacher_name, "赵老师");
        type(register, R.id.et_teacher_idcards, "110101199001011234");
        click(register, R.id.btn_submit_info);
        waitToast("注册成功，等待审核！");
        assertTrue(register.isFinishing());

        // 审核前不能登录, 审核后可以
        type(login, R.id.et_mobile, NEW_PHONE);
        type(login, R.id.et_password, "abc123");
        tap(login, R.id.btn_login);
        // Registration leaves the account unapproved, so login is refused until approveTeacher.
        waitToast("教师信息审核未通过，请联系管理员");
        // approveTeacher succeeds here because the registration reached the server.
        assertTrue(server.approveTeacher(NEW_PHONE));
        tap(login, R.id.btn_login);
        next(login, TeacherMainActivity.class);
        // Reads the stored teacher data with the token saved at login, checking the chosen school,
        // grade and class (indexes 1, 1 and 2) and the name were sent.
        String extra = post("teacherUserExtra/GetTeacherUserExtraAsync");
        assertTrue(extra, extra.contains("\"school\":\"阳光中学\"") && extra.contains("\"grade\":\"初二\"")
                && extra.contains("\"myClass\":\"3班\"") && extra.contains("\"name\":\"赵老师\""));
    }

    @Test
    public void registrationChecksPhoneCodePasswordsNameAndId() throws Exception {
        // TEACHER_PHONE already exists, so asking for a code with it must be refused.
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        TeacherRegisterActivity register = launch(TeacherRegisterActivity.class);
        settle(100);
        // Three digits fail the phone check before any request.
        type(register, R.id.et_phone, "123");
        click(register, R.id.tv_get_code);
        waitToast("请检查手机号是否正确");
        // Next before a code was requested asks for one first.
        click(register, R.id.btn_next);
        waitToast("请获取验证码！");
        type(register, R.id.et_phone, TEACHER_PHONE);
        click(register, R.id.tv_get_code);
        waitToast("手机号已经注册");
        // 换一个号码后可以再次获取验证码
        type(register, R.id.et_phone, NEW_PHONE);
        click(register, R.id.tv_get_code);
        waitSms(NEW_PHONE);
        // 倒计时结束后可以再要一个验证码
        TextView getCode = register.findViewById(R.id.tv_get_code);
        // Advancing the main looper by 61 s runs the countdown past its end; the button text
        // resets and a second code can be asked for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        click(register, R.id.tv_get_code);
        // The button turns disabled while a countdown runs, which shows the second request was
        // accepted.
        waitUntil(() -> !getCode.isEnabled());
        waitSms(NEW_PHONE);
        click(register, R.id.btn_next);
        waitToast("请输入验证码！");
        // 验证码由服务器在提交时核对
        type(register, R.id.et_code, "000000".equals(server.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        // The code typed above is whichever of 000000 and 111111 differs from the issued one, so
        // it is always wrong; the screen lets it pass and the server refuses it at submit.
        click(register, R.id.btn_next);
        waitToast("密码不能为空！");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd_repeat, "abc124");
        click(register, R.id.btn_next);
        waitToast("两次密码输入不一样！");
        type(register, R.id.et_pwd_repeat, "abc123");
        click(register, R.id.btn_next);
        // Step two requests its lists on opening; the sleep and settle let them arrive before the
        // submit checks.
        Thread.sleep(500);
        settle(100);

        click(register, R.id.btn_submit_info);
        waitToast("教师姓名不能为空！");
        type(register, R.id.et_teacher_name, "赵老师");
        click(register, R.id.btn_submit_info);
        waitToast("教师身份证不能为空！");
        type(register, R.id.et_teacher_idcards, "110101199001011234");
        click(register, R.id.btn_submit_info);
        // The wrong code is rejected only at the final submit; contains allows extra text around
        // the message.
        waitUntil(() -> String.valueOf(toast()).contains("验证码错误或已过期"));
        assertFalse(register.isFinishing());
        // false shows no teacher account was created for the number.
        assertFalse(server.approveTeacher(NEW_PHONE));
    }

    @Test
    public void studentListCountsFiltersSearchesAndRefreshes() throws Exception {
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        // A parent account lets the first student also bind to a parent and be listed as bound.
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        String code = server.bindCodeOf(TEACHER_PHONE);
        // The seeded student binds with the teacher's code and then with the parent's, which makes
        // it the parent-bound one.
        ChildDevice ming = seedStudent();
        ming.bind(server.bindCodeOf(PARENT_PHONE));
        // The second student binds only with the teacher code and reports false, null and 40,
        // which the list shows as offline with 40%.
        student("child-002", "小红", code).reportStatus(false, null, 40);
        TeacherMainActivity main = loginTeacher();
        TextView number = main.findViewById(R.id.tv_student_number);
        // The count heading changes only after the list reply is in, so it marks the list as
        // loaded.
        waitUntil(() -> "学生列表(共2人)".equals(number.getText().toString()));
        RecyclerView list = main.findViewById(R.id.rv_student_info);
        settle(100);
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList(
                "小明", "【已绑定】", "正在使用：作业辅导", "85%", "小红", "【未绑定】", "学生已离线", "40%")));

        // The filters keep the parent-bound student, then the unbound one, then both; the search
        // keeps names containing the typed text.
        click(main, R.id.tv_student_binding_parent);
        assertEquals(Arrays.asList("小明"), names(list));
        click(main, R.id.tv_student_unbinding_parent);
        assertEquals(Arrays.asList("小红"), names(list));
        click(main, R.id.tv_student_all);
        assertEquals(Arrays.asList("小明", "小红"), names(list));
        type(main, R.id.et_search_student, "红");
        click(main, R.id.iv_search_student);
        assertEquals(Arrays.asList("小红"), names(list));

        // 下拉刷新: 新绑定的学生出现
        student("child-003", "小刚", code);
        // The third student binds after the list was loaded, so only a refresh can show it.
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_refresh_student_info);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set to refreshing first, so the check at the end proves the app turns the spinner off
        // when the reload ends.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> "学生列表(共3人)".equals(number.getText().toString()));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void studentListTabsAndSearchWaitForAListThatFailedToLoad() throws Exception {
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        seedStudent();
        loginTeacher();
        // 登录已失效: 学生列表加载失败, 标签和搜索不显示任何学生, 也不让应用崩溃
        SPUtilSetting.setToken("Bearer expired");
        // With an expired token the list request fails, so the filters and the search below act on
        // a list that never loaded.
        TeacherMainActivity main = launch(TeacherMainActivity.class);
        settle(500);
        click(main, R.id.tv_student_binding_parent);
        click(main, R.id.tv_student_unbinding_parent);
        click(main, R.id.tv_student_all);
        type(main, R.id.et_search_student, "明");
        click(main, R.id.iv_search_student);
        // No rows are drawn and the screen stays open.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_student_info)).getChildCount());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bindingQrAndCodeLetAStudentPhoneBind() throws Exception {
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        TeacherMainActivity main = loginTeacher();
        click(main, R.id.iv_student_banding_entrance);
        QrcodeActivity qr = next(main, QrcodeActivity.class);
        // 二维码图片在服务器上
        HttpURLConnection image = (HttpURLConnection) new URL(qr.getString(R.string.server_url)
                + qr.getIntent().getStringExtra("QRCode")).openConnection();
        // The QR path from the intent extra is fetched from the server_url base; a 200 with an
        // image content type shows the server serves it.
        assertEquals(200, image.getResponseCode());
        assertTrue(image.getContentType(), image.getContentType().startsWith("image/"));
        click(qr, R.id.mTextViewBangding);
        TeacherCodeActivity codeScreen = next(qr, TeacherCodeActivity.class);
        String shown = ((TextView) codeScreen.findViewById(R.id.mPswEditText1)).getText().toString();
        // The code screen must show the teacher's bind code as the server holds it.
        assertEquals(server.bindCodeOf(TEACHER_PHONE), shown);

        // 学生手机输入这个绑定码绑定后, 出现在学生列表里
        student("child-002", "小红", shown);
        // A student has just bound with the shown code; backhome closes the code screen, and a new
        // main screen loads the list with that student.
        click(codeScreen, R.id.backhome);
        assertTrue(codeScreen.isFinishing());
        main = launch(TeacherMainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_student_info);
        waitUntil(() -> names(list).equals(Arrays.asList("小红")));
    }

    @Test
    public void studentOverviewShowsStatusAndTimelineAndOpensRecordAndManage() throws Exception {
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        ChildDevice ming = seedStudent();
        TeacherMainActivity main = loginTeacher();
        RecyclerView list = main.findViewById(R.id.rv_student_info);
        // Only the seeded student is bound to this teacher, so the list has one row.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.rl_student_info).performClick();
        TeacherBindingStudentMainActivity overview = next(main, TeacherBindingStudentMainActivity.class);
        // Tapping a row stores that student's id, which the overview and the screens it opens
        // read.
        assertEquals(ming.getStudentId(), SPUtilSetting.getStudentId(main));
        View screen = overview.getWindow().getDecorView();
        // Waits until both the name and a timeline entry are drawn before checking the rest of the
        // seeded status.
        waitUntil(() -> texts(screen).contains("小明") && texts(screen).contains("到达学校"));
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList(
                "上学模式", "85%", "正在使用", "作业辅导", "2", "使用坦克大战")));

        click(overview, R.id.ll_student_app_use_record);
        next(overview, RecordActivity.class);
        click(overview, R.id.ll_student_phone_manage);
        StudentManageActivity manage = next(overview, StudentManageActivity.class);
        // The manage screen opened from the overview starts with mode type 0.
        assertEquals(0, manage.getModeType());
    }

    @Test
    public void studentAppsAndModeSchedulesShowInManage() throws Exception {
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        ChildDevice ming = seedStudent();
        loginTeacher();
        // The student id is set by hand because the manage screen is built directly rather than
        // reached from the list.
        SPUtilSetting.setStudentId(RuntimeEnvironment.getApplication(), ming.getStudentId());
        // modeType 0 matches what the overview passes.
        StudentManageActivity manage = Robolectric.buildActivity(StudentManageActivity.class,
                new Intent().putExtra("modeType", 0)).setup().get();
        TabLayout tabs = manage.findViewById(R.id.tl_viewpagertab);
        assertEquals("全部应用", tabs.getTabAt(0).getText());
        assertEquals("管理模块", tabs.getTabAt(1).getText());
        // Fragments are found by class through the support fragment manager; their views exist
        // once setup has run.
        View apps = fragment(manage, AppSortFragment.class).getView();
        waitUntil(() -> texts(apps).contains("黑名单"));
        assertTrue(texts(apps).toString(), texts(apps).containsAll(Arrays.asList(
                "您小孩手机已安装9个应用,开放时间段内管理规则如下：", "游戏", "2个", "学习")));
        View modes = fragment(manage, TemplatesFragment.class).getView();
        waitUntil(() -> texts(modes).contains("上午上课"));
        settle(100);
        assertTrue(texts(modes).toString(), texts(modes).containsAll(Arrays.asList("下午上课", "学习时间", "睡觉时间", "自由活动")));
        assertTrue(((RadioButton) modes.findViewById(R.id.checkBox_a)).isChecked());

        // without hours (only a decimal point) 静修 is not switched and nothing is sent
        type(manage, R.id.banTime, ".");
        // A lone decimal point in banTime counts as an empty duration, so the radio stays as it
        // was and nothing is sent.
        click(manage, R.id.checkBox_c);
        waitToast("时长不能为空");
        assertTrue(((RadioButton) modes.findViewById(R.id.checkBox_a)).isChecked());
        // the 静修 radio switches the student's mode, with the default 2 hours
        type(manage, R.id.banTime, "2");
        // 2 hours go out as 2 × 3600 × 1000 = 7200000 ms; checkBox_c sends mode type 2 and is
        // stored as "c".
        click(manage, R.id.checkBox_c);
        waitToast("模式修改成功");
        assertFalse(((RadioButton) modes.findViewById(R.id.checkBox_a)).isChecked());
        // The duration prints as 7200000.0 because the queued JSON holds it as a floating-point
        // number.
        assertEquals("[{\"type\":\"mode\",\"modeType\":2,\"duration\":7200000.0}]", ming.pollCommands().toString());
        assertEquals("c", SPUtilSetting.getMode(manage));
    }

    @Test
    public void mineShowsPhoneAndVersionOpensItsRowsAndLogsOut() throws Exception {
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        TeacherMainActivity main = loginTeacher();
        click(main, R.id.iv_teacher_info_entrance);
        TeacherInfoActivity mine = next(main, TeacherInfoActivity.class);
        assertEquals(TEACHER_PHONE, ((TextView) mine.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("1.0", ((TextView) mine.findViewById(R.id.tv_version_number)).getText().toString());
        click(mine, R.id.rl_teacher_infomation);
        next(mine, TeacherChangePasswordActivity.class);
        click(mine, R.id.rl_technical_support);
        next(mine, ContactUsActivity.class);
        click(mine, R.id.rl_feedback_info);
        next(mine, FeedbackInfoActivity.class);
        click(mine, R.id.rl_help_info);
        next(mine, DifficultActivity.class);
        click(mine, R.id.rl_complaint);
        next(mine, ComplaintActivity.class);
        click(mine, R.id.rl_teacher_vip);
        waitToast("功能暂未开放！");

        click(mine, R.id.rl_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否确定退出？", shadowOf(dialog).getMessage().toString());
        // The neutral button confirms the logout; the teacher login then opens, this screen closes
        // and isLogin turns false.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        next(mine, TeacherLoginActivity.class);
        assertTrue(mine.isFinishing());
        assertFalse(SPUtilSetting.isLogin(mine));
    }

    @Test
    public void teacherChangesPasswordWithSmsCodeThenLogsInWithIt() throws Exception {
        // addTeacher returns the new account's id, which the password screen must have loaded as
        // the user id before the change is sent.
        long id = server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        TeacherMainActivity main = loginTeacher();
        click(main, R.id.iv_teacher_info_entrance);
        TeacherInfoActivity mine = next(main, TeacherInfoActivity.class);
        click(mine, R.id.rl_teacher_infomation);
        TeacherChangePasswordActivity change = next(mine, TeacherChangePasswordActivity.class);
        waitUntil(() -> SPUtilSetting.getUserId() == id);
        type(change, R.id.et_phone, TEACHER_PHONE);
        tap(change, R.id.tv_code);
        waitSms(TEACHER_PHONE);
        // The code issued for TEACHER_PHONE is typed in, so the server accepts the change.
        type(change, R.id.et_code, server.lastSmsCode(TEACHER_PHONE));
        type(change, R.id.et_pwd, "new888");
        type(change, R.id.et_pwd2, "new888");
        tap(change, R.id.btn_confirm);
        waitToast("密码已经修改成功，请重新登录！");
        TeacherLoginActivity login = next(change, TeacherLoginActivity.class);
        type(login, R.id.et_mobile, TEACHER_PHONE);
        type(login, R.id.et_password, "new888");
        tap(login, R.id.btn_login);
        next(login, TeacherMainActivity.class);
    }

    @Test
    public void passwordChangeChecksCodeAndPasswordsAndReportsAFailure() throws Exception {
        server.addTeacher(TEACHER_PHONE, TEACHER_PASSWORD, "王老师", true);
        loginTeacher();
        TeacherChangePasswordActivity change = launch(TeacherChangePasswordActivity.class);
        // Confirm before any code was requested is refused first.
        tap(change, R.id.btn_confirm);
        waitToast("请获取验证码");
        type(change, R.id.et_phone, "1370000");
        tap(change, R.id.tv_code);
        waitToast("请检查手机号是否正确");
        type(change, R.id.et_phone, TEACHER_PHONE);
        tap(change, R.id.tv_code);
        waitSms(TEACHER_PHONE);
        String code = server.lastSmsCode(TEACHER_PHONE);
        tap(change, R.id.btn_confirm);
        waitToast("请输入验证码");
        type(change, R.id.et_code, code);
        tap(change, R.id.btn_confirm);
        waitToast("密码不能为空");
        type(change, R.id.et_pwd, "new888");
        type(change, R.id.et_pwd2, "new889");
        tap(change, R.id.btn_confirm);
        waitToast("两次密码输入不一致");
        // 验证码由服务器核对: 错误的验证码被拒绝, 不能说成修改成功
        type(change, R.id.et_pwd2, "new888");
        // Whichever of 000000 and 111111 differs from the issued code, so the server must refuse
        // it.
        type(change, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        tap(change, R.id.btn_confirm);
        waitToast("密码修改失败，请检查提交信息！");
        // showedToast looks at every toast since the last reset, so no success toast was shown at
        // any point.
        assertFalse(ShadowToast.showedToast("密码已经修改成功，请重新登录！"));
        // 登录已失效: 服务器拒绝
        ShadowToast.reset();
        // The right code again, but with an expired token set next, so this refusal comes from the
        // token.
        type(change, R.id.et_code, code);
        SPUtilSetting.setToken("Bearer expired");
        tap(change, R.id.btn_confirm);
        waitToast("密码修改失败，请检查提交信息！");
        assertFalse(ShadowToast.showedToast("密码已经修改成功，请重新登录！"));
        // A refused change keeps the screen open.
        assertFalse(change.isFinishing());
    }

    /**
     * Needs TEACHER_PHONE added with TEACHER_PASSWORD and approved; returns the main screen
     * started after login.
     */
    private static TeacherMainActivity loginTeacher() throws Exception {
        TeacherLoginActivity login = launch(TeacherLoginActivity.class);
        type(login, R.id.et_mobile, TEACHER_PHONE);
        type(login, R.id.et_password, TEACHER_PASSWORD);
        tap(login, R.id.btn_login);
        return next(login, TeacherMainActivity.class);
    }

    /** The seeded child phone (小明) binds with the teacher's code and reports its seed data. */
    private static ChildDevice seedStudent() throws Exception {
        // Binds with the teacher's bind code, so the caller must have added TEACHER_PHONE first.
        ChildDevice child = ChildDevice.fromSeed(server.baseUrl(), new File("stubs/server/seed-child.json"));
        child.bind(server.bindCodeOf(TEACHER_PHONE));
        child.reportSeed();
        return child;
    }

    /** Another child phone binds with the given code. */
    private static ChildDevice student(String deviceId, String name, String code) throws Exception {
        // Unlike seedStudent nothing is reported here; only the name is set before binding, so
        // status fields stay empty until reportStatus.
        ChildDevice child = new ChildDevice(server.baseUrl(), deviceId);
        child.name = name;
        child.bind(code);
        return child;
    }

    /** Student names in the list as drawn now. */
    private static List<String> names(RecyclerView list) throws Exception {
        // Settles first so a filter or search just clicked has redrawn the rows.
        settle(50);
        List<String> names = new ArrayList<>();
        // Reads only the row views attached now, not the adapter's whole data.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_student_name)).getText().toString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type; a missing one fails the test with the class
        // name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** 第一步: 获取短信验证码, 填写验证码和两次密码, 进入第二步 */
    private static void passStepOne(final Activity register, String phone, String password) throws Exception {
        // Gives the screen time to set up before typing.
        settle(100);
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_code);
        // The sent toast confirms the request left the app before the server's code is read.
        waitToast("验证码已发送到 " + phone + "，请注意查收！");
        waitSms(phone);
        type(register, R.id.et_code, server.lastSmsCode(phone));
        type(register, R.id.et_pwd, password);
        type(register, R.id.et_pwd_repeat, password);
        click(register, R.id.btn_next);
        // Step two's name field appearing marks the switch from step one.
        waitUntil(() -> register.findViewById(R.id.et_teacher_name) != null);
        // 第二步一打开就请求学校和全部班级: 让两个回复像在手机上一样先到, 再一起处理
        Thread.sleep(500);
    }

    /** Waits until the server sent the SMS code and its reply (the code the app compares with) has arrived. */
    private static void waitSms(final String phone) throws Exception {
        waitUntil(() -> server.lastSmsCode(phone) != null);
        // 300 ms lets the app handle the reply after the server has recorded the code.
        settle(300);
    }

    /** POSTs {} to an app service with the token the app saved, returns the reply body. */
    private static String post(String serviceAndMethod) throws Exception {
        // Calls the app service path directly, outside the app, so assertions see what the server
        // stored.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/services/app/" + serviceAndMethod).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The saved token is sent as is; the tokens set in this file already carry their Bearer
        // prefix.
        c.setRequestProperty("Authorization", SPUtilSetting.getToken());
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a refused request fails the test rather
        // than returning a body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read gives -1 at the end of the body; n > 0 also stops on a read of 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** xUtils drops an @Event click that comes within 300 ms of the one before: wait first, as a user does. */
    private static void tap(Activity activity, int id) throws Exception {
        // 350 ms leaves a margin over the 300 ms window.
        settle(350);
        click(activity, id);
    }

    /** Waits until a toast with this text has been shown (the version check may toast after it). */
    private static void waitToast(final String text) throws Exception {
        // showedToast looks at all toasts since the last reset, so a later version-check toast
        // cannot hide the expected one.
        waitUntil(() -> ShadowToast.showedToast(text));
    }
}
