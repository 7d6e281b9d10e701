/*
 * Registers a user with a phone number, an SMS code and a password typed twice. onCreate creates
 * the RegisterPresenter. Tapping tv_code validates the number, starts a countdown and asks the
 * presenter for a code; btnOk checks the form and calls presenter.register. The presenter answers
 * through the RegisterContract.View methods: showDialog and dismissDialog around requests,
 * showErrorToast on errors and skip on success. skip returns the account to the calling activity
 * as a result and closes the screen.
 */
package com.alnedor.parent.module.login.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.result.ChangePasswordBeanResult;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.contract.RegisterContract;
import com.alnedor.parent.module.login.presenter.RegisterPresenter;
import com.vondear.rxtools.RxRegUtils;
import com.vondear.rxtools.RxUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：用户的注册
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements RegisterContract.View {

	@ViewInject(R.id.et_phone)
	EditText et_phone;
	@ViewInject(R.id.et_code)
	EditText et_code;
	@ViewInject(R.id.et_pwd)
	EditText et_pwd;
	@ViewInject(R.id.et_pwd2)
	EditText et_pwd2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new RegisterPresenter(this);
	}

	/**
	 * The toolbar's navigation icon arrives as android.R.id.home; finishing here sets no result,
	 * so the caller receives RESULT_CANCELED.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * 初始化toolbar
	 *
	 * @param toolbar
	 */
	@Override
	protected void initToolbar(Toolbar toolbar) {
		// Clears the default title so that only the toolbar_title text shows, and hides the
		// right-hand icon.
		toolbar.setTitle("");
		toolbar.setBackgroundColor(Color.rgb(0x42, 0xcb, 0xa6));
		TextView mToolbarTitleTv = findViewById(R.id.toolbar_title);
		ImageView mToolbarRightIv = findViewById(R.id.toolbar_right);
		mToolbarRightIv.setVisibility(View.GONE);
		mToolbarTitleTv.setText("用户注册");
		toolbar.setNavigationIcon(R.mipmap.back);

	}


	/**
	 * xUtils binds this method to clicks on btnOk and tv_code; phoneNumber is the value the code
	 * branch uses.
	 */
	@Event(value = {R.id.btnOk, R.id.tv_code}, type = View.OnClickListener.class)
	private void onClick(View view) {
		String phoneNumber = et_phone.getText().toString();
		switch (view.getId()) {
			case R.id.btnOk:
				String password = et_pwd.getText().toString();
				String phone = et_phone.getText().toString();
				String password2 = et_pwd2.getText().toString();
				String code = et_code.getText().toString();
				// The code must be non-empty and both passwords must match. Two empty passwords
				// count as equal and still go to the presenter, which receives the untrimmed text.
				if (code.isEmpty()) {
					TastyToast.makeText(getApplicationContext(), "验证码不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
				} else if (password.equals(password2)) {
					presenter.register(phone, password, password2, code);
				} else {
					TastyToast.makeText(getApplicationContext(), "请检查两次密码输入是否一样", TastyToast.LENGTH_LONG, TastyToast.ERROR);
				}
				break;
			case R.id.tv_code:
				checkPhoneNumber(phoneNumber);
				break;
		}
	}

	/**
	 * Countdown length and tick for the code button in milliseconds: 60 s in 1 s steps.
	 */
	public static final long WAIT_TIME = 60000;
	public static final long INTERVAL_TIME = 1000;
	@ViewInject(R.id.tv_code)
	private TextView tv_code;
	private RegisterContract.Presenter presenter;

	/**
	 * 验证码的判断和获取
	 *
	 * @param mobile
	 */
	private void checkPhoneNumber(String mobile) {
		// Only a number that passes isMobileExact starts the countdown and the request; the "sent"
		// toast appears when the request is issued, before any reply arrives.
		if (RxRegUtils.isMobileExact(mobile)) {
			RxUtils.countDown(tv_code, WAIT_TIME, INTERVAL_TIME, getString(R.string.get_msg_code));
			TastyToast.makeText(context, "验证码已发送到 " + mobile + "，请注意查收！", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
			presenter.getParentLoginCodeAsync(mobile);
		} else {
			TastyToast.makeText(getApplicationContext(), "请检查手机号是否正确", TastyToast.LENGTH_LONG, TastyToast.ERROR);
		}
	}

	/**
	 * 当网络请求出现错误的时候调用的方法
	 *
	 * @param err
	 */
	@Override
	public void showErrorToast(String err) {
		TastyToast.makeText(getApplicationContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
	}

	private Dialog dialog;

	/**
	 * 打开加载框
	 */
	@Override
	public void showDialog() {
		// Only the newest dialog is kept, so dismissDialog closes the last one shown; its null
		// check covers a dismiss that comes before any show.
		dialog = DialogUIUtils.showLoadingVertical(this, "加载中...").show();

	}

	/**
	 * 关闭加载框
	 */
	@Override
	public void dismissDialog() {
		LogUtil.d("dismissDialog");
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 注册成功后把账号信息回传给调用方并关闭页面
	 *
	 * @param mLoginInputBean
	 */
	@Override
	public void skip(LoginInputBean mLoginInputBean) {
		// The account comes back as a Serializable under the "bean" extra, which the caller
		// receives only if it started this screen for a result.
		TastyToast.makeText(getApplicationContext(), "注册成功", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
		LogUtil.d(mLoginInputBean.toString());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", mLoginInputBean);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}


	/**
	 * Left empty: the code-sent, code-failure and forgot-password callbacks need no handling on
	 * this screen, so the failure of a code request is not shown here.
	 */
	@Override
	public void getMsgCodeSuccess1(MsgCodeBean.ResultBean resultBean) {

	}


	@Override
	public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult getPhoneCodeLoginBeanResult) {

	}

	@Override
	public void getParentLoginCodeAsyncFail(String e) {

	}

	@Override
	public void forgetPasswordAsyncSuccess(ChangePasswordBeanResult changePasswordBeanResult) {

	}

	@Override
	public void forgetPasswordAsyncFail(String e) {

	}


}
