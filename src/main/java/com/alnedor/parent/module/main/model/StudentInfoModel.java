/*
 * Issues two independent asynchronous requests: one for the bound-student record and one for
 * timeline data selected by a TimeLineInput. Each request sends the value from
 * SPUtilSetting.getToken(). Results and errors go to the presenter given to the constructor, and
 * each failure is also written to the xUtils error log.
 */
package com.alnedor.parent.module.main.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.beans.MyBindStudentAsync;
import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.parent.module.main.contract.StudentInfoContract;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class StudentInfoModel implements StudentInfoContract.Model {
    private StudentInfoContract.Presenter presenter;

    public StudentInfoModel(StudentInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void getStudentInfo() {//获取绑定的学生信息
        // The request is enqueued, so the presenter hears back later, never before this method
        // returns.
        ApiFactory.getService().getMyBindStudentAsync(SPUtilSetting.getToken()).enqueue(new MyCallBack<MyBindStudentAsync>() {
            @Override
            public void onSuc(Response<MyBindStudentAsync> response) {
                presenter.getStudentInfoSuccess(response.body());

            }

            @Override
            public void onFail(String err) {
                presenter.getStudentInfoFail(err);
                LogUtil.e(err);
            }
        });
    }

    @Override
    public void getTimeLineInfo(TimeLineInput timeLineInput) {//根据时间获取轨迹信息
        ApiFactory.getService().getTimeLineInfo(SPUtilSetting.getToken(), timeLineInput).enqueue(new MyCallBack<TimeLineResult>() {
            @Override
            public void onSuc(Response<TimeLineResult> response) {
                presenter.getTimeLineInfoSuccess(response.body());
                // The body is logged after the presenter has received it. String.valueOf prints
                // "null" instead of throwing when the body is absent.
                LogUtil.i(String.valueOf(response.body()));
            }

            @Override
            public void onFail(String err) {
                presenter.getTimeLineInfoFail(err);
                LogUtil.e(err);
            }
        });
    }
}
