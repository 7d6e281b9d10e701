/*
 * Relays a request to cancel a student binding. getCancelBindStudent passes the Id to ChildModel,
 * and the model's success or failure content string goes to the matching view method unchanged.
 */
package com.alnedor.parent.module.personalCenter.presenter;

import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.contract.ChildContract;
import com.alnedor.parent.module.personalCenter.model.ChildModel;

public class ChildPresenter implements ChildContract.Presenter {
    private ChildContract.View view;
    private ChildContract.Model model;


    public ChildPresenter(ChildContract.View view) {
        this.view = view;
        // The model holds this presenter so it can call back the Succcess and Faild methods.
        model = new ChildModel(this);
    }

    @Override
    public void getCancelBindStudent(Id id) {
        model.getCancelBindStudent(id);
    }

    @Override
    public void getCancelBindStudentSucccess(String content) {
        view.getCancelBindStudentSucccess(content);
    }

    @Override
    public void getCancelBindStudentFaild(String content) {
        view.getCancelBindStudentFaild(content);
    }
}
