/*
 * Declares the MVP roles for registration and password reset. The Presenter takes raw strings from
 * the screen and the Model takes input beans. Outcomes return through Success/Fail methods on the
 * Presenter and, for some operations, on the View.
 */
package com.alnedor.parent.module.login.contract;

import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.login.beans.input.ChangePasswordBeanInput;
import com.alnedor.parent.module.login.beans.input.GetPhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.RegisterInputBean;
import com.alnedor.parent.module.login.beans.result.ChangePasswordBeanResult;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;

public interface RegisterContract {

    interface View {
        void showDialog();

        void dismissDialog();

        void showErrorToast(String msg);

        void forgetPasswordAsyncSuccess(ChangePasswordBeanResult result);

        void forgetPasswordAsyncFail(String msg);

        /**
         * Receives the inner ResultBean, not the whole MsgCodeBean.
         */
        void getMsgCodeSuccess1(MsgCodeBean.ResultBean result);

        void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult result);

        void getParentLoginCodeAsyncFail(String msg);

        void skip(LoginInputBean loginBean);
    }

    interface Presenter {
        /**
         * Both password entries arrive raw, while Model.register takes one RegisterInputBean.
         */
        void register(String phoneNumber, String pwd, String confirmPwd, String code);

        /**
         * Takes no arguments, and View has no matching registration callback.
         */
        void registerSuccess();

        void registerFail(String msg);

        void forgetPasswordAsync(String phoneNumber, String code, String password);

        void forgetPasswordAsyncSuccess(ChangePasswordBeanResult result);

        void forgetPasswordAsyncFail(String msg);

        void getMsgCode(String phoneNumber);

        /**
         * Two success callbacks share the ResultBean type. Only the second has a View counterpart,
         * getMsgCodeSuccess1.
         */
        void getMsgCodeSuccess(MsgCodeBean.ResultBean s);

        void getMsgCodeSuccess1(MsgCodeBean.ResultBean s);

        /**
         * This single failure callback serves getMsgCode; View has no matching fail method for it.
         */
        void getMsgCodeFail(String s);

        void getParentLoginCodeAsync(String phoneNumber);

        void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult result);

        void getParentLoginCodeAsyncFail(String msg);
    }

    interface Model {
        void register(RegisterInputBean registerInputBean);

        void forgetPasswordAsync(ChangePasswordBeanInput changePasswordBeanInput);

        void getMsgCode(PhoneNumber phone);

        void getParentLoginCodeAsync(GetPhoneCodeLoginBeanInput input);
    }


}
