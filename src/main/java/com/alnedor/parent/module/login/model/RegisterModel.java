/*
 * Runs the network calls behind registration, SMS codes and password reset, and reports each
 * outcome to the presenter passed at construction. Every request goes through the shared
 * ApiFactory service and is enqueued asynchronously, so results arrive only through the
 * presenter's success or fail methods. Most calls forward the body or failure string unchanged.
 * Registration turns a failure into "code:message" text, and getMsgCode delivers its result
 * through two presenter callbacks.
 */
package com.alnedor.parent.module.login.model;

import com.google.gson.Gson;
import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.login.beans.input.ChangePasswordBeanInput;
import com.alnedor.parent.module.login.beans.input.GetPhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.RegisterInputBean;
import com.alnedor.parent.module.login.beans.result.ChangePasswordBeanResult;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.RegisterResultBean;
import com.alnedor.parent.module.login.contract.RegisterContract;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class RegisterModel implements RegisterContract.Model {

    /**
     * Receives all callbacks and is assigned only in the constructor.
     */
    private RegisterContract.Presenter presenter;

    public RegisterModel(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register(RegisterInputBean registerInputBean) {
        ApiFactory
                .getService()
                .registerParent(registerInputBean)
                .enqueue(new MyCallBack<RegisterResultBean>() {
                    @Override
                    public void onSuc(Response<RegisterResultBean> response) {
                        // The body is not passed on; the presenter instead uses the login bean it
                        // saved before starting the request.
                        presenter.registerSuccess();
                    }

                    @Override
                    public void onFail(String e) {
                        LogUtil.d(e);
                        // The failure string is parsed as a RegisterResultBean, and only a
                        // non-null result is reported; an error with code 500 and message "X"
                        // reaches the presenter as "500:X".
                        RegisterResultBean registerResultBean = new Gson().fromJson(e, RegisterResultBean.class);

                        if (registerResultBean != null) {
                            RegisterResultBean.ErrorBean errorBean = registerResultBean.getError();
                            presenter.registerFail(errorBean.getCode() + ":" + errorBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getMsgCode(PhoneNumber phoneNumber) {
        ApiFactory
                .getService()
                .getMsgCode(phoneNumber)
                .enqueue(new MyCallBack<MsgCodeBean>() {

                    @Override
                    public void onSuc(Response<MsgCodeBean> response) {
                        // The same result object goes to two presenter callbacks in this order:
                        // the first stores it for later code checks, and the second passes it to
                        // the view.
                        MsgCodeBean.ResultBean result = response.body().getResult();
                        presenter.getMsgCodeSuccess(result);
                        presenter.getMsgCodeSuccess1(result);
                    }

                    @Override
                    public void onFail(String e) {
                        LogUtil.d(e);
                        presenter.getMsgCodeFail(e);
                    }


                });
    }

    /**
     * Login-code request, forwarded in the same way as in LoginModel: body on success, raw string
     * on failure.
     */
    @Override
    public void getParentLoginCodeAsync(GetPhoneCodeLoginBeanInput getPhoneCodeLoginBeanInput) {
        ApiFactory
                .getService()
                .getParentLoginCodeAsync(getPhoneCodeLoginBeanInput)
                .enqueue(new MyCallBack<GetPhoneCodeLoginBeanResult>() {
                    @Override
                    public void onSuc(Response<GetPhoneCodeLoginBeanResult> response) {
                        presenter.getParentLoginCodeAsyncSuccess(response.body());
                    }

                    @Override
                    public void onFail(String e) {
                        presenter.getParentLoginCodeAsyncFail(e);
                    }
                });
    }

    @Override
    public void forgetPasswordAsync(ChangePasswordBeanInput changePasswordBeanInput) {
        // Password reset: the body and the failure string are forwarded unchanged.
        ApiFactory
                .getService()
                .forgetPasswordAsync(changePasswordBeanInput)
                .enqueue(new MyCallBack<ChangePasswordBeanResult>() {
                    @Override
                    public void onSuc(Response<ChangePasswordBeanResult> response) {
                        presenter.forgetPasswordAsyncSuccess(response.body());
                    }

                    @Override
                    public void onFail(String e) {
                        presenter.forgetPasswordAsyncFail(e);
                    }
                });
    }


}
