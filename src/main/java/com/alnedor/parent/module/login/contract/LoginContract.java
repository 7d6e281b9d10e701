/*
 * Declares the three roles of the login screen's MVP split. The View shows dialogs, toasts and
 * results. The Presenter takes user input and also receives each request's success or failure. The
 * Model sends requests built from input beans. Most operations appear as a request on Presenter
 * and Model plus a Success/Fail pair on Presenter and on View.
 */
package com.alnedor.parent.module.login.contract;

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
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;

public interface LoginContract {

    interface View {
        void showDialog();

        void dismissDialog();

        void showErrorToast(String msg);

        void getMsgCodeAsyncSuccess(MsgCodeBean bean);

        void getMsgCodeAsyncFail(String msg);

        /**
         * Takes only a boolean, unlike Presenter.checkPhoneNumberAsyncSuccess, which receives the
         * full PhoneNumberResult.
         */
        void checkPhoneNumberAsyncSuccess(boolean state);

        void checkPhoneNumberAsyncFail(String msg);

        void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult result);

        void getParentLoginCodeAsyncFail(String msg);

        void phoneCodeLoginSuccess(PhoneCodeLoginBeanResult result);

        void phoneCodeLoginFail(String msg);

        /**
         * Takes a token string, like Presenter.loginSuccess; View has no separate login success or
         * fail method.
         */
        void saveUserInfo(String token);

        void registerThirdPartySuccess(RegisterResultBean result);

        void registerThirdPartyFail(String msg);
    }

    interface Presenter {
        /**
         * login and phoneCodeLogin take ready-made beans. The other requests take raw strings,
         * while the Model side expects input beans for them.
         */
        void login(LoginInputBean loginBean);

        void getMsgCodeAsync(String phoneNumber);

        void checkPhoneNumberAsync(String phoneNumber);

        void getParentLoginCodeAsync(String phoneNumber);

        void phoneCodeLogin(PhoneCodeLoginBeanInput input);

        void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult result);

        void getParentLoginCodeAsyncFail(String msg);

        void phoneCodeLoginSuccess(PhoneCodeLoginBeanResult result);

        void phoneCodeLoginFail(String msg);

        void loginSuccess(String token);

        void loginFail(String msg);

        void getMsgCodeAsyncSuccess(MsgCodeBean result);

        void getMsgCodeAsyncFail(String msg);

        void checkPhoneNumberAsyncSuccess(PhoneNumberResult result);

        void checkPhoneNumberAsyncFail(String msg);

        /**
         * These six raw strings correspond to the single ThirdPartyRegisterBeanInput that
         * Model.registerThirdParty takes.
         */
        void registerThirdParty(String phoneNumber, String name, String password,
                                String openId, String profilePictureId, String code);

        void registerThirdPartySuccess(RegisterResultBean resultBean);

        void registerThirdPartyFail(String msg);

        /**
         * This request has no success or fail callback on either Presenter or View.
         */
        void sendDeviceInfo(StudentDeviceInfo input);
    }

    interface Model {
        /**
         * Every Model method returns void, so results can come back only through the Presenter
         * callbacks.
         */
        void login(LoginInputBean input);

        void phoneCodeLogin(PhoneCodeLoginBeanInput input);

        void getMsgCodeAsync(PhoneNumber input);

        void checkPhoneNumberAsync(PhoneNumber input);

        void getParentLoginCodeAsync(GetPhoneCodeLoginBeanInput input);

        void registerThirdParty(ThirdPartyRegisterBeanInput input);

        void sendDeviceInfo(StudentDeviceInfo input);
    }
}
