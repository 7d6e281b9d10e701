/*
 * Binds a phone number to a third-party account and then logs in. Tapping tv_code calls
 * checkPhoneNumber, then presenter.checkPhoneNumberAsync. On success, checkPhoneNumberAsyncSuccess
 * calls getMsgCodeAsync, and getMsgCodeAsyncSuccess starts a countdown and records mCodePhone.
 * Confirm sends registerThirdParty with the code and the identity extras from the launching
 * intent. Its success chains into phoneCodeLogin, whose success stores the token and flags and
 * opens HomeActivity. The field count, shared across these callbacks, blocks repeated code
 * requests while one is in flight.
 */
package com.alnedor.parent.module.login.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.PhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.PhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.RegisterResultBean;
import com.alnedor.parent.module.login.contract.LoginContract;
import com.alnedor.parent.module.login.presenter.LoginPresenter;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.vondear.rxtools.RxAppUtils;
import com.vondear.rxtools.RxRegUtils;
import com.vondear.rxtools.RxUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.security.SecureRandom;

@ContentView(R.layout.activity_register_party_third)
public class ThirdPartyRegisterActivity extends BaseActivity implements LoginContract.View{
    /**
     * Launching intent; its extras mNickName, mOpenId, mHeadImgurl and mLoginType are read at
     * confirm time and again after registration.
     */
    private Intent mIntent;
    private LoginContract.Presenter presenter;

    private String mNickName;
    private String mOpenId;
    private String mHeadImgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        // The presenter reports results through the LoginContract.View callbacks implemented
        // below.
        presenter = new LoginPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation icon set in initToolbar arrives as android.R.id.home and closes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView title = findViewById(R.id.toolbar_title);
        ImageView iv_barcode = findViewById(R.id.toolbar_right);
        // The right toolbar icon is hidden on this screen.
        iv_barcode.setVisibility(View.GONE);
        title.setText("绑定手机号码");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.btn_confirm, R.id.tv_code})
    private void onClick(View view_click) {
        // Re-read untrimmed on every click, including confirm, so mPhoneNumber always holds the
        // field value at the latest click.
        mPhoneNumber = et_phone.getText().toString();
        switch (view_click.getId()) {
            case R.id.tv_code:
                // Guard: the first tap raises count to 1 and later taps are ignored until a
                // success or failure callback sets it back to 0.
                if (count == 0){
                    count++;
                    checkPhoneNumber(mPhoneNumber);
                }
                break;
            case R.id.btn_confirm:
                String phoneNumber = et_phone.getText().toString().trim();
                String msgCode = et_code.getText().toString().trim();
                if (msgCode.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "验证码不能为空", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    break;
                } else if (!phoneNumber.equals(mCodePhone)) {
                    TastyToast.makeText(getApplicationContext(), "请先获取该手机号的验证码", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    break;
                }
                // Extras are read here, so an extra the launcher did not supply leaves its field
                // null.
                mNickName = mIntent.getStringExtra("mNickName");
                mOpenId = mIntent.getStringExtra("mOpenId");
                mHeadImgurl = mIntent.getStringExtra("mHeadImgurl");
                // 用收到验证码的手机号注册, 验证码由服务端比对
                presenter.registerThirdParty(mCodePhone,mNickName,new SecureRandom().nextInt(1000000000)+"",mOpenId,mHeadImgurl,msgCode);
                break;
        }
    }

    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    private int count;  // 请求进行中时不再获取验证码, 请求结束后 (倒计时之外) 可重新获取
    /**
     * A number that fails RxRegUtils.isMobileExact resets count at once, so the user can correct
     * it and tap again.
     */
    private void checkPhoneNumber(String phoneNumber) {
        if (RxRegUtils.isMobileExact(phoneNumber)) {
            presenter.checkPhoneNumberAsync(phoneNumber);
        } else {
            count = 0;
            TastyToast.makeText(getApplicationContext(), "请检查手机号是否正确", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    private String mPhoneNumber;
    private String mCodePhone;  // 验证码已发往的手机号

    @Override
    public void showErrorToast(String err) {
        TastyToast.makeText(getApplicationContext(), err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    /**
     * Holds the most recent loading dialog; dismissDialog only acts on it once showDialog has run.
     */
    private Dialog dialog;
    @Override
    public void showDialog() {
        dialog = DialogUIUtils.showLoadingVertical(ThirdPartyRegisterActivity.this, "加载中...").show();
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

    }

    @Override
    public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult getPhoneCodeLoginBeanResult) {

    }

    @Override
    public void getParentLoginCodeAsyncFail(String e) {
        try {
            // Expects a body shaped {"error":{"message":...}}; any other shape throws
            // JSONException, which is only printed, so no toast appears.
            JSONObject jsonObject = new JSONObject(e);
            String message = jsonObject.getJSONObject("error").getString("message");
            TastyToast.makeText(context,message,TastyToast.LENGTH_LONG,TastyToast.ERROR);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void getMsgCodeAsyncSuccess(MsgCodeBean msgCodeBean) {
        // Counts down on tv_code for 60000 ms in 1000 ms steps, ending with the get_msg_code text.
        RxUtils.countDown(tv_code, 60 * 1000, 1000, getString(R.string.get_msg_code));
        count = 0;
        // mCodePhone is set only here, so confirm accepts only a number whose code was sent
        // successfully.
        mCodePhone = mPhoneNumber;
        TastyToast.makeText(context, "验证码已发送到您的手机，请注意查收", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
    }

    @Override
    public void getMsgCodeAsyncFail(String e) {
        // Resetting the guard lets the user request a code again after a failed send.
        count = 0;
    }

    @Override
    public void phoneCodeLoginSuccess(PhoneCodeLoginBeanResult phoneCodeLoginBeanResult) {
        // On success the result is stored as "Bearer " plus the token, and login and third-party
        // flags are set. Account and login inputs are saved from the intent extras before
        // HomeActivity opens.
        if (phoneCodeLoginBeanResult.isSuccess()) {
            String dataResult = phoneCodeLoginBeanResult.getResult();
            SPUtilSetting.setToken("Bearer "+dataResult);
            SPUtilSetting.setLogin(getApplicationContext(), true);
            SPUtilSetting.setThirdPartyLogin(getApplicationContext(),true);
            SPUtilSetting.setAccount(context,new LoginInputBean(mIntent.getStringExtra("mNickName"), mIntent.getStringExtra("mOpenId"),"114344", RxAppUtils.getAppVersionName(getApplicationContext())));
            SPUtilSetting.setPhoneCodeLoginBeanInput(getApplicationContext(), new PhoneCodeLoginBeanInput(mIntent.getIntExtra("mLoginType", -1), "", mOpenId, "541356", RxAppUtils.getAppVersionName(getApplicationContext())));
            this.startActivity(new Intent(context, HomeActivity.class));
        } else {
            TastyToast.makeText(context, "登录失败，请重试", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        }
        // Runs in both branches, so this screen closes whether or not login succeeded.
        finish();
    }

    @Override
    public void phoneCodeLoginFail(String e) {

    }

    @Override
    public void registerThirdPartySuccess(RegisterResultBean registerResultBean) {
        // Registration success chains straight into login, using the intent's mLoginType (-1 when
        // absent), an empty string and mOpenId.
        presenter.phoneCodeLogin(new PhoneCodeLoginBeanInput(mIntent.getIntExtra("mLoginType", -1), "", mOpenId, "465431", RxAppUtils.getAppVersionName(getApplicationContext())));
    }

    @Override
    public void registerThirdPartyFail(String e) {
        Log.i("auroral", "登录失败："+e);
        getParentLoginCodeAsyncFail(e); // 同样的 {"error":{"message"}}: 提示服务端的原因, 如验证码错误
    }

    @Override
    public void checkPhoneNumberAsyncSuccess(boolean flag) {
        // A true flag lets the number be used, so a code is requested for mPhoneNumber as captured
        // at the latest click.
        if (flag){
            presenter.getMsgCodeAsync(mPhoneNumber);
        }else{
            count = 0;
            TastyToast.makeText(getApplicationContext(), "手机号已经注册", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    @Override
    public void checkPhoneNumberAsyncFail(String e) {
        // A failed check resets the guard so the code button works again.
        count = 0;
    }


}
