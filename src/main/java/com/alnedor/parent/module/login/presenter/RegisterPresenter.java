/*
 * Drives the registration and password-reset screen. It validates the registration fields, builds
 * request beans, starts RegisterModel calls and turns the model's callbacks into view updates.
 * Registration keeps state between the request and its reply: the login bean built before the call
 * is handed to the view on success, carrying the same phone and password. The result of the latest
 * SMS code request is also kept for a local code check.
 */
package com.alnedor.parent.module.login.presenter;

import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.login.beans.input.ChangePasswordBeanInput;
import com.alnedor.parent.module.login.beans.input.GetPhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.RegisterInputBean;
import com.alnedor.parent.module.login.beans.result.ChangePasswordBeanResult;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.contract.RegisterContract;
import com.alnedor.parent.module.login.model.RegisterModel;

import org.xutils.common.util.LogUtil;

public class RegisterPresenter implements RegisterContract.Presenter {

    private RegisterContract.View view;
    private RegisterContract.Model model;

    private RegisterInputBean inputBean;
    /**
     * Built together with inputBean just before register is sent, then read in registerSuccess; it
     * holds the phone and password of the latest attempt.
     */
    private LoginInputBean loginInputBean;

    /**
     * Set by getMsgCodeSuccess and null until a code request succeeds, in which case checkMsgCode
     * returns false.
     */
    private MsgCodeBean.ResultBean resultBean;

    public RegisterPresenter(RegisterContract.View registerView) {
        view = registerView;
        model = new RegisterModel(this);
    }


    @Override
    public void register(String phoneNumber, String pwd, String confirmPwd, String code) {
        // All four arguments must be non-null, because isEmpty is called on them directly. Checks
        // stop at the first failure, in the order phone, code, passwords, match; for pwd "a1" and
        // confirmPwd "a2" only the mismatch message appears.
        if (phoneNumber.isEmpty()) {
            view.showErrorToast("手机号码不能为空");
        }
        else if (code.isEmpty()) {
            view.showErrorToast("验证码不能为空");
        }
        else if (pwd.isEmpty() || confirmPwd.isEmpty()) {
            view.showErrorToast("密码不能为空");
        }
        else if (!pwd.equals(confirmPwd)) {
            view.showErrorToast("两次密码不一致");
        }
        else {
            view.showDialog();
            // The phone number fills the first four fields of the registration bean, followed by
            // the password and the code.
            inputBean = new RegisterInputBean(phoneNumber, phoneNumber, phoneNumber, phoneNumber, pwd, code);
            loginInputBean = new LoginInputBean(phoneNumber, pwd);
            model.register(inputBean);

        }
    }

    /**
     * 检查输入的短信验证码是否正确且未过期。
     */
    private boolean checkMsgCode(String msgCode) {
        // Becomes true only when a stored result exists, its code equals msgCode exactly, and
        // TimeUtils.judgeCurrTime accepts the stored end time; msgCode must be non-null.
        boolean b = false;
        if (resultBean != null) {
            String code = resultBean.getCode();
            if (msgCode.equals(code)) {
                boolean b1 = TimeUtils.judgeCurrTime(resultBean.getEndTime());
                if (b1) b = true;
            }
        }
        return b;
    }

    @Override
    public void registerSuccess() {
        // Hands the view the login bean saved in register, then closes the dialog opened there.
        view.skip(loginInputBean);
        view.dismissDialog();
    }

    @Override
    public void registerFail(String err) {
        view.showErrorToast(err);
        view.dismissDialog();
    }

    @Override
    public void getMsgCode(String phoneNumber) {
        model.getMsgCode(new PhoneNumber(phoneNumber));
    }

    @Override
    public void getMsgCodeSuccess(MsgCodeBean.ResultBean b) {
        LogUtil.d(b.toString());
        // Overwrites any earlier result, so checkMsgCode compares only against the most recent
        // code.
        resultBean = b;

    }

    @Override
    public void getMsgCodeSuccess1(MsgCodeBean.ResultBean b) {
        view.getMsgCodeSuccess1(b);
    }

    @Override
    public void getMsgCodeFail(String e) {
        LogUtil.d(e);
        view.showErrorToast(e);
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
    public void forgetPasswordAsync(String phone, String code, String password) {
        // No validation happens here; the three values go straight into the request bean in phone,
        // code, password order.
        model.forgetPasswordAsync(new ChangePasswordBeanInput(phone, code, password));
    }

    @Override
    public void forgetPasswordAsyncSuccess(ChangePasswordBeanResult changePasswordBeanResult) {
        view.forgetPasswordAsyncSuccess(changePasswordBeanResult);
    }

    @Override
    public void forgetPasswordAsyncFail(String e) {
        view.forgetPasswordAsyncFail(e);
    }


}
