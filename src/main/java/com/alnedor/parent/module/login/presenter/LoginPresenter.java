/*
 * Connects the login screen to LoginModel. The view calls in with raw strings or input beans, and
 * the presenter wraps them in request beans and starts the model call. The model later calls back
 * into the matching success or fail method, which passes the outcome to the view. The constructor
 * creates the model with this presenter as its callback target, so each presenter owns exactly one
 * model. Only password login validates input and shows and hides a progress dialog; the other
 * flows forward their results unchanged.
 */
package com.alnedor.parent.module.login.presenter;

import android.text.TextUtils;

import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.login.beans.StudentDeviceInfo;
import com.alnedor.parent.module.login.beans.input.GetPhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.PhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.ThirdPartyRegisterBeanInput;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.PhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.RegisterResultBean;
import com.alnedor.parent.module.login.contract.LoginContract;
import com.alnedor.parent.module.login.model.LoginModel;
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    /**
     * Created in the constructor and bound to this presenter, so every callback it makes returns
     * to this instance.
     */
    private LoginModel model;

    public LoginPresenter(LoginContract.View loginView) {
        view = loginView;
        model = new LoginModel(this);
    }


    @Override
    public void checkPhoneNumberAsync(String phone) {
        model.checkPhoneNumberAsync(new PhoneNumber(phone));
    }

    @Override
    public void checkPhoneNumberAsyncSuccess(PhoneNumberResult phoneNumberResult) {
        // Only the success flag inside the result reaches the view, not the full result object.
        view.checkPhoneNumberAsyncSuccess(phoneNumberResult.getResult().isSuccess());
    }

    @Override
    public void checkPhoneNumberAsyncFail(String e) {
        view.checkPhoneNumberAsyncFail(e);
    }

    @Override
    public void loginSuccess(String token) {
        // The token is handed to the view for saving, then the dialog shown by login is closed;
        // loginFail closes it too, so the dialog never outlives a request.
        view.saveUserInfo(token);
        view.dismissDialog();
    }

    @Override
    public void loginFail(String e) {
        view.showErrorToast(e);
        view.dismissDialog();
    }

    @Override
    public void login(LoginInputBean loginInputBean) {
        // Checks run in order and stop at the first empty field, and TextUtils.isEmpty counts null
        // as empty. With both fields empty only the phone message appears, and the dialog is shown
        // only when a request is actually sent.
        if (TextUtils.isEmpty(loginInputBean.getUsernameOrEmailAddress())) {
            view.showErrorToast("手机号不能为空");
        } else if (TextUtils.isEmpty(loginInputBean.getPassword())) {
            view.showErrorToast("密码不能为空");
        } else {
            view.showDialog();
            model.login(loginInputBean);
        }
    }

    @Override
    public void sendDeviceInfo(StudentDeviceInfo studentDeviceInfo) {
        model.sendDeviceInfo(studentDeviceInfo);
    }

    @Override
    public void getParentLoginCodeAsync(String phone) {
        model.getParentLoginCodeAsync(new GetPhoneCodeLoginBeanInput(phone));
    }

    @Override
    public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult getPhoneCodeLoginBeanResult) {
        view.getParentLoginCodeAsyncSuccess(getPhoneCodeLoginBeanResult);
    }

    @Override
    public void getParentLoginCodeAsyncFail(String e) {
        view.getParentLoginCodeAsyncFail(e);
    }

    @Override
    public void getMsgCodeAsync(String phoneNumber) {
        model.getMsgCodeAsync(new PhoneNumber(phoneNumber));
    }

    @Override
    public void getMsgCodeAsyncSuccess(MsgCodeBean msgCodeBean) {
        view.getMsgCodeAsyncSuccess(msgCodeBean);
    }

    @Override
    public void getMsgCodeAsyncFail(String e) {
        view.getMsgCodeAsyncFail(e);
    }

    @Override
    public void phoneCodeLogin(PhoneCodeLoginBeanInput phoneCodeLoginBeanInput) {
        // Passed straight to the model with no field checks, unlike password login.
        model.phoneCodeLogin(phoneCodeLoginBeanInput);
    }

    @Override
    public void phoneCodeLoginSuccess(PhoneCodeLoginBeanResult phoneCodeLoginBeanResult) {
        view.phoneCodeLoginSuccess(phoneCodeLoginBeanResult);
    }

    @Override
    public void phoneCodeLoginFail(String e) {
        view.phoneCodeLoginFail(e);
    }


    @Override
    public void registerThirdParty(String phoneNumber, String name, String password, String openId, String profilePictureId, String code) {
        // The request bean's constructor takes name and password before phoneNumber, so the
        // arguments are reordered here; this order has to match ThirdPartyRegisterBeanInput.
        model.registerThirdParty(new ThirdPartyRegisterBeanInput(name, password, phoneNumber, openId, profilePictureId, code));
    }

    @Override
    public void registerThirdPartySuccess(RegisterResultBean registerResultBean) {
        view.registerThirdPartySuccess(registerResultBean);
    }

    @Override
    public void registerThirdPartyFail(String e) {
        view.registerThirdPartyFail(e);
    }


}
