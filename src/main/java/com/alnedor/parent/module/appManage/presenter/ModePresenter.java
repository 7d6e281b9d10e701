/*
 * Sits between a ModeContract.View and the ModeModel it creates itself. Requests from the view go
 * straight to the model. The model's callbacks come back here and are passed on to the view. Only
 * the modes request is wrapped in a loading dialog.
 */
package com.alnedor.parent.module.appManage.presenter;

import com.alnedor.parent.module.appManage.beans.ChangeModeInput;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.appManage.contract.ModeContract;
import com.alnedor.parent.module.appManage.model.ModeModel;

/**
 * Builds its own ModeModel and relays student-mode results to the view.
 */
public class ModePresenter implements ModeContract.Presenter {

    private ModeContract.View view;
    private ModeContract.Model model;

    public ModePresenter(ModeContract.View view) {
        this.view = view;
        // The model is given this presenter, so all of its callbacks come back to this instance.
        this.model = new ModeModel(this);
    }

    @Override
    public void getStudentModes(StudentUser user) {
        // The dialog shown here is dismissed in both the success and the error callback.
        view.showDialog();
        model.getStudentModes(user);
    }

    @Override
    public void getStudentModesSuccess(StudentModes studentModes) {
        // The dialog is dismissed before the data is delivered, so the view's handler runs with
        // the dialog already gone.
        view.dismissDialog();
        view.getStudentModesSuccess(studentModes);
    }

    @Override
    public void getStudentModesError(String msg) {
        view.dismissDialog();
        view.getStudentModesError(msg);
    }

    @Override
    public void changeMode(ChangeModeInput changeModeInput) {
        // Mode changes show no dialog. The view learns the outcome only through the two callbacks
        // below.
        model.changeMode(changeModeInput);
    }

    @Override
    public void changeModeSuccess() {
        // Both change outcomes are passed through as they are, with no dialog handling.
        view.changeModeSuccess();
    }

    @Override
    public void changeModeFail() {
        view.changeModeFail();
    }
}
