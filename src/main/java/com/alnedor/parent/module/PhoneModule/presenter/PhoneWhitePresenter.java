/*
 * Connects the phone-list screen to its model. A fetch request from the view goes to the model,
 * and the model's asynchronous answer comes back here and is passed straight to the view. The
 * model is built in the constructor with this presenter as its callback target.
 */
package com.alnedor.parent.module.PhoneModule.presenter;

import com.alnedor.parent.module.PhoneModule.bean.GetPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;
import com.alnedor.parent.module.PhoneModule.contract.PhoneWhiteContract;
import com.alnedor.parent.module.PhoneModule.model.PhoneWhiteModel;

public class PhoneWhitePresenter  implements PhoneWhiteContract.Presenter{
    PhoneWhiteContract.View view;
    PhoneWhiteContract.Model model;
    public PhoneWhitePresenter(PhoneWhiteContract.View view) {
        this.view=view;
        model=new PhoneWhiteModel(this);
    }
    @Override
    public void getWhitePhoneInfo(GetPhoneInput input) {
        model.getWhitePhoneInfo(input);
    }

    @Override
    public void getWhitePhoneInfoSucc(GetPhoneResult result) {
        // The fetched result is handed on exactly as the model received it, with no filtering or
        // copying.
        view.getWhitePhoneInfoSucc(result);
    }

    @Override
    public void getWhitePhoneInfoError(String e) {
        view.getWhitePhoneInfoError(e);
    }
}
