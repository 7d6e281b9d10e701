/*
 * Wraps the registration-related server calls: parent registration, message code, phone check,
 * school and class lists, teacher registration and password change. Each method gets the service
 * from ApiFactory, enqueues the call so it runs asynchronously, and maps the outcome onto one
 * presenter callback. The model holds only the presenter reference and keeps no state of its own,
 * so the presenter decides what the view sees.
 */
package com.alnedor.teacher.module.login.model;

import android.util.Log;

import com.google.gson.Gson;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.teacher.api.ApiFactory;
import com.alnedor.teacher.api.MyCallBack;
import com.alnedor.teacher.module.login.beans.MsgCodeBean;
import com.alnedor.teacher.module.login.beans.PhoneNumber;
import com.alnedor.teacher.module.login.beans.input.ChangePasswordBean;
import com.alnedor.teacher.module.login.beans.input.RegisterInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolClassInfoInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolInfoGetInput;
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;
import com.alnedor.teacher.module.login.beans.result.RegisterResultBean;
import com.alnedor.teacher.module.login.beans.result.TeacherRegisterInfoResult;
import com.alnedor.teacher.module.login.contract.RegisterContract;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;
import com.alnedor.teacher.module.mine.beans.result.SchoolClassInfoResultBean;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterModel implements RegisterContract.Model {
    /**
     * Every callback is delivered to this presenter, which is fixed at construction.
     */
    private RegisterContract.Presenter presenter;

    public RegisterModel(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register(RegisterInputBean registerInputBean) {

        Call<RegisterResultBean> call = ApiFactory.getService().registerParent(registerInputBean);
        call.enqueue(new MyCallBack<RegisterResultBean>() {
            @Override
            public void onSuc(Response<RegisterResultBean> response) {
                presenter.registerSuccess();
            }

            @Override
            public void onFail(String error) {
                LogUtil.d(error);
                // Treats the error text as the server's JSON error body. When it parses, the
                // message becomes code and message joined by a colon, for example code 400 and
                // message Taken become 400:Taken; otherwise the raw text is passed on.
                RegisterResultBean registerResultBean = new Gson().fromJson(error, RegisterResultBean.class);
                if (registerResultBean != null) {
                    RegisterResultBean.ErrorBean errorBean = registerResultBean.getError();

                    presenter.registerFail(errorBean.getCode() + ":" + errorBean.getMessage());
                } else {
                    presenter.registerFail(error);
                }
            }
        });
    }

    @Override
    public void getMsgCode(PhoneNumber phoneNumber) {
        Call<MsgCodeBean> call = ApiFactory.getService().getMsgCode(phoneNumber);
        call.enqueue(new MyCallBack<MsgCodeBean>() {
            @Override
            public void onSuc(Response<MsgCodeBean> response) {
                // Only the inner result object goes to the presenter, not the whole response.
                MsgCodeBean.ResultBean result = response.body().getResult();
                presenter.getMsgCodeSuccess(result);
            }

            @Override
            public void onFail(String error) {
                LogUtil.d(error);
                presenter.getMsgCodeFail(error);
            }
        });
    }

    @Override
    public void checkPhoneNumber(PhoneNumber phoneNumber) {
        // Logs the number being checked under the auroral tag before the call is queued.
        Log.i("auroral", "phoneNumber:" + phoneNumber.getPhoneNumber());
        Call<PhoneNumberResult> call = ApiFactory.getService().checkPhoneNumberAsync(phoneNumber);

        call.enqueue(new MyCallBack<PhoneNumberResult>() {
            @Override
            public void onSuc(Response<PhoneNumberResult> response) {
                presenter.checkPhoneNumberSuccess(response.body());
            }

            @Override
            public void onFail(String error) {
                presenter.checkPhoneNumberError(error);
            }
        });

        // Runs right after enqueue returns, before the server has answered, so it does not mean
        // the check is finished.
        Log.i("auroral", "手机号获取完毕");
    }

    @Override
    public void getSchoolInfo(SchoolInfoGetInput schoolInfoInput) {
        Call<SchoolInfoResult> call = ApiFactory.getService().getSchoolInfo(schoolInfoInput);
        call.enqueue(new MyCallBack<SchoolInfoResult>() {
            @Override
            public void onSuc(Response<SchoolInfoResult> response) {
                // The parsed school list goes straight to the presenter without checks here.
                presenter.getSchoolInfoSuccess(response.body());
            }

            @Override
            public void onFail(String error) {
                presenter.getSchoolInfoFail(error);
            }
        });
    }

    @Override
    public void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo) {
        Call<TeacherRegisterInfoResult> call = ApiFactory.getService().registerTeacherInfo(teacherRegisterInfo);

        call.enqueue(new MyCallBack<TeacherRegisterInfoResult>() {
            @Override
            public void onSuc(Response<TeacherRegisterInfoResult> response) {
                // Only success is reported; the returned TeacherRegisterInfoResult body is not
                // read.
                presenter.registerTeacherInfoSuccess();
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(error);
                presenter.registerTeacherInfoFail(error);
            }
        });
    }

    @Override
    public void getSchoolClassInfo(SchoolClassInfoInputBean schoolClassInfoInputBean) {
        Call<SchoolClassInfoResultBean> call = ApiFactory.getService().getSchoolClassInfo(schoolClassInfoInputBean);
        call.enqueue(new MyCallBack<SchoolClassInfoResultBean>() {
            @Override
            public void onSuc(Response<SchoolClassInfoResultBean> response) {
                // The class list is forwarded as is; the view groups it by grade.
                presenter.getSchoolClassInfoSuccess(response.body());
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(error);
                presenter.getSchoolInfoFail(error);
            }
        });
    }

    @Override
    public void changeTeacherPassword(ChangePasswordBean bean) {

        // Sends the stored token with the request, and only the service call is made here.
        Call<ResponseBody> responseBodyCall = ApiFactory.getService().changePasswordInfo(SPUtilSetting.getToken(), bean);

        // This callback is the parent package's MyCallBack, not the teacher one imported above.
        responseBodyCall.enqueue(new com.alnedor.parent.api.MyCallBack<ResponseBody>() {

            @Override
            public void onSuc(Response<ResponseBody> response) {
                // The response body is ignored; reaching onSuc alone counts as success.
                presenter.updatePwdInfoSucc();
            }

            @Override
            public void onFail(String error) {
                presenter.updatePwdInfoError(error);
            }
        });

    }
}
