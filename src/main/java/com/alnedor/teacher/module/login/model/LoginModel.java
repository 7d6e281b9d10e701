/*
 * Sends the teacher login request with Retrofit and passes either the parsed result or the error
 * text to LoginPresenter. The presenter is given in the constructor and is the only place results
 * go.
 */
package com.alnedor.teacher.module.login.model;

import com.alnedor.parent.R;
import com.alnedor.teacher.api.ApiService;
import com.alnedor.teacher.api.MyCallBack;
import com.alnedor.teacher.module.login.beans.input.TeacherLoginInputBean;
import com.alnedor.teacher.module.login.beans.result.TeacherLoginResult;
import com.alnedor.teacher.module.login.contract.LoginContract;
import com.alnedor.teacher.module.login.presenter.LoginPresenter;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginModel implements LoginContract.Model {

    //p层对外暴露的接口
    private LoginPresenter mLoginPresenter;

    public LoginModel(LoginPresenter loginPresenter) {
        mLoginPresenter = loginPresenter;
    }

    //和服务器交互
    @Override
    public void teacherLogin(TeacherLoginInputBean teacherLoginInputBean) {

        // A new Retrofit client is built on every login call, with its base address read from the
        // server_url string resource and Gson converting the request and response bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(x.app().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Call<TeacherLoginResult> call = retrofit.create(ApiService.class).teacherLogin(teacherLoginInputBean);
        call.enqueue(new MyCallBack<TeacherLoginResult>() {

            @Override
            public void onSuc(Response<TeacherLoginResult> response) {
                // The response body is passed to the presenter without any checks here.
                mLoginPresenter.teacherLoginSuccess(response.body());
            }

            @Override
            public void onFail(String error) {
                // The error is logged before the presenter is told, so failures also appear in the
                // log.
                LogUtil.i(error);
                mLoginPresenter.teacherLoginFail(error);
            }
        });


    }
}
