/*
 * Resets the account password in two round trips driven by SMS verification. Tapping the code
 * label checks the phone number, starts a one-minute countdown on that label and asks
 * ChangePasswordPresenter to send a code. Tapping confirm asks the same presenter to check the
 * entered code. The answer returns through showError, and only a correct-code answer with matching
 * password fields makes ChangePassWordPresenter submit the new password. That result comes back
 * through updatePwdInfoSucc or updatePwdInfoError.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.bean.ChangePassWordBean;
import com.alnedor.parent.module.main.contract.ChangePassWordContract;
import com.alnedor.parent.module.main.presenter.ChangePassWordPresenter;
import com.alnedor.parent.module.personalCenter.contract.ChangePasswordContract;
import com.alnedor.parent.module.personalCenter.presenter.ChangePasswordPresenter;
import com.vondear.rxtools.RxRegUtils;
import com.vondear.rxtools.RxUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordContract.View ,
        ChangePassWordContract.View{

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.et_pwd2)
    private EditText et_pwd2;



    /**
     * Sends and checks the SMS code; its answers arrive in showError.
     */
    private ChangePasswordPresenter presenter;
    /**
     * Submits the new password once the code is accepted; its answers arrive in updatePwdInfoSucc
     * or updatePwdInfoError.
     */
    private ChangePassWordPresenter presenter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Both presenters take this activity as their view, so each callback below belongs to one
        // of the two flows.
        presenter = new ChangePasswordPresenter(this);
        presenter1 = new ChangePassWordPresenter(this);
    }

    private void initView() {

    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(Color.rgb(66,203,166));
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("密码修改");
        mToolbar.setNavigationIcon(R.mipmap.back);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow set in initToolbar arrives as android.R.id.home and closes the screen,
        // reporting the item as handled; other items go to the base class.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * xUtils routes clicks on the code label and the confirm button here.
     */
    @Event({R.id.tv_code, R.id.btn_confirm})
    private void onClick(View view) {
        String phone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.tv_code:  //获取验证码
                checkPhoneNumber(phone);
                break;
            case R.id.btn_confirm:
                String code = et_code.getText().toString();
                LogUtil.d(code);
                // Confirm only checks that a code was requested. The password is sent later, from
                // showError, once that check reports back, with the code for the server to check.
                presenter.change(code);
                break;
        }

    }

    /**
     * 检查号码是否合法
     * @param phone    输入的号码
     */
    private void checkPhoneNumber(String phone) {
        // Only a number that passes RxRegUtils.isMobileExact starts the countdown and the request;
        // otherwise only an error toast is shown.
        if (RxRegUtils.isMobileExact(phone)) {
            // With WAIT_TIME 60000 and INTERVAL_TIME 1000 the label counts down in 60 one-second
            // steps.
            RxUtils.countDown(tv_code, WAIT_TIME, INTERVAL_TIME, "获取验证码");
            // The success toast is shown before getMsgCode runs, so it appears whatever the server
            // later answers.
            TastyToast.makeText(context,"验证码已发送到 "+ phone +"，请注意查收！",Toast.LENGTH_LONG, TastyToast.SUCCESS);
            presenter.getMsgCode(phone);
        } else {
            TastyToast.makeText(getApplicationContext(), "请检查手机号是否正确",Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showError(String err) {
        // Any message other than this exact code-accepted text is shown as an error toast, and no
        // password is submitted.
        if ("验证码正确".equals(err)){
            String pwd = et_pwd.getText().toString();
            String pwd2 = et_pwd2.getText().toString();
            // Exact string equality, so the two fields must match character for character.
            if (pwd.equals(pwd2)){
                LogUtil.d(SPUtilSetting.getUserId()+"");
                // The bean carries the stored user id, the confirmed password, and the phone and
                // code read again from their fields at this moment.
                presenter1.updatePwdInfo(new ChangePassWordBean(SPUtilSetting.getUserId(),pwd2,
                        et_phone.getText().toString(),et_code.getText().toString()));
            }else {
                Toast.makeText(this, "密码不一样", Toast.LENGTH_SHORT).show();
            }

        }else {
            TastyToast.makeText(getApplicationContext(),err,Toast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Countdown length and step for the code label, in milliseconds.
     */
    public static final long WAIT_TIME = 60000;
    public static final long INTERVAL_TIME = 1000;

    @Override
    public void updatePwdInfoSucc() {
        TastyToast.makeText(this,"密码修改成功",Toast.LENGTH_LONG, TastyToast.SUCCESS);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void updatePwdInfoError(String e) {
        TastyToast.makeText(this, e, Toast.LENGTH_LONG, TastyToast.ERROR);
    }
}
