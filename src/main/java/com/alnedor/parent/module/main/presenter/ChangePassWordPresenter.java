/*
 * Connects a password-change view to its model. Requests pass straight down to ChangePassWordModel
 * and callbacks pass straight up to the view, with no checks or state of its own.
 */
package com.alnedor.parent.module.main.presenter;

import com.alnedor.parent.module.main.bean.ChangePassWordBean;
import com.alnedor.parent.module.main.contract.ChangePassWordContract;
import com.alnedor.parent.module.main.model.ChangePassWordModel;

public class ChangePassWordPresenter implements ChangePassWordContract.Presenter {
    ChangePassWordContract.View view ;
    ChangePassWordContract.Model model ;

    public ChangePassWordPresenter(ChangePassWordContract.View view){
        this.view = view ;
        // Passing this to the model lets the model's asynchronous callbacks reach the view through
        // the methods below.
        model = new ChangePassWordModel(this);
    }
    @Override
    public void updatePwdInfo(ChangePassWordBean changePassWordBean) {
        model.updatePwdInfo(changePassWordBean);
    }
    @Override
    public void updatePwdInfoSucc() {
        view.updatePwdInfoSucc();
    }
    @Override
    public void updatePwdInfoError(String e) {
        view.updatePwdInfoError(e);
    }
}
