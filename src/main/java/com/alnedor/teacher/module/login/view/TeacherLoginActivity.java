/*
 * Teacher login screen. It fills the phone field from the last saved account, shows or hides the
 * clear icons as the fields change, and slides the form up while the soft keyboard is open. The
 * login button checks the input and sends it through LoginPresenter. A successful result stores a
 * "Bearer " token, the logged-in and teacher flags and the account, then opens TeacherMainActivity
 * and closes this screen. xUtils injects the views and layout, and routes clicks to onClick.
 */
package com.alnedor.teacher.module.login.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.DeviceUtil;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.update.CheckVersionUtil;
import com.alnedor.parent.module.login.beans.StudentDeviceInfo;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.view.ChangePasswordActivity;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.teacher.module.login.beans.input.TeacherLoginInputBean;
import com.alnedor.teacher.module.login.beans.result.TeacherLoginResult;
import com.alnedor.teacher.module.login.contract.LoginContract;
import com.alnedor.teacher.module.login.presenter.LoginPresenter;
import com.alnedor.teacher.module.main.view.TeacherMainActivity;
import com.vondear.rxtools.RxAnimationUtils;
import com.vondear.rxtools.RxAppUtils;
import com.vondear.rxtools.activity.AndroidBug5497Workaround;

import kr.co.namee.permissiongen.PermissionGen;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login_teacher)
public class TeacherLoginActivity extends BaseActivity implements LoginContract.View {

    @ViewInject(R.id.et_mobile)
    private EditText et_phone;
    @ViewInject(R.id.et_password)
    private EditText et_pwd;
    @ViewInject(R.id.iv_clean_phone)
    ImageView mIvCleanPhone;
    @ViewInject(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    /**
     * Screen height in pixels, read in initView; a third of it is the keyboard threshold kept in
     * keyHeight.
     */
    private int screenHeight = 0;
    /**
     * Minimum change of the scroll view's bottom that counts as the keyboard opening or closing.
     * It stays 0 until initView runs, so initView must come before any layout change is handled.
     */
    private int keyHeight = 0;



    /**
     * Request codes for the register and change-password screens started for a result.
     */
    private static final int REGISTER = 1;
    private static final int CHANGE_PASSWORD = 2;
    private LoginContract.Presenter presenter;
    /**
     * Set by showDialog and checked for null in dismissDialog, so dismissing before any dialog was
     * shown does nothing.
     */
    private Dialog dialog;
    private LoginInputBean loginBean;
    /**
     * Built in login() just before the request, so teacherLoginSuccess can save the account that
     * was actually sent.
     */
    private LoginInputBean mLoginInputBean;
    @ViewInject(R.id.scrollView)
    ScrollView mScrollView;
    @ViewInject(R.id.clean_password)
    ImageView mCleanPassword;
    @ViewInject(R.id.content)
    LinearLayout mContent;
    @ViewInject(R.id.logo)
    ImageView mLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1.检查版本更新
        new CheckVersionUtil(this, getString(R.string.server_url) + "/AppUpdate/json/parent.txt").check(true);
        // initView sets up the presenter and keyHeight, which the listeners added by initEvent
        // rely on.
        initView();
        // 2.检查 获取 权限
        setPermission();
        // 3.初始化 事件
        initEvent();
    }

    private void initEvent() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is made visible only when it is GONE and text is present, and
                // hidden again once the field is empty.
                if (!TextUtils.isEmpty(s) && mIvCleanPhone.getVisibility() == View.GONE) {
                    mIvCleanPhone.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mIvCleanPhone.setVisibility(View.GONE);
                }
            }
        });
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
        // Returning true consumes every touch, so the user cannot drag the scroll view; content is
        // moved only by the keyboard animation below.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        /**
         * 监听键盘 弹出
         */
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A shrink of the layout bottom larger than keyHeight means the keyboard opened.
                // Example: on a 1920 px screen keyHeight is 640; a bottom change from 1800 to 1000
                // is 800, which is past the threshold. A zero bottom on either side is skipped,
                // since the first layout has no old bottom.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                    LogUtil.d("up------>" + (oldBottom - bottom));
                    // How far the form reaches below the new visible bottom. With the form bottom
                    // at 1200 and the new bottom at 1000, dist is 200, so the form slides up 200
                    // px and the logo shrinks to 0.6.
                    int dist = mContent.getBottom() - bottom;
                    if (dist > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(mContent, "translationY", 0.0f, -dist);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationUtils.zoomIn(mLogo, 0.6f, dist);
                    }

                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                    LogUtil.d("down------>" + (bottom - oldBottom));
                    // The form is moved back from its current translation to 0 and the logo is
                    // restored, but only if the form still extends below the old bottom, matching
                    // the dist > 0 test on the way up.
                    if ((mContent.getBottom() - oldBottom) > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(mContent, "translationY", mContent.getTranslationY(), 0);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationUtils.zoomOut(mLogo, 0.6f);
                    }

                }

            }
        });


    }

    private void setPermission() {
        // Asks for storage, contacts, phone-state and SMS permissions together under request code
        // 100.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_CONTACTS,
                        android.Manifest.permission.WRITE_CONTACTS,
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.READ_SMS)
                .request();
    }

    private void initView() {

        // 获取用户的上次登陆的账号信息
        LoginInputBean bean = SPUtilSetting.getAccount(context);
        // getAccount must not return null. When a user name was saved, it is put into the phone
        // field and the clear and show-password icons start visible.
        if (!TextUtils.isEmpty(bean.getUsernameOrEmailAddress())) {
            et_phone.setText(bean.getUsernameOrEmailAddress());
            mIvCleanPhone.setVisibility(View.VISIBLE);
            mIvShowPwd.setVisibility(View.VISIBLE);
        }
        // 初始化 dialog
        DialogUIUtils.init(this);
        // 初始化 presenter
        presenter = new LoginPresenter(this);
        screenHeight = this.getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        // With a 1920 px screen this gives 640, so smaller layout changes are not treated as the
        // keyboard.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        if (isFullScreen(this)) {
            // Run only for full-screen windows, where the layout is not resized for the keyboard
            // without this helper.
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    /**
     * True only when FLAG_FULLSCREEN is set.
     */
    public boolean isFullScreen(Activity activity) {
        // Masks the window flags down to the full-screen bit, so other flags do not affect the
        // result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams
                .FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;

    }

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }
    //---------------onClick----------------

    @Event({
            R.id.iv_clean_phone,
            R.id.clean_password,
            R.id.iv_show_pwd,
            R.id.btn_login,
            R.id.tv_register,
            R.id.tv_forget_password,
            R.id.tv_login_parent   // 家长登陆
    })
    private void onClick(View view) {
        // Each case matches one id in the @Event list above; an id added there needs a case here
        // to do anything.
        switch (view.getId()) {
            case R.id.iv_clean_phone:
                et_phone.setText("");
                break;
            case R.id.clean_password:
                et_pwd.setText("");
                break;
            case R.id.iv_show_pwd:
                showOrHidePassword();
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
            case R.id.tv_login_parent:
                intoLoginParent();
                break;
        }

    }

    private void intoLoginParent() {
        startActivity(new Intent(context, LoginActivity.class));
        // Finishing keeps this screen from staying under the parent login screen.
        finish();
    }

    private void changePassword() {
        startActivityForResult(new Intent(context, ChangePasswordActivity.class), CHANGE_PASSWORD);
    }

    private void register() {
        startActivityForResult(new Intent(context, TeacherRegisterActivity.class), REGISTER);
    }

    private void showOrHidePassword() {
        // The test is for the exact value TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so any other input
        // type, including the layout's starting one, is treated as hidden and switched to visible.
        if (et_pwd.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvShowPwd.setImageResource(R.mipmap.pass_visuable);
        } else {
            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvShowPwd.setImageResource(R.mipmap.pass_gone);
        }

        // Changing the input type moves the cursor, so it is put back after the last character.
        String pwd = et_pwd.getText().toString();
        if (!TextUtils.isEmpty(pwd))
            et_pwd.setSelection(pwd.length());
    }

    /**
     * Checks run in order: empty phone, then empty password, then empty version name. Only the
     * first failing check shows a toast, and no request is sent.
     */
    private void login() {
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String versionName = RxAppUtils.getAppVersionName(this);
        if (phone.isEmpty()) {
            TastyToast.makeText(getApplicationContext(), "账号不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        } else if (pwd.isEmpty()) {
            TastyToast.makeText(getApplicationContext(), "密码不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        } else if (versionName.isEmpty()) {
            TastyToast.makeText(getApplicationContext(), "版本信息获取失败，请联系管理员", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        } else {
            TeacherLoginInputBean teacherLoginInputBean = new TeacherLoginInputBean(phone, pwd, versionName);
            // The phone is passed as both of the first two arguments. This bean is saved as the
            // account after success, which initView reads on the next launch to refill the phone
            // field.
            mLoginInputBean = new LoginInputBean(phone, phone, pwd, versionName);
            // 网络请求登陆
            presenter.teacherLogin(teacherLoginInputBean);
        }

    }

    //————————————————————————————view 接口方法——————————————————————————————————

    @Override
    public void showErrorToast(String err) {
        TastyToast.makeText(getApplicationContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void showDialog() {
        dialog = DialogUIUtils.showLoadingVertical(this, "加载中...").show();
    }

    @Override
    public void dismissDialog() {
        LogUtil.d("dismissDialog");
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * 保存用户信息
     * 存令牌,并进入主页面
     *
     * @param token
     */
    @Override
    public void saveUserInfo(String token) {
        TastyToast.makeText(getApplicationContext(), "登录成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        // 登陆成功后要保存的相关信息
        SPUtilSetting.setToken("Bearer " + token);  // 存令牌

        LogUtil.d("token saved");
        SPUtilSetting.setLogin(context, true); // 设置已经 登陆过
        // 用户账号信息重新存储
        SPUtilSetting.setAccount(context, loginBean);
        // 获取用户设备信息
        StudentDeviceInfo studentDeviceInfo = new StudentDeviceInfo();
        StudentDeviceInfo.DeviceInfoEditDtoBean deviceInfoEditDto = new StudentDeviceInfo.DeviceInfoEditDtoBean();
        deviceInfoEditDto.setImei(DeviceUtil.getDeviceId(context));
        deviceInfoEditDto.setIsCurrent(true);
        deviceInfoEditDto.setPhoneBrand(DeviceUtil.getPhoneBrand());
        deviceInfoEditDto.setPhoneModel(DeviceUtil.getPhoneModel());
        deviceInfoEditDto.setSystemVersion(DeviceUtil.getAndroid());
        studentDeviceInfo.setDeviceInfoEditDto(deviceInfoEditDto);

        // The device info is serialised with Gson and written to the debug log; then HomeActivity
        // opens and this screen finishes.
        LogUtil.d(new Gson().toJson(studentDeviceInfo));
        startActivity(new Intent(context, HomeActivity.class));
        finish();

    }

    @Override
    public void teacherLoginSuccess(TeacherLoginResult teacherLoginResult) {
        // A result whose success flag is false is not treated as an error by the presenter; it
        // arrives here and shows the review message instead of logging in.
        if (teacherLoginResult.getResult().isSuccess()) {
            String token = teacherLoginResult.getResult().getToken();
            SPUtilSetting.setToken("Bearer " + token);  // 存令牌
            SPUtilSetting.setLogin(getApplicationContext(), true); // 设置已经 登陆过
            SPUtilSetting.setIsTeacher(true); // 是教师，设置教师标记
            LogUtil.i("token received");
            TastyToast.makeText(getApplicationContext(), "登录成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            // mLoginInputBean is null if no login() call reached the request, so the saved account
            // is left as it was.
            if (mLoginInputBean != null) {
                SPUtilSetting.setAccount(getApplicationContext(), mLoginInputBean);
            }
            startActivity(new Intent(this, TeacherMainActivity.class));
            // Finishing removes the login screen, so pressing back from the main screen does not
            // return here.
            finish();
        } else {
            TastyToast.makeText(getApplicationContext(), "教师信息审核未通过，请联系管理员", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }


    }

    @Override
    public void teacherLoginFail(String ex) {
        // The presenter has already reduced a JSON error body to its error message, so this shows
        // either that message or the raw text.
        TastyToast.makeText(getApplicationContext(), ex, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }
}
