/*
 * Connects the teacher-info screen to TeacherInfoModel: the view calls getTeacherInfo, the
 * presenter forwards it to the model, and the model reports back through getTeacherInfoSuccess or
 * getTeacherInfoFail, which pass the result or message unchanged to the view.
 */
package com.alnedor.teacher.module.mine.presenter;

import com.alnedor.teacher.module.mine.beans.result.TeacherInfoResult;
import com.alnedor.teacher.module.mine.contract.TeacherInfoContract;
import com.alnedor.teacher.module.mine.model.TeacherInfoModel;

public class TeacherInfoPresenter implements TeacherInfoContract.Presenter {
    private TeacherInfoContract.View mView;
    private TeacherInfoContract.Model mModel;

    public TeacherInfoPresenter(TeacherInfoContract.View view) {
        // The model is given this presenter so it can call back with the result.
        mModel = new TeacherInfoModel(this);
        mView = view;
    }

    @Override
    public void getTeacherInfo() {
        mModel.getTeacherInfo();
    }

    @Override
    public void getTeacherInfoSuccess(TeacherInfoResult teacherInfoResult) {
        mView.getTeacherInfoSuccess(teacherInfoResult);
    }

    @Override
    public void getTeacherInfoFail(String e) {
        mView.getTeacherInfoFail(e);
    }
}
