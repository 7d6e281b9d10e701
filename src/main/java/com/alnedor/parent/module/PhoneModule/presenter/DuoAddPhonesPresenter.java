/*
 * Relays a multi-phone add request from the view to its model, and relays the model's success or
 * error back to the view unchanged. The presenter creates its model in the constructor and passes
 * itself in, which is how the callbacks find their way back.
 */
package com.alnedor.parent.module.PhoneModule.presenter;

import com.alnedor.parent.module.PhoneModule.bean.DuoPhonesInput;
import com.alnedor.parent.module.PhoneModule.contract.DuoAddPhonesContract;
import com.alnedor.parent.module.PhoneModule.model.DuoAddPhonesModel;

public class DuoAddPhonesPresenter  implements DuoAddPhonesContract.Presenter{
    DuoAddPhonesContract.View view;
    DuoAddPhonesContract.Model model;
    public DuoAddPhonesPresenter(DuoAddPhonesContract.View view) {
        this.view=view;
        model=new DuoAddPhonesModel(this);
    }
    @Override
    public void addDuoPhoneInput(DuoPhonesInput bean) {
        // The names differ by one letter: the view-facing addDuoPhoneInput calls the model's
        // addDuoPhonesInput.
        model.addDuoPhonesInput(bean);
    }

    @Override
    public void addDuoPhoneInfoSucc() {
        view.addDuoPhoneInfoSucc();
    }

    @Override
    public void addDuoPhoneInfoError(String error) {
        view.addDuoPhoneInfoError(error);
    }
}
