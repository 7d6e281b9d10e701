/*
 * Covers two separate operations on one entry, editing through UpdatePhoneInput and removing
 * through DetelePhoneInput, each with its own success and error pair on View and Presenter.
 * Neither success callback carries data, so a View that needs the new list must fetch it again.
 */
package com.alnedor.parent.module.PhoneModule.contract;

import com.alnedor.parent.module.PhoneModule.bean.DetelePhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.UpdatePhoneInput;

/**
 * 修改
 */

public interface UpdatePhoneContract {
    interface  Model{
        void updatePhoneInfo(UpdatePhoneInput updatePhoneInput);
        void detelePhoneInfo(DetelePhoneInput deletePhoneInput);

    }
    interface View{
        void updatePhoneInfoSucc();
        void updatePhoneInfoError(String errorMsg);

        void detelePhoneInfoSucc();
        void detelePhoneInfoError(String errorMsg);
    }

    interface Presenter{
        void updatePhoneInfo(UpdatePhoneInput updatePhoneInput);
        void updatePhoneInfoSucc();
        void updatePhoneInfoError(String errorMsg);

        void detelePhoneInfo(DetelePhoneInput detelePhoneInput);
        void detelePhoneInfoSucc();
        void detelePhoneInfoError(String errorMsg);

    }
}
