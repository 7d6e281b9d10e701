/*
 * Relays the teacher main screen's requests to the model and turns its responses into view calls.
 * The constructor creates a model that holds this presenter, so requests and callbacks form a
 * closed loop between them. Success paths unpack the nested result bean before calling the view.
 * Failure paths pass the error string through unchanged.
 */
package com.alnedor.teacher.module.main.presenter;

import com.alnedor.teacher.module.main.beans.TeacherBindingCode;
import com.alnedor.teacher.module.main.beans.TeacherBindingStudentInfo;
import com.alnedor.teacher.module.main.contract.TeacherMainContract;
import com.alnedor.teacher.module.main.model.TeacherMainModel;

import java.util.List;

public class TeacherMainPresenter implements TeacherMainContract.Presenter {
    private TeacherMainContract.Model mModel;
    private TeacherMainContract.View mView;

    public TeacherMainPresenter(TeacherMainContract.View mView) {
        this.mView = mView;
        // Passing this lets the model report results back. The model is created per presenter and
        // not shared.
        mModel = new TeacherMainModel(this);
    }

    @Override
    public void getTeacherBindingCode(String token) {
        mModel.getTeacherBindingCode(token);
    }

    @Override
    public void getTeacherBindingCodeSuccess(TeacherBindingCode teacherBindingCode) {
        // Reads both values from the same result object. getResult() must be non-null, or this
        // throws before the view is called.
        String imgUrl = teacherBindingCode.getResult().getQrCodeUrl();
        String teacherCode = teacherBindingCode.getResult().getTeacherCode();
        mView.getTeacherBindingCodeSuccess(imgUrl,teacherCode);
    }

    @Override
    public void getTeacherBindingCodeFail(String error) {
        mView.getTeacherBindingCodeFail(error);
    }


    @Override
    public void getTeacherBindingStudentInfo(String token) {
        mModel.getTeacherBindingStudentInfo(token);
    }

    @Override
    public void getTeacherBindingStudentInfoSuccess(TeacherBindingStudentInfo teacherBindingStudentInfo) {
        // Only the items list is forwarded. Its null or empty cases are left to the view.
        List<TeacherBindingStudentInfo.ResultBean.ItemsBean> students = teacherBindingStudentInfo.getResult().getItems();
        mView.getTeacherBindingStudentInfoSuccess(students);
    }

    @Override
    public void getTeacherBindingStudentInfoFail(String error) {
        mView.getTeacherBindingStudentInfoFail(error);
    }

}
