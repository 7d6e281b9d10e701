/*
 * Fetches a student's modes from the remote API and hands the outcome back to the presenter given
 * at construction. getStudentModes sends the stored token along with the student, and the enqueued
 * callback reports either the parsed body or an error message to that presenter.
 */
package com.alnedor.parent.module.manageTemplates.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.manageTemplates.contract.GetStudentModesAsyncContract;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class GetStudentModesAsyncModel implements GetStudentModesAsyncContract.Model {
    /**
     * Receives both outcomes; it is set once, in the constructor.
     */
    private GetStudentModesAsyncContract.Presenter presenter;

    public GetStudentModesAsyncModel(GetStudentModesAsyncContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getStudentModes(StudentUser id) {
        ApiFactory.getService().getStudentModes(SPUtilSetting.getToken(),id)
                .enqueue(new MyCallBack<StudentModes>() {
                    @Override
                    public void onSuc(Response<StudentModes> response) {
                        presenter.getStudentModesSuccess(response.body());
                    }

                    @Override
                    public void onFail(String e) {
                        // The message is logged before it is forwarded, so failures also show in
                        // the log.
                        LogUtil.e(e);
                        presenter.getStudentModesError(e);
                    }
                });
    }
}
