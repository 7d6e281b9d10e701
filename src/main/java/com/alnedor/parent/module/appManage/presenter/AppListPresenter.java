/*
 * Sits between the app list view and AppListModel: view actions become model calls, and model
 * callbacks become view updates. It builds its own model and passes itself in, so results from the
 * model come back to this object. Only loading the app list shows and hides a loading dialog; the
 * move and delete calls go straight to the model.
 */
package com.alnedor.parent.module.appManage.presenter;

import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.DeleteCustomerGroup;
import com.alnedor.parent.module.appManage.beans.IdInputBean;
import com.alnedor.parent.module.appManage.beans.MoveToCustomer;
import com.alnedor.parent.module.appManage.contract.AppListContract;
import com.alnedor.parent.module.appManage.model.AppListModel;

public class AppListPresenter implements AppListContract.Presenter {

    private AppListContract.View view;
    private AppListContract.Model model;

    public AppListPresenter(AppListContract.View view) {
        this.view = view;
        // Passing this lets the model's callbacks reach this presenter; the model is created here
        // and never swapped.
        this.model = new AppListModel(this);
    }

    @Override
    public void getAppList(IdInputBean idInputBean) {
        // The dialog opens before the request is queued. Both getAppListSuccess and getAppListFail
        // close it, so every finished request closes it.
        view.showDialog();
        model.getAppList(idInputBean);
    }

    @Override
    public void getAppListSuccess(AppResultBean appResultBean) {
        // The dialog is closed before the result is shown, so showApp runs with the loading dialog
        // already gone.
        view.dismissDialog();
        view.showApp(appResultBean);
    }

    @Override
    public void getAppListFail(String msg) {
        view.dismissDialog();
        view.showErrToast(msg);
    }

    @Override
    public void moveToCustomer(MoveToCustomer moveToCustomer) {
        model.moveToCustomer(moveToCustomer);
    }

    @Override
    public void moveToCustomerSuccess() {
        view.moveToCustomerSuccess();
    }

    @Override
    public void moveToCustomerFail(String msg) {
        view.moveToCustomerFail(msg);
    }

    @Override
    public void moveFromCustomer(MoveToCustomer moveFromCustomer) {
        model.moveFromCustomer(moveFromCustomer);
    }

    @Override
    public void moveFromCustomerSuccess() {
        view.moveFromCustomerSuccess();
    }

    @Override
    public void moveFromCustomerFail(String msg) {
        view.moveToCustomerFail(msg);
    }

    @Override
    public void deleteCustomerGroup(DeleteCustomerGroup deleteCustomerGroup) {
        model.deleteCustomerGroup(deleteCustomerGroup);
    }

    @Override
    public void deleteCustomerGroupSuccess() {
        view.deleteCustomerGroupSuccess();
    }

    @Override
    public void deleteCustomerGroupFail(String msg) {
        view.deleteCustomerGroupFail(msg);
    }
}
