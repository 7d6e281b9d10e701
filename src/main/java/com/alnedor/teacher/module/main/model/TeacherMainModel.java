/*
 * Sends the two teacher requests through the shared API service. Each request is enqueued
 * asynchronously, and its outcome is handed back to the presenter through the matching success or
 * failure method. Each call returns at once, and the presenter hears the result later in the
 * callback.
 */
package com.alnedor.teacher.module.main.model;

import com.alnedor.teacher.api.ApiFactory;
import com.alnedor.teacher.api.MyCallBack;
import com.alnedor.teacher.module.main.beans.TeacherBindingCode;
import com.alnedor.teacher.module.main.beans.TeacherBindingStudentInfo;
import com.alnedor.teacher.module.main.contract.TeacherMainContract;

import retrofit2.Response;

public class TeacherMainModel implements TeacherMainContract.Model {
    /**
     * The presenter that created this model. Results are reported back only to it.
     */
    private TeacherMainContract.Presenter mPresenter;

    public TeacherMainModel(TeacherMainContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    public void getTeacherBindingCode(String tokenValue) {
        // Uses the same token for the request. onSuc hands the raw body over, and the presenter
        // does all unpacking.
        ApiFactory.getService().getTeacherBindingCode(tokenValue).enqueue(new MyCallBack<TeacherBindingCode>() {
            @Override
            public void onSuc(Response<TeacherBindingCode> response) {
                mPresenter.getTeacherBindingCodeSuccess(response.body());
            }

            @Override
            public void onFail(String errorMsg) {
                // Failures reach the presenter only as the message string from MyCallBack.
                mPresenter.getTeacherBindingCodeFail(errorMsg);
            }
        });
    }

    @Override
    public void getTeacherBindingStudentInfo(String tokenValue) {
        // Same pattern as the binding-code request, routed to the student-list callbacks.
        ApiFactory.getService().getTeacherBindingStudentInfo(tokenValue).enqueue(new MyCallBack<TeacherBindingStudentInfo>() {
            @Override
            public void onSuc(Response<TeacherBindingStudentInfo> response) {
                mPresenter.getTeacherBindingStudentInfoSuccess(response.body());
            }

            @Override
            public void onFail(String errorMsg) {
                mPresenter.getTeacherBindingStudentInfoFail(errorMsg);
            }
        });
    }
}
