/*
 * Runs the parent and teacher login screens against the test server in Robolectric, checking where
 * SplashActivity sends a later start and what each form refuses or saves. restart marks the guide
 * as seen and launches SplashActivity, so next(restart(), X) asserts which screen a saved session
 * leads to. Registration gets its SMS code through SmsInbox, a content provider registered under
 * the sms authority that notifies observers when a message is inserted. Toasts, dialogs and
 * started activities are checked through Robolectric shadows, and SPUtilSetting is read for the
 * stored token, account and login flag.
 */
package com.alnedor.parent.module.login;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.view.ChangePasswordActivity;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.login.view.ParentLoginCodePhoneActivity;
import com.alnedor.parent.module.login.view.Register1Activity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.parent.module.main.view.SplashActivity;
import com.alnedor.teacher.module.login.view.TeacherLoginActivity;
import com.alnedor.teacher.module.main.view.TeacherMainActivity;
import com.alnedor.teacher.module.mine.view.TeacherInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parent account jobs through the login screens: start routing, password login, registration, forgotten
 * password, SMS-code login, switching to the teacher login, logout and the update check.
 */
public class LoginJobsTest extends AppTestBase {

    /**
     * A number the server has no parent for, used for registration and for the unknown-number
     * cases.
     */
    private static final String NEW_PHONE = "13900000002";
    private static final String TEACHER_PHONE = "13900000009";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean shown(String toast) {
        return ShadowToast.showedToast(toast);
    }

    /** A later start of the app (the guide pages were seen on the first). */
    private static SplashActivity restart() {
        // commit writes synchronously, so SplashActivity already reads count = 1 when it is
        // launched.
        app().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        return launch(SplashActivity.class);
    }

    private static boolean showsText(Activity activity, String text) {
        // Matches whole strings anywhere in the activity's window.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static void confirm() {
        // Clicks the neutral button of the latest AlertDialog, which is the confirm button of the
        // logout dialogs used here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    @Test
    public void laterStartsFollowTheSavedLogin() throws Exception {
        // Nobody has logged in yet, so a start leads to the login screen.
        next(restart(), LoginActivity.class);

        loginParent();
        String token = SPUtilSetting.getToken();
        next(restart(), HomeActivity.class);
        // A later start with a saved login stores a different token than the login did, so the
        // start renews the session.
        assertNotEquals(token, SPUtilSetting.getToken());

        // Registers a teacher account on the test server so the teacher login below succeeds.
        server.addTeacher(TEACHER_PHONE, "654321", "王老师", true);
        TeacherLoginActivity teacherLogin = launch(TeacherLoginActivity.class);
        type(teacherLogin, R.id.et_mobile, TEACHER_PHONE);
        type(teacherLogin, R.id.et_password, "654321");
        click(teacherLogin, R.id.btn_login);
        next(teacherLogin, TeacherMainActivity.class);
        // After a teacher login, the saved session sends a later start to the teacher's main
        // screen.
        next(restart(), TeacherMainActivity.class);

        // after the teacher logs out, a parent's login is routed as a parent's
        TeacherInfoActivity info = launch(TeacherInfoActivity.class);
        click(info, R.id.rl_exit);
        // The logout is confirmed before the parent logs in, so the check covers a role switch on
        // the same device.
        confirm();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_mobile, PARENT_PHONE);
        type(login, R.id.et_password, PARENT_PASSWORD);
        click(login, R.id.btn_login);
        next(login, HomeActivity.class);
        next(restart(), HomeActivity.class);
    }

    @Test
    public void passwordLoginSavesTheSessionAndSendsDeviceInfo() throws Exception {
        loginParent();
        // The stored token keeps its Bearer prefix.
        assertTrue(SPUtilSetting.getToken().startsWith("Bearer "));
        assertTrue(SPUtilSetting.isLogin(app()));
        assertEquals(PARENT_PHONE, SPUtilSetting.getAccount(app()).getUsernameOrEmailAddress());
        // The deviceInfo flag in the data preferences is set some time after login, so it is
        // waited for rather than read once.
        waitUntil(() -> app().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("deviceInfo", false));
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        // With both fields empty the phone check comes first; the password check only runs once a
        // phone is typed.
        click(login, R.id.btn_login);
        assertTrue(shown("手机号不能为空"));
        type(login, R.id.et_mobile, PARENT_PHONE);
        click(login, R.id.btn_login);
        assertTrue(shown("密码不能为空"));
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // A wrong password leaves the user on the login screen with nothing saved.
        waitUntil(() -> shown("登录失败!用户名或密码无效，请注册用户！"));
        assertFalse(SPUtilSetting.isLogin(app()));
        assertFalse(login.isFinishing());
    }

    /** Goes through the phone step; the code step then waits for the SMS. */
    private static Register1Activity registerUpToCode(LoginActivity login, String phone) throws Exception {
        Robolectric.buildContentProvider(SmsInbox.class).create("sms");
        click(login, R.id.tv_register);
        final Register1Activity register = next(login, Register1Activity.class);
        type(register, R.id.mEditText, phone);
        click(register, R.id.mBtn);
        // The code step shows this text once the server has accepted the number and sent a code.
        waitUntil(() -> texts(register.getWindow().getDecorView()).toString().contains("短信已成功的发送到" + phone));
        return register;
    }

    /** Goes through the first two registration steps; the SMS arrives in the phone's inbox. */
    private static Register1Activity registerUpToPasswords(LoginActivity login, String phone) throws Exception {
        final Register1Activity register = registerUpToCode(login, phone);
        ContentValues sms = new ContentValues();
        // The body wraps the server's last code for this phone in surrounding text, which the
        // screen must pick the code out of.
        sms.put("body", "您的验证码是" + server.lastSmsCode(phone) + "，10分钟内有效");
        app().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        // btnOk exists only on the password step, so its appearance shows the code was taken from
        // the inbox and the screen moved on.
        waitUntil(() -> register.findViewById(R.id.btnOk) != null);
        return register;
    }

    @Test
    public void registrationWithTheSmsCodeLogsTheNewParentIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        Register1Activity register = registerUpToPasswords(login, NEW_PHONE);
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc123");
        click(register, R.id.btnOk);
        waitUntil(register::isFinishing);
        // Robolectric does not pass results between activities by itself, so the register screen's
        // result is handed to the login activity by hand.
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        next(login, HomeActivity.class);
        assertEquals(NEW_PHONE, SPUtilSetting.getAccount(app()).getUsernameOrEmailAddress());
    }

    @Test
    public void registrationRefusesWrongCodeUnequalPasswordsAndATakenNumber() throws Exception {
        // the code is checked by the server when the account is made
        LoginActivity login = launch(LoginActivity.class);
        Register1Activity wrongCode = registerUpToCode(login, NEW_PHONE);
        // Picks a code sure to differ from the server's: 111111 if the real code is 000000,
        // otherwise 000000.
        type(wrongCode, R.id.mPswEditText, "000000".equals(server.lastSmsCode(NEW_PHONE)) ? "111111" : "000000");
        waitUntil(() -> wrongCode.findViewById(R.id.btnOk) != null);
        type(wrongCode, R.id.et_pwd, "abc123");
        type(wrongCode, R.id.et_pwd2, "abc123");
        click(wrongCode, R.id.btnOk);
        // The screen still moves on to the password step with a wrong code; only creating the
        // account fails, with the server's code and message.
        waitUntil(() -> shown("10005:验证码错误或已过期"));
        assertFalse(wrongCode.isFinishing());

        // An existing parent makes the second attempt meet the taken-number refusal.
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        Register1Activity register = registerUpToPasswords(login, PARENT_PHONE);
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd2, "abc124");
        click(register, R.id.btnOk);
        // Unequal passwords are refused on the device before any request is made.
        assertTrue(shown("两次密码不一致"));
        type(register, R.id.et_pwd2, "abc123");
        click(register, R.id.btnOk);
        waitUntil(() -> shown("10003:该手机号已注册"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void registrationStepsTakeOnlyAValidNumberAndPastedText() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        Register1Activity register = next(login, Register1Activity.class);
        type(register, R.id.mEditText, NEW_PHONE);
        // The send button is enabled only while the field holds a valid number; clearing it
        // disables the button again.
        assertTrue(register.findViewById(R.id.mBtn).isEnabled());
        type(register, R.id.mEditText, "");
        assertFalse(register.findViewById(R.id.mBtn).isEnabled());

        // a long press pastes text only: a copied link or picture is not text
        register = registerUpToCode(login, NEW_PHONE);
        ClipboardManager clipboard = (ClipboardManager) register.getSystemService(Context.CLIPBOARD_SERVICE);
        // A raw URI clip carries no text, so the long-press paste shows the nothing-to-copy toast.
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://media/external/images/1")));
        register.findViewById(R.id.mPswEditText).performLongClick();
        assertEquals("没有可复制的内容", toast());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        ChangePasswordActivity reset = next(login, ChangePasswordActivity.class);
        type(reset, R.id.et_phone, PARENT_PHONE);
        click(reset, R.id.tv_code);
        waitUntil(() -> shown("验证码已发送到您的手机，请注意查收"));
        type(reset, R.id.et_code, server.lastSmsCode(PARENT_PHONE));
        type(reset, R.id.et_pwd, "abc123");
        type(reset, R.id.et_pwd2, "abc123");
        click(reset, R.id.btn_confirm);
        waitUntil(reset::isFinishing);
        // The reset screen finishes and returns to the still-open login screen, where the new
        // password then works.
        assertTrue(shown("密码修改成功，请用修改好的密码登录"));

        type(login, R.id.et_mobile, PARENT_PHONE);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        next(login, HomeActivity.class);
    }

    @Test
    public void forgottenPasswordRefusesBadInput() throws Exception {
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        ChangePasswordActivity reset = launch(ChangePasswordActivity.class);
        // A seven-digit number fails on the device; a well-formed but unknown number is refused by
        // the server.
        type(reset, R.id.et_phone, "1390000");
        click(reset, R.id.tv_code);
        assertTrue(shown("请检查手机号是否正确"));
        type(reset, R.id.et_phone, NEW_PHONE);
        click(reset, R.id.tv_code);
        waitUntil(() -> shown("该手机号尚未注册"));

        type(reset, R.id.et_phone, PARENT_PHONE);
        click(reset, R.id.btn_confirm);
        assertTrue(shown("验证码不能为空"));
        // The device checks the code is present and the passwords match before sending; 000000
        // then fails on the server.
        type(reset, R.id.et_code, "000000");
        type(reset, R.id.et_pwd, "abc123");
        type(reset, R.id.et_pwd2, "abc124");
        click(reset, R.id.btn_confirm);
        assertTrue(shown("请检查两次密码输入是否一样"));
        type(reset, R.id.et_pwd2, "abc123");
        click(reset, R.id.btn_confirm);
        waitUntil(() -> shown("验证码错误或已过期"));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void smsCodeLoginKeepsAWorkingTokenForLaterStarts() throws Exception {
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        // bindChild runs first so the later home screen has a child to list; the test waits for 小明
        // there.
        bindChild();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_phone_login);
        ParentLoginCodePhoneActivity byCode = next(login, ParentLoginCodePhoneActivity.class);
        type(byCode, R.id.et_mobile, PARENT_PHONE);
        click(byCode, R.id.tv_get_code);
        waitUntil(() -> server.lastSmsCode(PARENT_PHONE) != null);
        type(byCode, R.id.et_code, server.lastSmsCode(PARENT_PHONE));
        click(byCode, R.id.btn_login);
        HomeActivity home = next(byCode, HomeActivity.class);
        // the first home screen shows the guide and answers the child list with the binding dialog
        waitUntil(() -> SPUtilSetting.getZheDang(app()) == 2);

        // the system ends the home screen; a later start opens it again without a new login
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are run through Instrumentation as the system would, and the
        // token saved by the SMS login must still serve the next start.
        system.callActivityOnPause(home);
        system.callActivityOnStop(home);
        system.callActivityOnDestroy(home);
        HomeActivity again = next(restart(), HomeActivity.class);
        // Seeing the child's name shows the kept token still works against the server without a
        // new login.
        waitUntil(() -> showsText(again, "小明"));
    }

    @Test
    public void smsCodeLoginRefusesMissingFieldsAndAWrongCode() throws Exception {
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        ParentLoginCodePhoneActivity byCode = launch(ParentLoginCodePhoneActivity.class);
        click(byCode, R.id.btn_login);
        // Checks run in order: empty account, then a malformed number when asking for a code, then
        // an empty code.
        assertTrue(shown("账号不能为空"));
        type(byCode, R.id.et_mobile, "1390000");
        click(byCode, R.id.tv_get_code);
        assertTrue(shown("请正确输入手机号"));
        type(byCode, R.id.et_mobile, PARENT_PHONE);
        click(byCode, R.id.btn_login);
        assertTrue(shown("验证码不能为空"));
        type(byCode, R.id.et_code, "000000");
        click(byCode, R.id.btn_login);
        // A wrong code is refused by the server and no login is stored.
        waitUntil(() -> shown("登录失败"));
        assertFalse(SPUtilSetting.isLogin(app()));
    }

    @Test
    public void switchesBetweenParentAndTeacherLoginScreens() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_teacher);
        TeacherLoginActivity teacher = next(login, TeacherLoginActivity.class);
        // Each switch finishes the screen it leaves.
        assertTrue(login.isFinishing());
        click(teacher, R.id.tv_login_parent);
        next(teacher, LoginActivity.class);
        assertTrue(teacher.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionForLaterStarts() throws Exception {
        HomeActivity home = loginParent();
        click(home, R.id.mySetting);
        click(home, R.id.btn_exit1);
        confirm();
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(SPUtilSetting.isLogin(app()));
        // Logout clears the token to an empty string and drops the login flag, so a later start
        // goes to login.
        assertEquals("", SPUtilSetting.getToken());
        next(restart(), LoginActivity.class);
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedOnRequest() throws Exception {
        // Makes the test server advertise a newer parent version whose notes the offer dialog must
        // show.
        server.setVersion("parent", 2, "1.1", "修复了一些问题", false);
        LoginActivity login = launch(LoginActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("修复了一些问题"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final List<Intent> started = new ArrayList<>();
        // Drains one started intent per check and keeps only ACTION_VIEW ones, dropping others; it
        // stops at the first view intent.
        waitUntil(() -> {
            Intent i = shadowOf(login).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                started.add(i);
            }
            return !started.isEmpty();
        });
        // The view intent carries the APK MIME type, and parent.apk was written with content to
        // the app's external downloads directory.
        assertEquals("application/vnd.android.package-archive", started.get(0).getType());
        File apk = new File(login.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "parent.apk");
        assertTrue(apk.length() > 0);
    }

    /** The phone's SMS inbox: a stored SMS is told to the observers of content://sms, as the system does. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Message bodies, newest first, since insert adds at index 0.
         */
        private final List<String> bodies = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to set up; true reports that the provider loaded.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            bodies.add(0, values.getAsString("body"));
            getContext().getContentResolver().notifyChange(uri, null);
            // The returned URI ends with the number of messages stored so far.
            return Uri.withAppendedPath(uri, String.valueOf(bodies.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores projection, selection and order, and returns every stored body, newest
            // first, in a single body column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            for (String body : bodies) {
                cursor.addRow(new Object[]{body});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported; delete and update change nothing and report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
