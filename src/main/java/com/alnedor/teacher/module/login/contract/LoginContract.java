/*
 * Splits teacher login into model, view and presenter roles. Presenter and Model both expose
 * teacherLogin with the same input bean, and the Presenter also takes the success and fail
 * outcomes that match the View's callbacks, while the View shows or dismisses a dialog, toasts
 * errors and stores the token through saveUserInfo.
 */
package com.alnedor.teacher.module.login.contract;

import com.alnedor.teacher.module.login.beans.input.TeacherLoginInputBean;
import com.alnedor.teacher.module.login.beans.result.TeacherLoginResult;

public interface LoginContract {
    interface Model{
        void teacherLogin(TeacherLoginInputBean teacherLoginInputBean);
    }

    interface View{
        void showDialog();
        void dismissDialog();
        void showErrorToast(String errorMsg);
        void teacherLoginSuccess(TeacherLoginResult teacherLoginResult);
        void teacherLoginFail(String errorMsg);
        void saveUserInfo(String token);
    }

    interface Presenter{
        void teacherLogin(TeacherLoginInputBean teacherLoginInputBean);
        void teacherLoginSuccess(TeacherLoginResult teacherLoginResult);
        void teacherLoginFail(String errorMsg);
    }
}
