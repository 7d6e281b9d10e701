/*
 * Lets a user set a new password using their phone number, an SMS verification code and the new
 * password typed twice. The layout, views and click handler are bound through xUtils annotations,
 * while RegisterPresenter does the network work and reports back through the RegisterContract.View
 * callbacks implemented here. Tapping tv_code validates the number and requests a code; a
 * successful request starts a countdown on that same view. Tapping confirm validates the fields
 * and submits them, and an error-free result closes the screen. The presenter is created in
 * onCreate, so it exists before any click reaches it.
 */
package com.alnedor.parent.module.login.view;

import android.app.Dialog;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity implements RegisterContract.View {

    /**
     * Serves both as the tap target for requesting a code and as the label that the countdown
     * rewrites each second.
     */
    @ViewInject(R.id.tv_code)
    private TextView tv_code;

    @ViewInject(R.id.et_phone)
    EditText et_phone;

    @ViewInject(R.id.et_code)
    EditText et_code;

    @ViewInject(R.id.et_pwd)
    EditText et_pwd;

    @ViewInject(R.id.et_pwd2)
    EditText et_pwd2;

    private RegisterContract.Presenter presenter;
    /**
     * Holds the most recent loading dialog from showDialog; it stays null until the first call,
     * which is why dismissDialog checks it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the View routes every presenter callback below back to this activity.
        presenter = new RegisterPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isReturn;
        int menuItem = item.getItemId();
        // The home id belongs to the back icon set in initToolbar, so tapping it simply closes the
        // screen.
        if (menuItem == android.R.id.home) {
            finish();
            isReturn = true;
        } else {
            isReturn = super.onOptionsItemSelected(item);
        }
        return isReturn;
    }


    @Override protected void initToolbar(Toolbar toolbar) {
        // The built-in title is blanked so that only the custom toolbar_title view shows a
        // heading.
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));

        TextView mTitle = findViewById(R.id.toolbar_title);
        ImageView rightButton = findViewById(R.id.toolbar_right);
        rightButton.setVisibility(View.GONE);

        mTitle.setText("修改密码");

        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Event(type = View.OnClickListener.class, value = { R.id.tv_code, R.id.btn_confirm})
    private void onClick(View view) {
        // This value is read untrimmed and only the code-request branch uses it; the confirm
        // branch reads the phone field again and trims it.
        String phoneNumber = et_phone.getText().toString();

        switch (view.getId()) {
            case R.id.tv_code:
                this.checkPhoneNumber(phoneNumber);
                break;


            case R.id.btn_confirm:
                String pwd = et_pwd.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                String code = et_code.getText().toString().trim();

                // Checks run in order: code, then both passwords, then whether they match. The
                // first failure shows a toast and returns without calling the presenter, and the
                // phone number is not checked here. For example, code "1234" with "abc" and "abd"
                // reaches the mismatch toast.
                if (code.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "验证码不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;

                } else if (pwd.isEmpty()||pwd2.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "密码不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;

                } else if (pwd.equals(pwd2)) {
                    // The result arrives later through forgetPasswordAsyncSuccess or
                    // forgetPasswordAsyncFail.
                    presenter.forgetPasswordAsync(phone,code,pwd);

                } else {
                    TastyToast.makeText(getApplicationContext(), "请检查两次密码输入是否一样", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }
                break;


            default:
                break;
        }
    }

    /**
     * 检查输入的手机号是否正确
     */
    private void checkPhoneNumber(String phoneNumber) {
        // Only a number that passes the exact mobile-format check triggers a code request;
        // anything else shows a toast.
        if (RxRegUtils.isMobileExact(phoneNumber)) {
            presenter.getParentLoginCodeAsync(phoneNumber);

        } else {
            TastyToast.makeText(getApplicationContext(), "请检查手机号是否正确", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    public void showErrorToast(String err) {
        TastyToast.makeText(getApplicationContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void showDialog() {
        dialog=DialogUIUtils.showLoadingVertical(this, "加载中...").show();

    }

    @Override
    public void dismissDialog() {
        LogUtil.d("dismissDialog");
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void skip(LoginInputBean loginBean) {

    }

    @Override
    public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult phoneCodeLoginBean) {
        // Counts down for 60000 ms in 1000 ms steps, which is 60 ticks on tv_code, and then puts
        // back the get_msg_code text.
        RxUtils.countDown(tv_code, 60000, 1000, getString(R.string.get_msg_code));
        TastyToast.makeText(context,"验证码已发送到您的手机，请注意查收",TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
    }

    @Override
    public void getParentLoginCodeAsyncFail(String msg) {

        try {
            // The failure text is parsed as JSON and error.message is shown. If parsing fails, the
            // stack trace is printed and no toast appears.
            JSONObject jsonObject=new JSONObject(msg);
            String message=jsonObject.getJSONObject("error").getString("message");
            TastyToast.makeText(context,message,TastyToast.LENGTH_LONG,TastyToast.ERROR);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMsgCodeSuccess1(MsgCodeBean.ResultBean result) {

    }

    @Override
    public void forgetPasswordAsyncSuccess(ChangePasswordBeanResult changePasswordBeanResult) {

        // A success callback can still carry an error object. Its message is shown and the screen
        // stays open for a retry; only a result with no error finishes the activity.
        if (changePasswordBeanResult.getError()!=null) {
            TastyToast.makeText(context,changePasswordBeanResult.getError().getMessage(),TastyToast.LENGTH_LONG,TastyToast.ERROR);

        } else {
            TastyToast.makeText(context,"密码修改成功，请用修改好的密码登录",TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
            finish();
        }
    }

    @Override
    public void forgetPasswordAsyncFail(String msg) {
        // The incoming msg is ignored and a fixed failure toast is shown instead.
        TastyToast.makeText(context,"密码修改失败，请重新尝试",TastyToast.LENGTH_LONG,TastyToast.ERROR);
    }
}
