/*
 * Drives the third-party sign-in flows end to end under Robolectric: the login screen's WeChat and
 * QQ buttons, the WeChat reply delivered to WXEntryActivity, the phone-binding screen for a new QQ
 * user, and the splash screen's automatic re-login at a later start. weChatAnswers builds the
 * intent the WeChat app would send back, weChatLogin chains the button click and that reply
 * through to the home screen, and restart marks the guide pages as seen before launching the
 * splash screen. The tests share the test server and the stored login state read through
 * SPUtilSetting, plus the static QQ open id in Tencent.Account, which one test clears and the
 * @After method puts back.
 */
package com.alnedor.parent.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.login.view.ThirdPartyRegisterActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.parent.module.main.view.SplashActivity;
import com.alnedor.parent.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat and QQ login through the login screen, the first-time phone binding of a QQ user, and the
 * auto-login of a third-party user at the next start.
 */
public class ThirdPartyLoginJobsTest extends AppTestBase {

    /**
     * Number bound to the QQ account; the taken-number case registers the parent's number instead,
     * so this one must stay free on the test server for the code requests to succeed.
     */
    private static final String QQ_PHONE = "13900000005";

    /**
     * Runs after every test because openId is a static field: cancelledOrFailedSignInLogsNobodyIn
     * sets it to null to make QQ sign-in fail, and without this reset the null would carry into
     * the QQ tests that follow.
     */
    @After
    public void restoreQqAccount() {
        Tencent.Account.openId = "6A1D3C5E7F9B2D4F6A8C0E2B4D6F8A0C";
    }

    /** The WeChat app answers the login request: it starts the app's WXEntryActivity with its response. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        // Only errCode and code vary between callers: ERR_OK with a code means a granted login,
        // ERR_USER_CANCEL with a null code means the user backed out.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "WX_LOGIN_ALIXIAOLVSAN";
        Bundle extras = new Bundle();
        // toBundle writes the response fields into extras, which then become the intent's extras
        // so the SDK inside WXEntryActivity can read the response back.
        resp.toBundle(extras);
        // The content, version and package are held in locals because each feeds its own extra and
        // also the call that fills the checksum extra; change them together or the extras no
        // longer agree.
        String content = "weixin://sendresp", appPackage = "com.tencent.mm";
        int sdkVersion = 638058496;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, appPackage));
        // setup() takes the activity through create, start and resume, so the reply has been
        // handed to the app before this returns and callers can check the toast or isFinishing at
        // once.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static HomeActivity weChatLogin(String code) throws Exception {
        // The WeChat button is clicked before the reply is delivered, so the login screen has a
        // sign-in under way when the reply arrives; next then yields the home screen that follows
        // the login screen.
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_we_chat);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
        return next(login, HomeActivity.class);
    }

    /** A later start of the app (the guide pages were seen on the first). */
    private static SplashActivity restart() {
        // A count of 1 under the key count marks the app as started before, so the splash screen
        // skips the guide pages; commit writes synchronously, so the value is stored before the
        // launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
        return launch(SplashActivity.class);
    }

    private static void waitForToast(final String text) throws Exception {
        // Toasts that follow a server reply appear later, so this polls Robolectric's toast record
        // for the exact text instead of reading the latest toast once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void weChatUsersAreRegisteredOnFirstLoginAndLoggedInAgainAtTheNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null on the first pass; String.valueOf turns a missing input into the text null, which
        // still differs from this null, so the meaningful check is the second pass, where two
        // codes must give two different stored users.
        String previousUser = null;
        // Two distinct codes produce two unknown users in a row, showing that registering the
        // second does not reuse the first user's stored input.
        for (String code : new String[]{"wx-code-1", "wx-code-2"}) {
            // unknown WeChat user (10008): registered, then logged in, the second new user as well as the first
            weChatLogin(code);
            assertTrue(SPUtilSetting.isThirdPartyLogin(app));
            String user = String.valueOf(SPUtilSetting.getPhoneCodeLoginBeanInput(app));
            assertNotEquals(previousUser, user);
            previousUser = user;

            // the next start logs the WeChat user in with the stored input
            String token = SPUtilSetting.getToken();
            // A token different from the one saved just before proves the splash screen made a
            // fresh server login, not just a reuse of the saved token.
            next(restart(), HomeActivity.class);
            assertNotEquals(token, SPUtilSetting.getToken());
            // The stored input is unchanged after the re-login, so it was the same WeChat user who
            // was logged in again.
            assertEquals(user, String.valueOf(SPUtilSetting.getPhoneCodeLoginBeanInput(app)));
        }

        // now a known user: logged in straight away
        weChatLogin("wx-code-1");
    }

    @Test
    public void qqUserBindsAPhoneOnFirstLoginAndIsLoggedInAgainAtTheNextStart() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_qq);
        // unknown QQ user (10010): the phone binding screen with the QQ profile
        ThirdPartyRegisterActivity bind = next(login, ThirdPartyRegisterActivity.class);
        // The binding screen gets the QQ nickname as the mNickName extra; comparing it with
        // Tencent.Account.nickname shows the profile came from QQ.
        assertEquals(Tencent.Account.nickname, bind.getIntent().getStringExtra("mNickName"));

        type(bind, R.id.et_phone, QQ_PHONE);
        // A code must be requested first; the test server records each SMS it sends, and
        // lastSmsCode reads the one sent to QQ_PHONE.
        click(bind, R.id.tv_code);
        waitForToast("验证码已发送到您的手机，请注意查收");
        type(bind, R.id.et_code, server.lastSmsCode(QQ_PHONE));
        click(bind, R.id.btn_confirm);
        next(bind, HomeActivity.class);
        // Binding marks the session as a third-party login, which the restart below relies on to
        // log in again by QQ.
        assertTrue(SPUtilSetting.isThirdPartyLogin(RuntimeEnvironment.getApplication()));

        String token = SPUtilSetting.getToken();
        next(restart(), HomeActivity.class);
        assertNotEquals(token, SPUtilSetting.getToken());

        // the account is gone from the server: the next start goes to the login screen
        server.reset();
        // With the account gone, the splash screen's re-login fails and it must fall back to the
        // login screen instead of the home screen.
        next(restart(), LoginActivity.class);
    }

    @Test
    public void phoneBindingRefusesMissingOrWrongCodeAndATakenNumber() throws Exception {
        // Starts the binding screen directly with the four extras the QQ path passes, so no
        // sign-in is needed before the checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyRegisterActivity.class)
                .putExtra("mNickName", "QQ用户").putExtra("mOpenId", "qq-open-id").putExtra("mHeadImgurl", "")
                .putExtra("mLoginType", 3);
        ThirdPartyRegisterActivity bind = Robolectric.buildActivity(ThirdPartyRegisterActivity.class, intent).setup().get();
        type(bind, R.id.et_phone, QQ_PHONE);
        click(bind, R.id.btn_confirm);
        // toast() is read straight away rather than waited for, so the empty-code refusal comes
        // from the screen itself, before any server call.
        assertEquals("验证码不能为空", toast());
        click(bind, R.id.tv_code);
        waitForToast("验证码已发送到您的手机，请注意查收");
        // the server checks the code
        type(bind, R.id.et_code, server.lastSmsCode(QQ_PHONE) + "0");
        click(bind, R.id.btn_confirm);
        waitForToast("验证码错误或已过期");
        // the code binds the number it was sent to, not one typed afterwards
        type(bind, R.id.et_phone, "13900000006");
        type(bind, R.id.et_code, server.lastSmsCode(QQ_PHONE));
        click(bind, R.id.btn_confirm);
        // Also read straight away: the screen remembers which number the code was requested for
        // and refuses a different number without asking the server.
        assertEquals("请先获取该手机号的验证码", toast());
        // After a pause for late replies, no screen has been started, so none of the three
        // refusals went on to the home screen.
        settle(300);
        assertNull(shadowOf(bind).getNextStartedActivity());

        // The parent's number becomes a registered account; a fresh binding screen avoids any
        // state left by the attempts above.
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        bind = Robolectric.buildActivity(ThirdPartyRegisterActivity.class, intent).setup().get();
        type(bind, R.id.et_phone, PARENT_PHONE);
        click(bind, R.id.tv_code);
        waitForToast("手机号已经注册");
        // another number can still ask for a code
        ShadowToast.reset();
        type(bind, R.id.et_phone, QQ_PHONE);
        click(bind, R.id.tv_code);
        // The toast record was cleared two lines up; without that, this wait would match the same
        // toast shown earlier in the test and pass at once.
        waitForToast("验证码已发送到您的手机，请注意查收");
    }

    @Test
    public void cancelledOrFailedSignInLogsNobodyIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_we_chat);
        // A cancel reply carries no code.
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消微信登录", toast());
        // WXEntryActivity closes itself once it has handled the reply.
        assertTrue(entry.isFinishing());

        // With no open id the QQ sign-in fails; the @After method restores it.
        Tencent.Account.openId = null;
        click(login, R.id.iv_qq);
        waitForToast("登录失败，请重新尝试登录");
        // The pause lets any late reply land before checking that no login was stored.
        settle(300);
        assertFalse(SPUtilSetting.isLogin(RuntimeEnvironment.getApplication()));
    }
}
