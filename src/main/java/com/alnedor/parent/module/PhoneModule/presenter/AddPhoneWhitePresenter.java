/*
 * Sits between the add-phone screen and its model. Requests from the view go straight to the
 * model, and the model's asynchronous success or error callbacks are forwarded unchanged to the
 * view.
 */
package com.alnedor.parent.module.PhoneModule.presenter;

import com.alnedor.parent.module.PhoneModule.bean.AddPhoneInput;
import com.alnedor.parent.module.PhoneModule.contract.AddPhoneWhiteContract;
import com.alnedor.parent.module.PhoneModule.model.AddPhoneWhiteModel;

public class AddPhoneWhitePresenter implements AddPhoneWhiteContract.Presenter {
    AddPhoneWhiteContract.View view;
    AddPhoneWhiteContract.Model model;
    public AddPhoneWhitePresenter(AddPhoneWhiteContract.View view) {
        this.view=view;
        // The presenter builds its own model and passes itself in, so the two hold references to
        // each other, and the model's callbacks reach the view through this object.
        model=new AddPhoneWhiteModel(this);
    }

    @Override
    public void addWhitePhoneInfo(AddPhoneInput bean) {

       model.addWhitePhoneInfo(bean);

    }

    @Override
    public void addWhitePhoneInfoError(String e) {
        view.addWhitePhoneInfoError(e);
    }

    @Override
    public void addWhitePhoneInfoSucc() {
        view.addWhitePhoneInfoSucc();
    }
}
