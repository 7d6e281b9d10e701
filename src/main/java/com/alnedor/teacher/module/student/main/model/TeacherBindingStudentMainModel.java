/*
 * Both methods follow one pattern. Each gets the service from ApiFactory and sends the body along
 * with the token read from SPUtilSetting. It then enqueues a MyCallBack whose onSuc forwards the
 * response body and whose onFail logs the error text before forwarding it. Because the calls are
 * enqueued, each method can return before any presenter callback runs.
 */
package com.alnedor.teacher.module.student.main.model;

import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.teacher.api.ApiFactory;
import com.alnedor.teacher.api.MyCallBack;
import com.alnedor.teacher.module.student.main.beans.input.StudentInfoInput;
import com.alnedor.teacher.module.student.main.beans.result.StudentInfoInputResult;
import com.alnedor.teacher.module.student.main.contract.TeacherBindingStudentMainContract;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

/**
 * Makes the student-info and time-line requests with the stored token and reports every result
 * back to the presenter given at construction.
 */
public class TeacherBindingStudentMainModel implements TeacherBindingStudentMainContract.Model {
    private TeacherBindingStudentMainContract.Presenter mPresenter;

    public TeacherBindingStudentMainModel(TeacherBindingStudentMainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getStudentInfoById(StudentInfoInput studentInfoInput) {
        // The token is read on every call rather than kept in a field, so a token stored after a
        // new login is used from the next request on.
        ApiFactory.getService().getStudentInfoById(SPUtilSetting.getToken(), studentInfoInput).enqueue(new MyCallBack<StudentInfoInputResult>() {
            @Override
            public void onSuc(Response<StudentInfoInputResult> response) {
                // Whatever response.body() returns is forwarded without a null check, so a null
                // body reaches the view as null.
                mPresenter.getStudentInfoByIdSuccess(response.body());
            }

            @Override
            public void onFail(String error) {
                // The error is logged before it is forwarded, so it is recorded even if a later
                // handler throws.
                LogUtil.e(error);
                mPresenter.getStudentInfoByIdFail(error);
            }
        });
    }

    @Override
    public void getTimeLineInfo(TimeLineInput timeLineInput) {
        ApiFactory.getService().getTimeLineInfo(SPUtilSetting.getToken(), timeLineInput).enqueue(new MyCallBack<TimeLineResult>() {
            @Override
            public void onSuc(Response<TimeLineResult> response) {
                mPresenter.getTimeLineInfoSuccess(response.body());
            }

            @Override
            public void onFail(String error) {
                LogUtil.e(error);
                mPresenter.getTimeLineInfoFail(error);
            }
        });
    }
}
