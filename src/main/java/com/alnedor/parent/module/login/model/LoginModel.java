/*
 * Performs the login screen's network calls and reports every outcome to the presenter given at
 * construction. Each method builds or receives a request bean and enqueues the call
 * asynchronously. The response is routed to a matching success or fail method on that presenter,
 * so callers never get results as return values. Password login builds its own Retrofit instance
 * from the server URL resource, while the other calls share the service from ApiFactory.
 * sendDeviceInfo is the one call that handles its outcome locally instead of reporting it.
 */
package com.alnedor.parent.module.login.model;

import com.google.gson.Gson;
import com.alnedor.parent.R;
import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.ApiService;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.DataUtil;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.login.beans.StudentDeviceInfo;
import com.alnedor.parent.module.login.beans.input.GetPhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.PhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.ThirdPartyRegisterBeanInput;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.LoginResultBean;
import com.alnedor.parent.module.login.beans.result.PhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.RegisterResultBean;
import com.alnedor.parent.module.login.contract.LoginContract;
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginModel implements LoginContract.Model {
    /**
     * Target of every callback from this model, assigned only in the constructor, so results
     * always return to the presenter that created it.
     */
    private LoginContract.Presenter presenter;

    public LoginModel(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * 账号密码登录，使用单独构建的 Retrofit 实例。
     */
    @Override
    public void login(LoginInputBean loginInputBean) {
        // Rebuilt on every login with a Gson converter, so the JSON body is parsed into
        // LoginResultBean; the base URL is read from the server_url string resource of the running
        // app.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(x.app().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create()).build();
        retrofit.create(ApiService.class)
                .login(loginInputBean)
                .enqueue(new MyCallBack<LoginResultBean>() {

                    @Override
                    public void onSuc(Response<LoginResultBean> response) {
                        LogUtil.d(response.body().toString());
                        // Only the result field of the body is passed on; LoginPresenter treats it
                        // as the token and hands it to the view for saving.
                        presenter.loginSuccess(response.body().getResult());
                    }


                    @Override
                    public void onFail(String e) {
                        LogUtil.e(e);
                        // The failure string is parsed as a LoginResultBean, and its error message
                        // and details are joined with no separator and followed by a prompt to
                        // register, so message "X" and details "Y" give "XY请注册用户！". If parsing or
                        // reading the error throws, for example because the string does not parse
                        // to a bean with an error, the generic connection message is shown
                        // instead.
                        try {
                            LoginResultBean loginResultBean = new Gson().fromJson(e, LoginResultBean.class);
                            presenter.loginFail(loginResultBean.getError().getMessage() + loginResultBean.getError().getDetails() + "请注册用户！");

                        } catch (Exception e1) {
                            presenter.loginFail("连接服务器失败，请检查网络后重试！");

                        }


                    }
                });
    }

    /**
     * 上传设备信息
     *
     * @param studentDeviceInfo 设备信息
     */
    @Override
    public void sendDeviceInfo(StudentDeviceInfo studentDeviceInfo) {
        // Uploads the device info together with the token from SPUtilSetting. On success
        // DataUtil.setDeviceInfo runs with the application context, and a failure is only logged,
        // so neither the presenter nor the view hears about this call.
        LogUtil.d("sendDeviceInfo: " + studentDeviceInfo.toString());
        ApiFactory
                .getService()
                .updateDeviceInfo(SPUtilSetting.
                        getToken(), studentDeviceInfo)
                .enqueue(new MyCallBack<ResponseBody>() {
                    @Override
                    public void onSuc(Response<ResponseBody> response) {
                        DataUtil.setDeviceInfo(x.app());
                    }

                    @Override
                    public void onFail(String e) {
                        LogUtil.e(e);
                    }
                });
    }

    /**
     * Requests a login code for the parent's phone; the whole response body goes to the presenter,
     * and a failure string is passed on unparsed.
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

    /**
     * 调用手机验证码登录。
     *
     * @param phoneCodeLoginBeanInput 输入
     */
    @Override
    public void phoneCodeLogin(PhoneCodeLoginBeanInput phoneCodeLoginBeanInput) {
        ApiFactory
                .getService()
                .phoneCodeLogin(phoneCodeLoginBeanInput)
                .enqueue(new MyCallBack<PhoneCodeLoginBeanResult>() {
                    @Override
                    public void onSuc(Response<PhoneCodeLoginBeanResult> response) {
                        // Unlike password login, the whole body is handed on, leaving the view to
                        // read the result from it.
                        presenter.phoneCodeLoginSuccess(response.body());
                    }

                    @Override
                    public void onFail(String e) {
                        presenter.phoneCodeLoginFail(e);
                    }
                });
    }

    /**
     * Third-party registration: the body and the failure string are forwarded as they come, with
     * no parsing here.
     */
    @Override
    public void registerThirdParty(ThirdPartyRegisterBeanInput thirdPartyRegisterBeanInput) {
        ApiFactory
                .getService()
                .registerThirdParty(thirdPartyRegisterBeanInput)
                .enqueue(new MyCallBack<RegisterResultBean>() {
                    @Override
                    public void onSuc(Response<RegisterResultBean> response) {
                        presenter.registerThirdPartySuccess(response.body());
                    }

                    @Override
                    public void onFail(String e) {
                        presenter.registerThirdPartyFail(e);
                    }
                });
    }


    @Override
    public void checkPhoneNumberAsync(PhoneNumber phoneNumber) {
        ApiFactory
                .getService()
                .checkPhoneNumberAsync(phoneNumber)
                .enqueue(new MyCallBack<PhoneNumberResult>() {
                    @Override
                    public void onSuc(Response<PhoneNumberResult> response) {
                        // The presenter reduces this body to the success flag of its result before
                        // the view sees it.
                        presenter.checkPhoneNumberAsyncSuccess(response.body());
                    }

                    @Override
                    public void onFail(String e) {
                        presenter.checkPhoneNumberAsyncFail(e);
                    }
                });
    }

    @Override
    public void getMsgCodeAsync(PhoneNumber phoneNumber) {
        // Calls the same getMsgCode endpoint as RegisterModel but hands the presenter the whole
        // MsgCodeBean rather than only its result.
        ApiFactory
                .getService()
                .getMsgCode(phoneNumber)
                .enqueue(new MyCallBack<MsgCodeBean>() {
                    @Override
                    public void onSuc(Response<MsgCodeBean> response) {
                        presenter.getMsgCodeAsyncSuccess(response.body());
                    }

                    @Override
                    public void onFail(String e) {
                        presenter.getMsgCodeAsyncFail(e);
                    }
                });
    }



}
