/*
 * Lets a teacher reset the password with a phone verification code. On creation it asks
 * TeacherInfoPresenter for the teacher's info and stores the returned user id in SPUtilSetting,
 * and it keeps a RegisterPresenter for sending the code and changing the password. The get-code
 * click validates the phone number, starts a 60-second countdown on tv_code and requests a code;
 * only a successful reply sets mCodeSent, which the confirm click requires. Confirm then checks
 * the code and both passwords locally and submits them; success sends the user to the login
 * screen.
 */
package com.alnedor.teacher.module.mine.view;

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
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.teacher.module.login.beans.MsgCodeBean;
import com.alnedor.teacher.module.login.contract.RegisterContract;
import com.alnedor.teacher.module.login.presenter.RegisterPresenter;
import com.alnedor.teacher.module.login.view.TeacherLoginActivity;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;
import com.alnedor.teacher.module.mine.beans.result.SchoolClassInfoResultBean;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;
import com.alnedor.teacher.module.mine.beans.result.TeacherInfoResult;
import com.alnedor.teacher.module.mine.contract.TeacherInfoContract;
import com.alnedor.teacher.module.mine.presenter.TeacherInfoPresenter;
import com.vondear.rxtools.RxRegUtils;
import com.vondear.rxtools.RxUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 老师修改密码页面
 */
@ContentView(R.layout.activity_change_teacher_password)
public class TeacherChangePasswordActivity extends BaseActivity implements RegisterContract.View, TeacherInfoContract.View {
    private Dialog dialog;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.et_pwd)
    EditText et_pwd;
    @ViewInject(R.id.et_pwd2)
    EditText et_pwd2;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    private RegisterContract.Presenter presenter;
    /**
     * Set only by getMsgCodeSuccess1 and never cleared, so one successful code request unlocks
     * confirm for the rest of this screen's life.
     */
    private boolean mCodeSent;//验证码已发送
    private TeacherInfoPresenter teacherInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //getMsgCode
        presenter = new RegisterPresenter(this);
        //查询老师信息
        teacherInfoPresenter = new TeacherInfoPresenter(this);
        // Starts the fetch at once; nothing in the confirm path waits for its reply.
        teacherInfoPresenter.getTeacherInfo();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // The navigation icon comes in as android.R.id.home and closes the screen.
        if (id == android.R.id.home) {
            this.finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The built-in title is cleared so that toolbar_title shows "修改教师密码" (change teacher
        // password); the toolbar gets a fixed RGB background and the right image is hidden.
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        ImageView toolbarRight = findViewById(R.id.toolbar_right);
        toolbarRight.setVisibility(View.GONE);
        toolbarTitle.setText("修改教师密码");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Event(value = {R.id.btn_confirm, R.id.tv_code}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Read once for the code button; the confirm branch reads the field again itself.
        String mPhone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.tv_code:
                checkPhoneNumber(mPhone);
                break;
            case R.id.btn_confirm:
                String phoneNumber = et_phone.getText().toString();
                String mCodeMa = et_code.getText().toString();
                // Checks run in order: code requested, code entered, password non-empty, both
                // entries equal; the first check that fails shows its toast, and nothing is sent.
                if (mCodeSent) {
                    //首先判断验证码是否填写 (是否正确由服务端在改密码时比对)：
                    if (!mCodeMa.trim().isEmpty()) {
                        String password = et_pwd.getText().toString().trim();
                        if (!password.isEmpty()) {
                            // Both entries are trimmed before comparing, so "abc " and "abc" count
                            // as equal, and "abc" is what gets sent.
                            if (!password.equals(et_pwd2.getText().toString().trim())) {
                                TastyToast.makeText(getApplicationContext(), "两次密码输入不一致", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            } else {
                                //修改教师密码
                                presenter.changeTeacherPassword(password, phoneNumber.trim(), mCodeMa.trim());
                            }
                        } else {
                            TastyToast.makeText(getApplicationContext(), "密码不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                        }
                    }
                    else {
                        TastyToast.makeText(getApplicationContext(), "请输入验证码", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                } else {
                    TastyToast.makeText(getApplicationContext(), "请获取验证码", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
                break;
        }
    }

    /**
     * 检查手机号的合法性
     *
     * @param phoneNumber
     */
    private void checkPhoneNumber(String phoneNumber) {
        //检查手机号合法性：true--->请求验证码
        if (RxRegUtils.isMobileExact(phoneNumber.trim())) {
            // Starts before any server reply: tv_code counts down for 60 000 ms in 1 000 ms steps,
            // then shows the get_msg_code text again; the success toast likewise appears before
            // the request result is known.
            RxUtils.countDown(tv_code, 60 * 1000, 1000, getString(R.string.get_msg_code));
            TastyToast.makeText(context, "验证码已发送到 " + phoneNumber + "，请注意查收！", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            presenter.getMsgCode(phoneNumber);
        } else {
            // An invalid number gets an error toast and no request, leaving mCodeSent unchanged.
            TastyToast.makeText(getApplicationContext(), "请检查手机号是否正确", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

    }

    public void showDialog() {
        // Kept in a field so dismissDialog can close it; dismissDialog skips the call while the
        // field is null.
        dialog = DialogUIUtils.showLoadingVertical(this, "加载中...").show();
    }

    public void dismissDialog() {
        LogUtil.d("dismissDialog");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getMsgCodeSuccess1(MsgCodeBean.ResultBean msgCodeBean) {
        //记下验证码已发送，验证码随改密码请求交给服务端验证
        mCodeSent = true;
    }

    @Override
    public void getMsgCodeFail1(String e) {
        // The server's message e is not shown, and mCodeSent stays as it was.
        TastyToast.makeText(getApplicationContext(), "验证码获取失败！", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }


    @Override
    public void getSchoolInfoSuccess(SchoolInfoResult schoolInfoResult) {

    }

    @Override
    public void getSchoolClassInfoSuccess(SchoolClassInfoResultBean schoolClassInfoResultBean) {

    }

    @Override
    public void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo) {

    }

    @Override
    public void registerTeacherInfoSuccess() {

    }

    @Override
    public void registerTeacherInfoFail(String ex) {

    }

    @Override
    public void updatePwdInfoSucc() {
        //密码修改成功之后，执行重新登录！
        TastyToast.makeText(getApplicationContext(), "密码已经修改成功，请重新登录！", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        //跳转去登录界面
        Intent intent = new Intent(getApplicationContext(), TeacherLoginActivity.class);
        // The login screen is started and this one finished, so pressing back does not return to
        // the password form.
        startActivity(intent);
        finish();
    }

    @Override
    public void updatePwdInfoError(String e) {
        TastyToast.makeText(getApplicationContext(), "密码修改失败，请检查提交信息！", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void checkPhoneNumberSuccess(boolean isFree) {

    }

    @Override
    public void checkPhoneNumberError(String e) {

    }

    /**
     * Chains getResult().getUser().getId(), so the response must carry both a result and a user.
     */
    @Override
    public void getTeacherInfoSuccess(TeacherInfoResult teacherInfoResult) {
        //保存教师id到sp文件中
        SPUtilSetting.setUserId(teacherInfoResult.getResult().getUser().getId());

    }

    @Override
    public void getTeacherInfoFail(String e) {

    }
}
