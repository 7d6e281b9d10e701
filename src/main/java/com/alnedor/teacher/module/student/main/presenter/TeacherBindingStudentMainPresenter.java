/*
 * Thin relay between View and Model. Requests go down to the model, and each callback goes up to
 * the view unchanged. It holds no state beyond the two references. The only change it makes is
 * wrapping the int student id in a StudentInfoInput; the time-line input passes through as given.
 */
package com.alnedor.teacher.module.student.main.presenter;

import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.teacher.module.student.main.beans.input.StudentInfoInput;
import com.alnedor.teacher.module.student.main.beans.result.StudentInfoInputResult;
import com.alnedor.teacher.module.student.main.contract.TeacherBindingStudentMainContract;
import com.alnedor.teacher.module.student.main.model.TeacherBindingStudentMainModel;

/**
 * Creates its own model and passes itself in, so model callbacks land back here and are then
 * forwarded to the view.
 */
public class TeacherBindingStudentMainPresenter implements TeacherBindingStudentMainContract.Presenter {
    private TeacherBindingStudentMainContract.View mView;
    private TeacherBindingStudentMainContract.Model mModel;

    public TeacherBindingStudentMainPresenter(TeacherBindingStudentMainContract.View view) {
        mView = view;
        // Passing this from inside the constructor is what lets the model call back. mView is
        // assigned first, so any later callback finds it set.
        mModel = new TeacherBindingStudentMainModel(this);
    }

    /**
     * The id is wrapped in a StudentInfoInput, the body of account/GetStudentByIdAsync.
     */
    @Override
    public void getStudentInfoById(int studentId) {
        // The int id widens to long without loss, e.g. 42 becomes 42L.
        mModel.getStudentInfoById(new StudentInfoInput(studentId));
    }

    @Override
    public void getStudentInfoByIdSuccess(StudentInfoInputResult studentInfo) {
        mView.getStudentInfoByIdSuccess(studentInfo);
    }

    @Override
    public void getStudentInfoByIdFail(String e) {
        mView.getStudentInfoByIdFail(e);
    }

    @Override
    public void getTimeLineInfo(TimeLineInput timeLineInput) {
        mModel.getTimeLineInfo(timeLineInput);
    }

    @Override
    public void getTimeLineInfoSuccess(TimeLineResult timeLineResult) {
        mView.getTimeLineInfoSuccess(timeLineResult);
    }

    @Override
    public void getTimeLineInfoFail(String e) {
        mView.getTimeLineInfoFail(e);
    }
}
