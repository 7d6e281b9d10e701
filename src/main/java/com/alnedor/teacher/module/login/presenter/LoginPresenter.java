package com.alnedor.teacher.module.login.presenter;

import com.google.gson.Gson;
import com.alnedor.teacher.module.login.beans.input.TeacherLoginInputBean;
import com.alnedor.teacher.module.login.beans.result.TeacherLoginResult;
import com.alnedor.teacher.module.login.contract.LoginContract;
import com.alnedor.teacher.module.login.model.LoginModel;

/**
 * Sits between LoginContract.View and LoginModel. The model is given this presenter so it can
 * report results back through the teacherLogin callbacks.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;
    private LoginContract.Model mModel;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mModel = new LoginModel(this);
    }

    @Override
    public void teacherLogin(TeacherLoginInputBean teacherLoginInputBean) {
        mModel.teacherLogin(teacherLoginInputBean);
    }

    @Override
    public void teacherLoginSuccess(TeacherLoginResult teacherLoginResult) {
        mView.teacherLoginSuccess(teacherLoginResult);
    }

    /**
     * On failure, ex may be a JSON body shaped like TeacherLoginResult. If it parses and carries
     * error.message, only that message is shown. If parsing fails, or the result, error or message is
     * null, ex is shown as it is.
     */
    @Override
    public void teacherLoginFail(String ex) {
        try {
            Gson gson = new Gson();
            TeacherLoginResult teacherLoginResult = gson.fromJson(ex, TeacherLoginResult.class);
            String message = teacherLoginResult.getError().getMessage();
            mView.teacherLoginFail(message != null ? message : ex);
        } catch (Exception e) {
            mView.teacherLoginFail(ex);
        }
    }
}
