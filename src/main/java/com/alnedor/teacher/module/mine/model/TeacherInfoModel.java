/*
 * Fetches the signed-in teacher's info using the saved token and reports the outcome to the
 * presenter given at construction.
 */
package com.alnedor.teacher.module.mine.model;

import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.teacher.api.ApiFactory;
import com.alnedor.teacher.api.MyCallBack;
import com.alnedor.teacher.module.mine.beans.result.TeacherInfoResult;
import com.alnedor.teacher.module.mine.contract.TeacherInfoContract;

import retrofit2.Response;

public class TeacherInfoModel implements TeacherInfoContract.Model {
    /**
     * Receives both outcomes, so it must be set before getTeacherInfo is called.
     */
    private TeacherInfoContract.Presenter mPresenter;
    public TeacherInfoModel(TeacherInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getTeacherInfo() {
        // enqueue runs the request asynchronously: this method returns at once, and one of the
        // presenter's two callbacks is invoked later from MyCallBack.
        ApiFactory.getService()
                .getTeacherInfo(SPUtilSetting.getToken())
                .enqueue(new MyCallBack<TeacherInfoResult>() {
                    @Override
                    public void onSuc(Response<TeacherInfoResult> response) {
                        mPresenter.getTeacherInfoSuccess(response.body());
                    }

                    @Override
                    public void onFail(String message) {
                        mPresenter.getTeacherInfoFail(message);
                    }
                });
    }
}
