/*
 * Same three-role shape for adding several entries at once from a DuoPhonesInput: Model takes the
 * request, View gets success or an error message, and Presenter declares both sides.
 */
package com.alnedor.parent.module.PhoneModule.contract;

import com.alnedor.parent.module.PhoneModule.bean.DuoPhonesInput;

/**
 * 批量增加号码
 */

public interface DuoAddPhonesContract {
    interface  Model{
        void addDuoPhonesInput(DuoPhonesInput duoPhonesInput);
    }
    interface View{
        void addDuoPhoneInfoSucc();
        void addDuoPhoneInfoError(String errorMsg);
    }

    interface Presenter{
        void addDuoPhoneInput(DuoPhonesInput duoPhonesInput);
        void addDuoPhoneInfoSucc();
        void addDuoPhoneInfoError(String errorMsg);
    }
}
