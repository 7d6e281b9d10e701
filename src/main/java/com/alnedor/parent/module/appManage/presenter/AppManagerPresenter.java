/*
 * Links the group-creation view to AppManagerModel. It creates its own model with itself as the
 * callback target, passes create requests to it, and forwards success or the failure message to
 * the view. No loading dialog is shown.
 */
package com.alnedor.parent.module.appManage.presenter;

import com.alnedor.parent.module.appManage.beans.CreateCustomerGroup;
import com.alnedor.parent.module.appManage.contract.AppManagerContract;
import com.alnedor.parent.module.appManage.model.AppManagerModel;

public class AppManagerPresenter implements AppManagerContract.Presenter {

    private AppManagerContract.View view;
    private AppManagerContract.Model model;

    public AppManagerPresenter(AppManagerContract.View view) {
        this.view = view;
        // The model gets this presenter so that its async callbacks return here.
        this.model = new AppManagerModel(this);
    }

    @Override
    public void createCustomerGroup(CreateCustomerGroup createCustomerGroup) {
        model.createCustomerGroup(createCustomerGroup);
    }

    @Override
    public void createCustomerGroupSuccess() {
        view.createCustomerGroupSuccess();
    }

    @Override
    public void createCustomerGroupFail(String msg) {
        view.createCustomerGroupFail(msg);
    }
}
