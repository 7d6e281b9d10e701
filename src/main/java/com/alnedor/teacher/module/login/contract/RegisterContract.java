/*
 * Declares the model, view and presenter roles for teacher registration, password reset and the
 * school and class pickers. Requests enter through Presenter methods, several of which take plain
 * strings, while the matching Model methods take request beans; outcomes arrive at the Presenter's
 * success and fail methods and are matched by View callbacks. The verification code callbacks
 * differ in name between the two: getMsgCodeSuccess1 and getMsgCodeFail1 on the View pair with
 * getMsgCodeSuccess and getMsgCodeFail on the Presenter.
 */
package com.alnedor.teacher.module.login.contract;

import com.alnedor.teacher.module.login.beans.MsgCodeBean;
import com.alnedor.teacher.module.login.beans.PhoneNumber;
import com.alnedor.teacher.module.login.beans.input.ChangePasswordBean;
import com.alnedor.teacher.module.login.beans.input.RegisterInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolClassInfoInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolInfoGetInput;
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;
import com.alnedor.teacher.module.mine.beans.result.SchoolClassInfoResultBean;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;

public interface RegisterContract {
    interface Model{
        void checkPhoneNumber(PhoneNumber phoneNumber);//检查手机号
        void register(RegisterInputBean registerInputBean);//注册
        void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo);//注册老师信息
        void getSchoolInfo( SchoolInfoGetInput input);//获取学校信息
        void getSchoolClassInfo(SchoolClassInfoInputBean inputBean);//获取班级信息
        void changeTeacherPassword(ChangePasswordBean changePasswordBean);//忘记密码 设置密码
        void getMsgCode(PhoneNumber phoneNumber);//注册界面获取验证码
    }

    interface View{
        void checkPhoneNumberError(final String error);//检查手机号返回错误
        /**
         * Receives only whether the number is free to register, where the Presenter's version gets
         * the whole PhoneNumberResult; a view that sees true can go on to request a code.
         */
        void checkPhoneNumberSuccess(boolean isFree);//检查手机号返回结果
        void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo);//注册老师信息
        void registerTeacherInfoSuccess();//注册老师信息成功
        void registerTeacherInfoFail(String msg);//注册老师信息失败
        void getSchoolInfoSuccess(SchoolInfoResult schoolInfoResult);//获取学校信息成功
        /**
         * The empty default lets views that show no school list ignore this failure without
         * overriding it.
         */
        default void getSchoolInfoFail(String e) {}//获取学校或班级信息失败 (只有注册第二步要显示)
        void getSchoolClassInfoSuccess(SchoolClassInfoResultBean schoolClassInfoResult);//获取班级信息成功
        void updatePwdInfoSucc();//修改密码成功
        void updatePwdInfoError(String error);//修改密码失败
        void getMsgCodeSuccess1(MsgCodeBean.ResultBean resultBean);//获取验证码成功
        void getMsgCodeFail1(String e);//获取验证码失败
    }

    interface Presenter{
        void checkPhoneNumber(String phone);//检查手机号
        void checkPhoneNumberSuccess(PhoneNumberResult phoneNumberResult);//检查手机号返回
        void checkPhoneNumberError(String error);//检查手机号返回错误
        /**
         * Takes phone, password, code and name as strings; the Model's register takes a
         * RegisterInputBean instead.
         */
        void register(String phone,String pwd,String code,String name);//注册
        void registerSuccess();//注册返回
        void registerFail(String error);//注册返回错误
        void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo);//注册老师信息
        void registerTeacherInfoSuccess();//注册老师信息成功
        void registerTeacherInfoFail(String msg);//注册老师信息失败
        void getSchoolInfo( SchoolInfoGetInput input);//获取学校信息
        void getSchoolInfoSuccess(SchoolInfoResult schoolInfoResult);//获取学校信息成功
        void getSchoolInfoFail(String error);//获取学校信息错误
        void getSchoolClassInfo(SchoolClassInfoInputBean inputBean);//获取班级信息
        void getSchoolClassInfoSuccess(SchoolClassInfoResultBean schoolClassInfoResult);//获取班级信息成功
        /**
         * The parameter named inputBean is a String here, alongside phone and code, while the
         * Model's version takes a ChangePasswordBean.
         */
        void changeTeacherPassword(String inputBean, String phone, String code);
        void updatePwdInfoSucc();//修改密码成功
        void updatePwdInfoError(String error);//修改密码失败
        void getMsgCode(String phone);//注册界面获取验证码
        void getMsgCodeSuccess(MsgCodeBean.ResultBean resultBean);//获取验证码成功
        void getMsgCodeFail(String e);//获取验证码失败
    }
}
