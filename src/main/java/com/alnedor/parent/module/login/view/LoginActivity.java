/*
 * Runs the parent login screen, which offers password login and WeChat or QQ sign-in, all sent
 * through a LoginContract.Presenter that reports back through the View callbacks here. onCreate
 * registers the WeChat API, binds the views and creates the presenter, asks for permissions, then
 * attaches the text and layout listeners. Both third-party paths store the openid and a
 * PhoneCodeLoginBeanInput in fields before calling presenter.phoneCodeLogin. The same fields are
 * read again when the server answers, so after a third-party registration the identical request
 * can be sent again. A layout listener slides the form up and shrinks the logo when the visible
 * height drops by more than a third of the screen.
 */
package com.alnedor.parent.module.login.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.DeviceUtil;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.update.CheckVersionUtil;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.StudentDeviceInfo;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.PhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.PhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.RegisterResultBean;
import com.alnedor.parent.module.login.contract.LoginContract;
import com.alnedor.parent.module.login.presenter.LoginPresenter;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.parent.wxapi.WXEntryActivity;
import com.alnedor.teacher.module.login.view.TeacherLoginActivity;
import com.vondear.rxtools.RxAnimationUtils;
import com.vondear.rxtools.RxAppUtils;
import com.vondear.rxtools.activity.AndroidBug5497Workaround;

import java.security.SecureRandom;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements LoginContract.View {


    /**
     * 注册
     */
    private static final int REGISTER = 1;
    /**
     * 修改密码
     */
    private static final int CHANGE_PASSWORD = 2;
    /**
     * 手机号编辑框和清除图标
     */
    @ViewInject(R.id.et_mobile)
    private EditText et_phone;
    @ViewInject(R.id.iv_clean_phone)
    ImageView mIvCleanPhone;

    /**
     * 密码编辑框，显示密码图标
     */
    @ViewInject(R.id.et_password)
    private EditText et_pwd;
    @ViewInject(R.id.iv_show_pwd)
    ImageView mIvShowPwd;

    /**
     * 登录方式切换：手机验证码登录，验证码登录，密码登录
     */
    @ViewInject(R.id.iv_phone_login)
    ImageView iv_phone_login;
    @ViewInject(R.id.tv_phone_code_login)
    TextView tv_phone_code_login;
    @ViewInject(R.id.tv_password_login)
    TextView tv_password_login;

    /**
     * 显示loading
     */
    private Dialog dialog;
    /**
     * Last credentials sent to presenter.login; saveUserInfo stores this object as the saved
     * account, so it must be assigned before each login call.
     */
    private LoginInputBean loginBean;
    /**
     * Created in initView; every network action on this screen goes through it, so no click may
     * reach onClick before initView has run.
     */
    private LoginContract.Presenter presenter;
    /**
     * scrollView为了键盘弹出LOGO时其他控件上移做准备
     * clean_password清除密码图标
     */
    @ViewInject(R.id.scrollView)
    ScrollView mScrollView;
    @ViewInject(R.id.clean_password)
    ImageView mCleanPassword;
    @ViewInject(R.id.logo)
    ImageView mLogo;
    /**
     * 记录屏幕高度
     */
    private int screenHeight = 0;
    /**
     * 软件盘弹起后所占高度阀值
     */
    private int keyHeight = 0;
    /**
     * 实现键盘弹出，布局上移动画效果
     */
    @ViewInject(R.id.content)
    LinearLayout mContent;
    /**
     * 底部服务协议
     */
    @ViewInject(R.id.service)
    LinearLayout mService;

    /**
     * 注册微信
     */
    private IWXAPI mWxApi;

    /**
     * 第三方登录
     * QQ
     */
    private Tencent mTencent;
    /**
     * Kept in a field so onActivityResult can pass QQ's result to Tencent.onActivityResultData; it
     * stays null until the QQ button first starts a login.
     */
    private BaseUiListener listener;

    /**
     * openid from the WeChat or QQ callback; read again when registering a WeChat user and when
     * opening the QQ registration screen.
     */
    private String mOpenId;
    private String mName;
    private String mHeadPortraitUrl;
    private String mUserName;


    /**
     * The third-party login request last sent; registerThirdPartySuccess sends it again and
     * phoneCodeLoginSuccess saves it, so it must be set before phoneCodeLogin is called.
     */
    private PhoneCodeLoginBeanInput mPhoneCodeLoginBeanInput;

    /**
     * Order matters: initView creates the presenter and computes keyHeight, which the layout
     * listener added in initEvent compares against.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 有新版本提示Dialog
         */
        new CheckVersionUtil(LoginActivity.this, getString(R.string.server_url) + "/AppUpdate/json/parent.txt").check(true);
        /**
         * 初始化微信sdk
         */
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wechat_app_id), true);
        // Registers the app id with WeChat so the later sendReq in onClick is accepted.
        mWxApi.registerApp(getString(R.string.wechat_app_id));
        initView();
        setPermission();
        initEvent();
    }

    private void initEvent() {

        // Shows the clear icon only while the field holds text; the GONE check skips a redundant
        // setVisibility on every keystroke.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && mIvCleanPhone.getVisibility() == View.GONE) {
                    mIvCleanPhone.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mIvCleanPhone.setVisibility(View.GONE);
                }
            }
        });
        // Same rule for the password field and its clear icon.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && mCleanPassword.getVisibility() == View.GONE) {
                    mCleanPassword.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mCleanPassword.setVisibility(View.GONE);
                }
            }
        });

        // Returning true consumes every touch, so the scroll view never scrolls by finger and only
        // the animations below move the form.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Treats a drop in the bottom edge larger than keyHeight as the keyboard opening;
                // with a 1920 px screen keyHeight is 640, so 1800 to 1000 (800) counts. The zero
                // checks skip the first layout pass, when there is no old size yet.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    // How far the form's bottom lies below the new visible bottom; for example, a
                    // content bottom of 1200 against a bottom of 1000 lifts the form by 200.
                    int dist = mContent.getBottom() - bottom;
                    if (dist > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(mContent, "translationY", 0.0f, -dist);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationUtils.zoomIn(mLogo, 0.6f, dist);
                    }
                    // The footer with the service agreement is hidden while the keyboard is up and
                    // shown again when it closes.
                    mService.setVisibility(View.INVISIBLE);

                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    // Uses oldBottom, the reduced height, to tell whether the form had been lifted
                    // when the keyboard opened.
                    if ((mContent.getBottom() - oldBottom) > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(mContent, "translationY", mContent.getTranslationY(), 0);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationUtils.zoomOut(mLogo, 0.6f);
                    }
                    mService.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 动态给APP添加权限
     */
    private void setPermission() {
        // Asks for all six runtime permissions in one request under code 100.
        PermissionGen.with(LoginActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_SMS
                )
                .request();
    }

    /**
     * Binds the tab styling, saved account, presenter, keyboard threshold and full-screen
     * handling; it must run before initEvent.
     */
    private void initView() {
        /**
         * 密码登录LOGO
         */
        tv_password_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tab listeners only swap background and text colours between the labels;
                // login() always reads the password field.
                tv_password_login.setBackgroundResource(R.drawable.parent_login_selector_background);
                tv_password_login.setTextColor(Color.parseColor("#ffffff"));
                tv_phone_code_login.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_phone_code_login.setTextColor(Color.parseColor("#42CBA6"));
            }
        });
        /**
         * 验证码登录logo
         */
        tv_phone_code_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_phone_code_login.setBackgroundResource(R.drawable.parent_login_selector_background);
                tv_phone_code_login.setTextColor(Color.parseColor("#ffffff"));
                tv_password_login.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_password_login.setTextColor(Color.parseColor("#42CBA6"));
            }
        });
        /**
         * 手机验证码登录LOGO
         */
        iv_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone-code login screen and leaves this activity on the back stack.
                startActivity(new Intent(getApplicationContext(), ParentLoginCodePhoneActivity.class));
            }
        });

        // Prefills the phone field from the saved account and shows the clear icon and the
        // show-password icon only when an account name exists.
        LoginInputBean bean = SPUtilSetting.getAccount(context);
        if (!TextUtils.isEmpty(bean.getUsernameOrEmailAddress())) {
            et_phone.setText(bean.getUsernameOrEmailAddress());
            mIvCleanPhone.setVisibility(View.VISIBLE);
            mIvShowPwd.setVisibility(View.VISIBLE);
        }
        DialogUIUtils.init(this);
        presenter = new LoginPresenter(this);
        /**
         * 通过DisplayMetrics获取屏幕高度
         */
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        /**
         * 根据屏幕高度计算软件区域
         */
        keyHeight = screenHeight / 3;
        /**
         * 解决全屏模式下键盘弹出遮挡输入框问题
         */
        if (isFullScreen(LoginActivity.this)) {
            // A full-screen window does not resize for the keyboard, so the workaround is applied
            // only when FLAG_FULLSCREEN is set and the layout listener can then see the change.
            AndroidBug5497Workaround.assistActivity(LoginActivity.this);
        }
    }

    public boolean isFullScreen(Activity activity) {
        // Bitmask test: true only when the FLAG_FULLSCREEN bit is set among the window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }

    /**
     * The xUtils Event annotation routes clicks on all listed ids to this one method, which
     * switches on the view id.
     */
    @Event({R.id.iv_clean_phone, R.id.clean_password, R.id.iv_show_pwd, R.id.btn_login, R.id.tv_register, R.id.tv_forget_password, R.id.tv_login_teacher, R.id.iv_we_chat, R.id.iv_qq})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_phone:

                et_phone.setText("");
                break;
            case R.id.clean_password:
                et_pwd.setText("");
                break;
            case R.id.iv_show_pwd:
                showOrDismissPwdIcon();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_forget_password:
                changePassword();
                break;
            case R.id.tv_login_teacher:
                intoLoginTeacher();
                break;
            case R.id.iv_we_chat:
                // The listener is given to a WXEntryActivity instance before the auth request is
                // sent; loginSuccess receives the openid, avatar URL and user name.
                WXEntryActivity wxEntryActivity = new WXEntryActivity();
                wxEntryActivity.onLoginListener(new WXEntryActivity.LoginListener() {
                    @Override
                    public void loginSuccess(String openid, String headPortraitUrl, String userName) {
                        /**
                         * 获取用户头像，用户名（微信名称），以及openid
                         * 将这三个信息实例化全局变量
                         * 调用phoneCodeLogin（）登录
                         */
                        mHeadPortraitUrl = headPortraitUrl;
                        mUserName = userName;
                        mOpenId = openid;
                        // The first argument is 2 here and 3 in the QQ path; the request is stored
                        // so it can be sent again after registration and saved on success.
                        mPhoneCodeLoginBeanInput = new PhoneCodeLoginBeanInput(2, "", openid, "465431", RxAppUtils.getAppVersionName(getApplicationContext()));
                        presenter.phoneCodeLogin(mPhoneCodeLoginBeanInput);
                    }
                });
                SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope asks WeChat for profile access; the state string is
                // sent with the request.
                req.scope = "snsapi_userinfo";
                req.state = "WX_LOGIN_ALIXIAOLVSAN";
                mWxApi.sendReq(req);
                break;
            case R.id.iv_qq:
                // A new Tencent instance is made on each tap; login starts only when there is no
                // valid session, otherwise the user only sees a toast.
                mTencent = Tencent.createInstance(getString(R.string.qq_app_id), getApplicationContext());
                /**
                 * 如果session无效，则登陆
                 */
                if (!mTencent.isSessionValid()) {
                    listener = new BaseUiListener();
                    mTencent.login(this, "all", listener);
                } else {
                    TastyToast.makeText(getApplicationContext(), "可能没有安装QQ,或者退出应用重新打开", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
                break;
        }
    }

    /**
     * Finishes this activity so Back from the teacher login does not return here.
     */
    private void intoLoginTeacher() {
        startActivity(new Intent(context, TeacherLoginActivity.class));
        finish();
    }

    private void changePassword() {
        // Both request codes are sent, but onActivityResult acts only on REGISTER.
        startActivityForResult(new Intent(context, ChangePasswordActivity.class), CHANGE_PASSWORD);

    }

    private void register() {
        startActivityForResult(new Intent(context, Register1Activity.class), REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(requestCode + "");
        // Runs before the switch for every result so the QQ login result reaches listener whatever
        // the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        switch (requestCode) {
            case REGISTER:
                switch (resultCode) {
                    case RESULT_OK:
                        // A successful registration returns the new credentials; they fill both
                        // fields and are logged in at once with the current app version set.
                        loginBean = (LoginInputBean) data.getExtras().getSerializable("bean");
                        String versionName = RxAppUtils.getAppVersionName(LoginActivity.this);
                        loginBean.setAppVersion(versionName);
                        LogUtil.d(loginBean.toString());
                        if (loginBean != null) {
                            et_phone.setText(loginBean.getUsernameOrEmailAddress());
                            et_pwd.setText(loginBean.getPassword());
                        }
                        // Goes through loginBean so saveUserInfo later saves these credentials as
                        // the account.
                        presenter.login(loginBean);
                        break;
                }
                break;
            default:
                break;
        }

    }

    private void showOrDismissPwdIcon() {
        // Compares the whole combined flag value, so any other input type counts as hidden and the
        // first tap reveals the password.
        if (et_pwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvShowPwd.setImageResource(R.mipmap.pass_visuable);

        } else {
            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvShowPwd.setImageResource(R.mipmap.pass_gone);

        }
        // Changing the input type can move the cursor, so the selection is put back at the end of
        // a non-empty password.
        String pwd = et_pwd.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            et_pwd.setSelection(pwd.length());
        }
    }

    private void login() {
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String versionName = RxAppUtils.getAppVersionName(LoginActivity.this);
        // The phone text is passed as both of the first two arguments; no local validation is done
        // before the presenter is called.
        loginBean = new LoginInputBean(phone, phone, pwd, versionName);
        presenter.login(loginBean);
    }

    @Override
    public void showErrorToast(String err) {
        TastyToast.makeText(getApplicationContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);

    }

    @Override
    public void showDialog() {
        // The dialog is kept so dismissDialog can close it; dismissDialog checks for null because
        // it may run before any dialog was shown.
        dialog = DialogUIUtils.showLoadingVertical(this, "加载中...").show();
    }

    @Override
    public void dismissDialog() {
        LogUtil.d("dismissDialog");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void saveUserInfo(String token) {
        TastyToast.makeText(getApplicationContext(), "登录成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        // The token is stored with the Bearer prefix already attached, and the login flag is set
        // next to it.
        SPUtilSetting.setToken("Bearer " + token);
        SPUtilSetting.setLogin(context, true);
        //保存账号
        SPUtilSetting.setAccount(context, loginBean);
        /**
         * 调用sendDeviceInfo（）上传设备信息
         */
        StudentDeviceInfo.DeviceInfoEditDtoBean editDto = new StudentDeviceInfo.DeviceInfoEditDtoBean();
        // Builds the device record from DeviceUtil, marks it as the current device and sends it
        // without waiting for a result before opening HomeActivity.
        editDto.setImei(DeviceUtil.getDeviceId(context));
        editDto.setIsCurrent(true);
        editDto.setPhoneBrand(DeviceUtil.getPhoneBrand());
        editDto.setPhoneModel(DeviceUtil.getPhoneModel());
        editDto.setSystemVersion(DeviceUtil.getAndroid());
        StudentDeviceInfo deviceInfo = new StudentDeviceInfo();
        deviceInfo.setDeviceInfoEditDto(editDto);
        LogUtil.d(new Gson().toJson(deviceInfo));
        presenter.sendDeviceInfo(deviceInfo);
        startActivity(new Intent(context, HomeActivity.class));
        finish();
    }

    /**
     * These callbacks are required by LoginContract.View; this screen never requests codes or
     * checks numbers, so they stay empty.
     */
    @Override
    public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult getPhoneCodeLoginBeanResult) {

    }

    @Override
    public void getParentLoginCodeAsyncFail(String e) {

    }

    @Override
    public void getMsgCodeAsyncSuccess(MsgCodeBean msgCodeBean) {

    }

    @Override
    public void getMsgCodeAsyncFail(String e) {

    }

    @Override
    public void phoneCodeLoginSuccess(PhoneCodeLoginBeanResult phoneCodeLoginBeanResult) {
        /**
         * 用于第三方登录
         * 如果返回结果为true
         * 则保存用户信息（用于首页判断登录）
         * 保存用户信息（用于第三方登录）
         * startActivity启动首页
         */
        /**
         * 如果返回结果为false
         * 错误码10008：微信创建用户
         * 错误码10010：获取qq基本信息后进入第三方注册界面
         */
        if (phoneCodeLoginBeanResult.isSuccess()) {
            String result = phoneCodeLoginBeanResult.getResult();
            SPUtilSetting.setToken("Bearer " + result);
            SPUtilSetting.setLogin(getApplicationContext(), true);
            SPUtilSetting.setThirdPartyLogin(getApplicationContext(), true);
            SPUtilSetting.setPhoneCodeLoginBeanInput(getApplicationContext(), mPhoneCodeLoginBeanInput);
            startActivity(new Intent(context, HomeActivity.class));
        } else if (phoneCodeLoginBeanResult.getError().getCode() == 10008) {
            /**
             * 微信创建用户
             */
            presenter.registerThirdParty("13800000000", mUserName, new SecureRandom().nextInt(1000000000) + "", mOpenId, mHeadPortraitUrl, null);
        } else if (phoneCodeLoginBeanResult.getError().getCode() == 10010) {
            /**
             * 获取qq基本信息
             */
            QQToken qqToken = mTencent.getQQToken();
            UserInfo info = new UserInfo(getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    try {
                        JSONObject jsonObject = (JSONObject) o;
                        mName = jsonObject.getString("nickname");
                        /**
                         * 头像（70*70）：figureurl_1
                         */
                        String figureurl = jsonObject.getString("figureurl_1").replace("\\", "");
                        /**
                         * 跳转到第三方注册界面
                         */
                        Intent intent = new Intent(getApplicationContext(), ThirdPartyRegisterActivity.class);
                        intent.putExtra("mNickName", mName);
                        intent.putExtra("mOpenId", mOpenId);
                        intent.putExtra("mHeadImgurl", figureurl);
                        intent.putExtra("mLoginType", 3);
                        startActivity(intent);

                        // Saves an account built from the QQ nickname and openid, then logs out of
                        // QQ so the next tap fails isSessionValid and starts a fresh login.
                        SPUtilSetting.setAccount(context, new LoginInputBean(mName, mOpenId, "114344", RxAppUtils.getAppVersionName(getApplicationContext())));
                        mTencent.logout(getApplicationContext());
                        Log.i("auroral", "qq已经退出");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    // A profile fetch error or cancel is only logged; the user stays on this
                    // screen with no message.
                    Log.i("auroral", "Message:" + uiError.errorMessage + "," + "Detail:" + uiError.errorDetail + "," + "Code:" + uiError.errorCode);
                }

                @Override
                public void onCancel() {
                    Log.i("auroral", "用户取消了登录");
                }
            });
        }
    }

    @Override
    public void phoneCodeLoginFail(String e) {
        // Logging out of QQ after a failure means the next QQ tap passes the session check and can
        // log in again.
        TastyToast.makeText(context, "登录失败,请重新尝试登录", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        if (mTencent != null) {
            mTencent.logout(getApplicationContext());
        }
    }

    @Override
    public void registerThirdPartySuccess(RegisterResultBean registerResultBean) {
        // After a successful registration the same stored request is sent again to log the new
        // user in.
        presenter.phoneCodeLogin(mPhoneCodeLoginBeanInput);
    }

    @Override
    public void registerThirdPartyFail(String e) {
        try {
            // Reads error.message from a JSON error body; a parse failure or missing key falls
            // back to the generic message.
            showErrorToast(new JSONObject(e).getJSONObject("error").getString("message"));
        } catch (Exception e1) {
            showErrorToast("登录失败,请重新尝试登录");
        }
    }

    @Override
    public void checkPhoneNumberAsyncSuccess(boolean isExist) {

    }

    @Override
    public void checkPhoneNumberAsyncFail(String e) {

    }

    /**
     * 获取openid
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object object) {
            try {
                // The response is turned into text and parsed again; a parse failure is only
                // printed and no login happens.
                JSONObject response = new JSONObject(object.toString());
                doComplete(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets the openid and token on mTencent so the later getQQToken call in
         * phoneCodeLoginSuccess carries them.
         */
        protected void doComplete(JSONObject values) throws JSONException {
            /**
             * 三个属性
             * 授权令牌（access_token）
             * 授权令牌的到期时间（以秒为单位）(expires_in)
             * 用户的唯一标识(openid)
             * 将数据保存到全局
             */
            mOpenId = values.getString("openid");
            mTencent.setOpenId(mOpenId);
            mTencent.setAccessToken(values.getString("access_token"), values.getString("expires_in"));
            // Stored before sending so a later registration or success callback can use the same
            // request.
            mPhoneCodeLoginBeanInput = new PhoneCodeLoginBeanInput(3, "", mOpenId, "541356", RxAppUtils.getAppVersionName(getApplicationContext()));
            presenter.phoneCodeLogin(mPhoneCodeLoginBeanInput);
        }

        @Override
        public void onError(UiError uiError) {
            // Error and cancel show the same failure toast and leave all third-party fields
            // unchanged.
            TastyToast.makeText(context, "登录失败，请重新尝试登录", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }

        @Override
        public void onCancel() {
            TastyToast.makeText(context, "登录失败，请重新尝试登录", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }
}
