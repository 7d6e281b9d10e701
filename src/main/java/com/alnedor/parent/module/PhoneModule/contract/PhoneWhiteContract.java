/*
 * Fetch flow for a student's entries: Presenter declares the same GetPhoneInput request as Model
 * plus callbacks mirroring View's, where success carries the whole GetPhoneResult and failure only
 * a message; FamilyNumberFragment implements View.
 */
package com.alnedor.parent.module.PhoneModule.contract;

import com.alnedor.parent.module.PhoneModule.bean.GetPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;

/**
 * 根据学生id获取
 */

public interface PhoneWhiteContract {
    interface  Model{
        void getWhitePhoneInfo( GetPhoneInput getPhoneInput);
    }
    interface View{
        void getWhitePhoneInfoSucc(GetPhoneResult getPhoneResult);
        void getWhitePhoneInfoError(String errorMsg);
    }

    interface Presenter{
        void getWhitePhoneInfo( GetPhoneInput getPhoneInput);
        void getWhitePhoneInfoSucc(GetPhoneResult getPhoneResult);
        void getWhitePhoneInfoError(String errorMsg);
    }
}
