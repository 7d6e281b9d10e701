/*
 * Forwards update and delete requests for a phone entry from the view to one model, and routes
 * each result back to the matching view callback. Both operations share the same model and view,
 * and each has its own success and error pair, so the view can tell which operation finished.
 */
package com.alnedor.parent.module.PhoneModule.presenter;

import com.alnedor.parent.module.PhoneModule.bean.DetelePhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.UpdatePhoneInput;
import com.alnedor.parent.module.PhoneModule.contract.UpdatePhoneContract;
import com.alnedor.parent.module.PhoneModule.model.UpdatePhoneModel;

public class UpdatePhonePresenter  implements UpdatePhoneContract.Presenter{
    UpdatePhoneContract.View view;
    UpdatePhoneContract.Model model;
    public UpdatePhonePresenter(UpdatePhoneContract.View view) {
        this.view=view;
        // One model serves both operations and is created here with this presenter as the receiver
        // of its callbacks.
        model=new UpdatePhoneModel(this);
    }
    @Override
    public void updatePhoneInfo(UpdatePhoneInput input) {
        model.updatePhoneInfo(input);
    }

    @Override
    public void updatePhoneInfoError(String e) {
        view.updatePhoneInfoError(e);
    }

    @Override
    public void updatePhoneInfoSucc() {
        view.updatePhoneInfoSucc();
    }
    @Override
    public void detelePhoneInfo(DetelePhoneInput input) {
        model.detelePhoneInfo(input);
    }

    @Override
    public void detelePhoneInfoError(String e) {
        view.detelePhoneInfoError(e);
    }

    @Override
    public void detelePhoneInfoSucc() {
        view.detelePhoneInfoSucc();
    }
}
