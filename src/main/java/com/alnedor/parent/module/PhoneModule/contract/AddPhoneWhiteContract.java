/*
 * Defines the add-one-entry flow for an AddPhoneInput: Presenter shares the request method with
 * Model and the success and error callbacks with View, so it sits between them.
 */
package com.alnedor.parent.module.PhoneModule.contract;

import com.alnedor.parent.module.PhoneModule.bean.AddPhoneInput;

/**
 * 添加单个号码
 */

public interface AddPhoneWhiteContract {
    interface  Model{
        void addWhitePhoneInfo(AddPhoneInput addPhoneInput);
    }
    interface View{
        void addWhitePhoneInfoSucc();
        void addWhitePhoneInfoError(String errorMsg);
    }

    interface Presenter{
        void addWhitePhoneInfo(AddPhoneInput addPhoneInput);
        void addWhitePhoneInfoSucc();
        void addWhitePhoneInfoError(String errorMsg);
    }
}
