/*
 * Sits between a student-information view and StudentInfoModel for two request kinds:
 * bound-student data and timeline data. Each request is forwarded down unchanged, and each success
 * or failure callback goes to the matching view method. The two flows share only the view and
 * model fields, and nothing here stops both from being in flight at once.
 */
package com.alnedor.parent.module.main.presenter;

import com.alnedor.parent.common.beans.MyBindStudentAsync;
import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.parent.module.main.contract.StudentInfoContract;
import com.alnedor.parent.module.main.model.StudentInfoModel;

public class StudentInfoPresenter implements StudentInfoContract.Presenter {
    private StudentInfoContract.View view;
    private StudentInfoContract.Model model;

    public StudentInfoPresenter(StudentInfoContract.View view) {
        this.view = view;
        // Handing this to the model routes the model's callbacks back into the methods below.
        this.model = new StudentInfoModel(this);
    }

    @Override
    public void getStudentInfo() {
        model.getStudentInfo();
    }

    @Override
    public void getStudentInfoSuccess(MyBindStudentAsync myBindStudentAsync) {
        view.getStudentInfoSuccess(myBindStudentAsync);
    }

    @Override
    public void getStudentInfoFail(String err) {
        view.getStudentInfoFail(err);
    }

    @Override
    public void getTimeLineInfo(TimeLineInput timeLineInput) {
        model.getTimeLineInfo(timeLineInput);
    }

    @Override
    public void getTimeLineInfoSuccess(TimeLineResult timeLineResult) {
        view.getTimeLineInfoSuccess(timeLineResult);
    }

    @Override
    public void getTimeLineInfoFail(String err) {
        view.getTimeLineInfoFail(err);
    }
}
