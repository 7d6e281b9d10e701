/*
 * Splits the password-change screen into view, model and presenter. The presenter passes a phone
 * number to the model to request a message code. The model reports back through getMsgCodeSuccess
 * or getMsgCodeFail.
 */
package com.alnedor.parent.module.personalCenter.contract;

import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;

public interface ChangePasswordContract {


    interface View{
        void showDialog();
        void dismissDialog();
        void showError(String error);
    }


    interface Model{

        void change();
        void getMsgCode(PhoneNumber phone);

    }

    interface Presenter{
        void getMsgCode(String phone);
        void change(String code);
        void getMsgCodeSuccess(MsgCodeBean.ResultBean resultBean);
        void getMsgCodeFail(String error);
    }








}
