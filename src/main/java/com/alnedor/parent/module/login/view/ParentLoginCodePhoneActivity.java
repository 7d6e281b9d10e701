/*
 * Runs the parent login by phone number and SMS code. onCreate starts a version check and builds
 * the LoginPresenter, then fills the form, requests runtime permissions and attaches listeners, in
 * that order. initView must run before initEvent because it sets keyHeight, which the layout
 * listener reads. The get-code button and login() pass validated input to the presenter. The
 * presenter reports back through the LoginContract.View methods below: showDialog and
 * dismissDialog around requests, the fail callbacks with toasts, and phoneCodeLoginSuccess, which
 * stores the token and login flags through SPUtilSetting and opens HomeActivity. A layout listener
 * slides the form up while the soft keyboard is open.
 */
package com.alnedor.parent.module.login.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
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
import com.vondear.rxtools.RxAnimationUtils;
import com.vondear.rxtools.RxAppUtils;
import com.vondear.rxtools.RxRegUtils;
import com.vondear.rxtools.RxUtils;
import com.vondear.rxtools.activity.AndroidBug5497Workaround;

import kr.co.namee.permissiongen.PermissionGen;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_phone_code_login_parent)
public class ParentLoginCodePhoneActivity extends BaseActivity implements LoginContract.View {

	private static final int CHANGE_PASSWORD = 2;
	private static final int REGISTER = 1;

	private int screenHeight = 0;//屏幕高度
	/**
	 * Set in initView to a third of screenHeight; a bottom edge that moves by more than this
	 * between two layouts counts as the keyboard opening or closing.
	 */
	private int keyHeight = 0; //软件盘弹起后所占高度

	@ViewInject(R.id.content)
	LinearLayout mContent;
	@ViewInject(R.id.iv_clean_phone)
	ImageView mIvCleanPhone;
	@ViewInject(R.id.logo)
	ImageView mLogo;
	@ViewInject(R.id.scrollView)
	ScrollView mScrollView;
	private LoginInputBean mLoginInputBean;
	private LoginPresenter mLoginPresenter;
	private LoginContract.Presenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new CheckVersionUtil(this, getString(R.string.server_url) + "/AppUpdate/json/parent.txt").check(true);
		mLoginPresenter = new LoginPresenter(this);
		initView();//初始化控件
		setPermission();//动态获取权限
		initEvent();//初始化事件
	}


	/**
	 * 初始化事件
	 */
	private void initEvent() {
		// Keeps the clear icon in step with the phone field: it shows once the field has text and
		// hides when the field becomes empty, so clearing through the icon also hides the icon.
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


		// Consuming every touch stops the user from scrolling by hand; the form moves only through
		// the translationY animation below.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// The first branch catches the visible area shrinking by more than keyHeight. Example:
		// heightPixels 1920 gives keyHeight 640, and a bottom dropping from 1800 to 1000 is a
		// change of 800. The form is then raised by mContent.getBottom() minus 1000, say 1400 -
		// 1000 = 400 px, over 300 ms while the logo shrinks. Zero bottoms are skipped, so the
		// first layout pass never counts.
		mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				//old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

				//现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
					LogUtil.d("up------>" + (oldBottom - bottom));
					// getBottom ignores translationY, so dist is measured from the form's layout
					// position; nothing is animated when the form already ends above the new
					// bottom.
					int dist = mContent.getBottom() - bottom;
					if (dist > 0) {
						ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(mContent, "translationY", 0.0f, -dist);
						mAnimatorTranslateY.setDuration(300);
						mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
						mAnimatorTranslateY.start();
						RxAnimationUtils.zoomIn(mLogo, 0.6f, dist);
					}

				} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
					// Reached when the visible area grows by more than keyHeight, meaning the
					// keyboard closed; the animation starts from the current translation and
					// returns it to 0.
					LogUtil.d("down------>" + (bottom - oldBottom));

					// oldBottom is the bottom while the keyboard was open, and it decides whether
					// the form had been raised at all.
					if (mContent.getBottom() - oldBottom > 0) {
						ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(mContent, "translationY", mContent.getTranslationY(), 0);
						mAnimatorTranslateY.setDuration(300);
						mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
						mAnimatorTranslateY.start();
						//软键盘隐藏
						RxAnimationUtils.zoomOut(mLogo, 0.6f);
					}

				}
			}
		});

	}


	/**
	 * 动态获取权限
	 */
	private void setPermission() {
		// Asks for storage, contacts, phone-state and SMS permissions under request code 100 on
		// every onCreate; the results go to PermissionGen's callbacks, not back to this method.
		PermissionGen.with(this)
				// 需要申请的requestCode为100
				.addRequestCode(100)
				// 以数组的形式传入需要申请的权限
				.permissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.READ_CONTACTS,
						Manifest.permission.WRITE_CONTACTS,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.READ_SMS
				)
				// 设置申请结果回调onPermissionSuccess或者onPermissionFailure
				.request();
	}


	/*******************初始化控件**********************/
	private void initView() {

		// Prefills the phone field from the saved account and puts the caret at the end. The clear
		// icon is shown by hand because the TextWatcher is added later in initEvent and never sees
		// this setText.
		LoginInputBean bean = SPUtilSetting.getAccount(context);
		if (!TextUtils.isEmpty(bean.getUsernameOrEmailAddress())) {
			et_phone.setText(bean.getUsernameOrEmailAddress());
			et_phone.setSelection(bean.getUsernameOrEmailAddress().length());
			mIvCleanPhone.setVisibility(View.VISIBLE);
		}

		DialogUIUtils.init(this);
		//获取屏幕高度
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		//阀值设置为屏幕高度的1/3
		keyHeight = screenHeight / 3;

		// The keyboard workaround is applied only when the window carries FLAG_FULLSCREEN.
		if (isFullScreen(this)) {
			AndroidBug5497Workaround.assistActivity(this);
		}

		//验证码点击监听
		tv_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number must pass RxRegUtils.isMobileExact before anything is sent. The
				// button then counts down 60000 ms in 1000 ms steps with get_msg_code as its
				// label, and the presenter requests the code; a failure reaches
				// getParentLoginCodeAsyncFail.
				String phone = et_phone.getText().toString().trim();
				if (RxRegUtils.isMobileExact(phone)) {
					RxUtils.countDown(tv_get_code, 60000, 1000, getString(R.string.get_msg_code));
					mLoginPresenter.getParentLoginCodeAsync(phone);
				} else {
					TastyToast.makeText(getApplicationContext(), "请正确输入手机号", TastyToast.LENGTH_LONG, TastyToast.ERROR);
				}
			}
		});
	}

	/**
	 * Tests only the FLAG_FULLSCREEN bit of the window's layout flags, so other flags set
	 * alongside it do not change the result.
	 */
	public boolean isFullScreen(Activity activity) {
		if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
			return true;
		}
		return false;
	}


	@ViewInject(R.id.tv_get_code)
	private TextView tv_get_code;

	private Dialog dialog;

	@Override
	protected void initToolbar(Toolbar toolbar) {

	}

	/**
	 * xUtils binds this method to clicks on the three listed ids.
	 */
	@Event({R.id.btn_login, R.id.tv_login_parent, R.id.iv_clean_phone})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_clean_phone:
				// Emptying the field also hides the clear icon through the TextWatcher.
				et_phone.setText("");
				break;
			case R.id.btn_login:
				login();
				break;
			case R.id.tv_login_parent:
				intoLoginParent();
				break;
		}
	}


	/**
	 * Switches to the password login screen and finishes this one, so Back does not return here.
	 */
	private void intoLoginParent() {
		startActivity(new Intent(context, LoginActivity.class));
		finish();
	}


	@ViewInject(R.id.et_mobile)
	private EditText et_phone;
	@ViewInject(R.id.et_code)
	private EditText et_code;


	private LoginInputBean loginBean;


	/**
	 * Checks phone, then code, then the app version name, and toasts only the first one that is
	 * empty. Unlike the get-code button, this path does not test the phone against the mobile
	 * pattern. The trimmed phone and code and the version name go to phoneCodeLogin in a
	 * PhoneCodeLoginBeanInput.
	 */
	private void login() {
		String phone = et_phone.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String versionName = RxAppUtils.getAppVersionName(this);

		if (phone.isEmpty()) {
			TastyToast.makeText(getApplicationContext(), "账号不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
		} else if (code.isEmpty()) {
			TastyToast.makeText(getApplicationContext(), "验证码不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
		} else if (versionName.isEmpty()) {
			TastyToast.makeText(getApplicationContext(), "版本信息获取失败，请联系管理员", TastyToast.LENGTH_LONG, TastyToast.ERROR);
		} else {
			mLoginPresenter.phoneCodeLogin(new PhoneCodeLoginBeanInput(1, code, phone, "123456", versionName));
		}
	}

	@Override
	public void showErrorToast(String err) {
		TastyToast.makeText(getApplicationContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
	}

	/**
	 * 打开加载框
	 */
	@Override
	public void showDialog() {
		// Only the newest dialog is kept, so dismissDialog closes the last one shown.
		dialog = DialogUIUtils.showLoadingVertical(this, "加载中...").show();
	}

	/**
	 * 关闭加载框
	 */
	@Override
	public void dismissDialog() {
		LogUtil.d("dismissDialog");
		// The null check covers a dismiss that comes before any showDialog.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 保存成功登录信息
	 *
	 * @param token
	 */
	@Override
	public void saveUserInfo(String token) {
		TastyToast.makeText(getApplicationContext(), "登录成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

		// The token is stored with a "Bearer " prefix, the same as in phoneCodeLoginSuccess.
		SPUtilSetting.setToken("Bearer " + token);
		SPUtilSetting.setLogin(context, true);
		SPUtilSetting.setAccount(context, loginBean);

		//组装设备信息
		StudentDeviceInfo.DeviceInfoEditDtoBean deviceInfoEditDto = new StudentDeviceInfo.DeviceInfoEditDtoBean();
		// The device record is only built and logged as JSON here; this method does not send it
		// anywhere.
		deviceInfoEditDto.setImei(DeviceUtil.getDeviceId(context));
		deviceInfoEditDto.setIsCurrent(true);
		deviceInfoEditDto.setPhoneBrand(DeviceUtil.getPhoneBrand());
		deviceInfoEditDto.setPhoneModel(DeviceUtil.getPhoneModel());
		deviceInfoEditDto.setSystemVersion(DeviceUtil.getAndroid());

		StudentDeviceInfo studentDeviceInfo = new StudentDeviceInfo();
		studentDeviceInfo.setDeviceInfoEditDto(deviceInfoEditDto);
		LogUtil.d(new Gson().toJson(studentDeviceInfo));

		// Finishing removes the login screen from the back stack once HomeActivity starts.
		startActivity(new Intent(context, HomeActivity.class));
		finish();
	}

	/**
	 * Required by LoginContract.View; this screen does nothing when a code is sent, and only a
	 * failure is reported.
	 */
	@Override
	public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult getPhoneCodeLoginBeanResult) {

	}

	@Override
	public void getParentLoginCodeAsyncFail(String e) {
		// Shows a fixed message; the error text in e is not displayed.
		TastyToast.makeText(getApplicationContext(), "验证码获取失败，请稍后重新获取", TastyToast.LENGTH_LONG, TastyToast.ERROR);
	}

	@Override
	public void getMsgCodeAsyncSuccess(MsgCodeBean msgCodeBean) {

	}

	@Override
	public void getMsgCodeAsyncFail(String e) {

	}

	@Override
	public void phoneCodeLoginSuccess(PhoneCodeLoginBeanResult phoneCodeLoginBeanResult) {
		// The result string is the token and gets the same "Bearer " prefix as in saveUserInfo;
		// the phone-code flag is set to true alongside the login flag.
		String result = phoneCodeLoginBeanResult.getResult();
		SPUtilSetting.setToken("Bearer " + result);
		SPUtilSetting.setLogin(context, true);
		SPUtilSetting.setPhoneNumberCode(context, true);
		startActivity(new Intent(getApplicationContext(), HomeActivity.class));
		TastyToast.makeText(getApplicationContext(), "登录成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
	}

	@Override
	public void phoneCodeLoginFail(String e) {
		TastyToast.makeText(getApplicationContext(), "登录失败", TastyToast.LENGTH_LONG, TastyToast.ERROR);
	}

	/**
	 * The remaining callbacks are left empty because this screen starts no registration or
	 * number-check request of its own.
	 */
	@Override
	public void registerThirdPartySuccess(RegisterResultBean registerResultBean) {

	}

	@Override
	public void registerThirdPartyFail(String e) {

	}

	@Override
	public void checkPhoneNumberAsyncSuccess(boolean isExist) {

	}

	@Override
	public void checkPhoneNumberAsyncFail(String e) {

	}


}
