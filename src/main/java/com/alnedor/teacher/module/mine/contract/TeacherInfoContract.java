/*
 * Declares the view, presenter and model roles for loading the teacher's own info; the model
 * fetches it and hands the result or error message through the presenter to the view.
 */
package com.alnedor.teacher.module.mine.contract;

import com.alnedor.teacher.module.mine.beans.result.TeacherInfoResult;

public interface TeacherInfoContract {

    interface View {
        void getTeacherInfoSuccess(TeacherInfoResult body);

        void getTeacherInfoFail(String message);
    }


    interface Presenter {
        void getTeacherInfo();

        void getTeacherInfoSuccess(TeacherInfoResult body);

        void getTeacherInfoFail(String message);
    }
    interface Model {
        void getTeacherInfo();
    }
}
