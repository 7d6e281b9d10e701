/*
 * Makes the two student-mode network calls for the presenter and turns their outcomes into
 * presenter callbacks. Each call sends the saved token along with the request object and is
 * enqueued through MyCallBack, so results arrive later in onSuc or onFail. getStudentModes passes
 * the body or the error message straight through, while changeMode reduces its result to success
 * or failure.
 */
package com.alnedor.parent.module.appManage.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.ChangeModeInput;
import com.alnedor.parent.module.appManage.beans.ChangeModeResult;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.appManage.contract.ModeContract;
import com.alnedor.parent.module.appManage.presenter.ModePresenter;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

/**
 * Fetches and changes student modes for ModePresenter, reporting back through its callbacks.
 */
public class ModeModel implements ModeContract.Model {

    /**
     * This is typed as the contract interface, but the constructor accepts only a ModePresenter.
     */
    private ModeContract.Presenter presenter;

    public ModeModel(ModePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getStudentModes(StudentUser user) {
        // Both callbacks must reach the presenter, since it dismisses the loading dialog in either
        // case.
        ApiFactory.getService().getStudentModes(SPUtilSetting.getToken(),user).enqueue(new MyCallBack<StudentModes>() {
            @Override
            public void onSuc(Response<StudentModes> response) {
                // The response body is handed on unchanged, so the view receives whatever the
                // response holds.
                presenter.getStudentModesSuccess(response.body());
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);
                presenter.getStudentModesError(msg);
            }
        });
    }

    @Override
    public void changeMode(ChangeModeInput changeModeInput) {

        // The token is read from SPUtilSetting on every call, so a stored token that has changed
        // takes effect on the next request.
        ApiFactory.getService().changeMode(SPUtilSetting.getToken(),changeModeInput).enqueue(new MyCallBack<ChangeModeResult>() {
            @Override
            public void onSuc(Response<ChangeModeResult> response) {
                // Success here depends on the flag inside the body, not merely on onSuc being
                // called; a body whose flag is false is a failure.
                if (response.body().isSuccess()){
                    presenter.changeModeSuccess();
                } else {
                    presenter.changeModeFail();
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure message is only logged. The presenter receives no detail.
                presenter.changeModeFail();
                LogUtil.e(msg);
            }
        });
    }
}
