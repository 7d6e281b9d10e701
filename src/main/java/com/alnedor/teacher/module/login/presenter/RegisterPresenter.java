/*
 * Links the teacher register and password screens to RegisterModel by passing calls through in
 * both directions. The view calls a request method here, the presenter hands it to the model, and
 * the model reports back through the matching Success, Fail or Error method, which goes straight
 * to the view. Some requests are wrapped first: phone numbers go into a PhoneNumber, and a
 * password change also gets the stored user id. The presenter keeps no state of its own beyond the
 * view and model references.
 */
package com.alnedor.teacher.module.login.presenter;

import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.teacher.module.login.beans.MsgCodeBean;
import com.alnedor.teacher.module.login.beans.PhoneNumber;
import com.alnedor.teacher.module.login.beans.input.ChangePasswordBean;
import com.alnedor.teacher.module.login.beans.input.SchoolClassInfoInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolInfoGetInput;
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;
import com.alnedor.teacher.module.login.contract.RegisterContract;
import com.alnedor.teacher.module.login.model.RegisterModel;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;
import com.alnedor.teacher.module.mine.beans.result.SchoolClassInfoResultBean;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;

import org.xutils.common.util.LogUtil;

public class RegisterPresenter implements RegisterContract.Presenter {


    RegisterContract.View mView;
    RegisterContract.Model mModel;

    public RegisterPresenter(RegisterContract.View view) {
        this.mView = view;
        // The model receives this presenter so it can report results; it is built after mView is
        // set, because its callbacks go to the view.
        mModel = new RegisterModel(this);
    }

    @Override
    public void register(String name, String pwd, String pwd2, String code) {

    }


    @Override
    public void registerSuccess() {

    }

    @Override
    public void registerFail(String ex) {

    }

    @Override
    public void getMsgCode(String phone) {
        // The same PhoneNumber wrapper is used by checkPhoneNumber, so both requests send the
        // number in one shape.
        mModel.getMsgCode(new PhoneNumber(phone));
    }

    @Override
    public void getMsgCodeSuccess(MsgCodeBean.ResultBean resultBean) {
        // The model's result bean is passed on unchanged to the view's getMsgCodeSuccess1.
        mView.getMsgCodeSuccess1(resultBean);
    }

    @Override
    public void getMsgCodeFail(String ex) {
        mView.getMsgCodeFail1(ex);
    }

    @Override
    public void getSchoolInfoSuccess(SchoolInfoResult schoolInfoResult) {
        mView.getSchoolInfoSuccess(schoolInfoResult);
    }

    @Override
    public void getSchoolInfoFail(String ex) {
        mView.getSchoolInfoFail(ex);
    }

    @Override
    public void getSchoolInfo(SchoolInfoGetInput schoolInfoGetInput) {
        mModel.getSchoolInfo(schoolInfoGetInput);
    }

    @Override
    public void getSchoolClassInfo(SchoolClassInfoInputBean schoolClassInfoInputBean) {
        mModel.getSchoolClassInfo(schoolClassInfoInputBean);
    }

    @Override
    public void getSchoolClassInfoSuccess(SchoolClassInfoResultBean schoolClassInfoResultBean) {
        mView.getSchoolClassInfoSuccess(schoolClassInfoResultBean);
    }

    @Override
    public void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo) {
        mModel.registerTeacherInfo(teacherRegisterInfo);
    }

    @Override
    public void registerTeacherInfoSuccess() {
        mView.registerTeacherInfoSuccess();
    }

    @Override
    public void registerTeacherInfoFail(String ex) {
        mView.registerTeacherInfoFail(ex);
    }

    @Override
    public void updatePwdInfoSucc() {
        mView.updatePwdInfoSucc();
    }

    @Override
    public void updatePwdInfoError(String message) {
        mView.updatePwdInfoError(message);
    }

    @Override
    public void changeTeacherPassword(String updatePassword, String phone, String code) {
        LogUtil.i("UserId:"+ SPUtilSetting.getUserId());
        // The user id comes from SPUtilSetting at call time, so it is whatever id was stored last;
        // the view supplies only the new password, phone and code.
        mModel.changeTeacherPassword(new ChangePasswordBean(SPUtilSetting.getUserId(), updatePassword, phone, code));
    }

    @Override
    public void checkPhoneNumberSuccess(PhoneNumberResult phoneNumberResult) {
        // The view gets only the success flag of the result; this throws if getResult() returns
        // null.
        mView.checkPhoneNumberSuccess(phoneNumberResult.getResult().isSuccess());
    }

    @Override
    public void checkPhoneNumberError(String e) {
        mView.checkPhoneNumberError(e);
    }

    @Override
    public void checkPhoneNumber(String phoneNumber) {
        mModel.checkPhoneNumber(new PhoneNumber(phoneNumber));
    }
}
