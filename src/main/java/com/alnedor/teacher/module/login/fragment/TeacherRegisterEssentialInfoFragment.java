/*
 * Runs the first registration step: the teacher enters a phone number, requests a verification
 * code and types a password twice. Tapping the code link checks the number through
 * RegisterPresenter; a free number starts a 60-second countdown and asks RegisterModel to send a
 * code, and only the later getMsgCodeSuccess1 callback unlocks Next. Next validates the inputs,
 * writes code and password into the shared TeacherRegisterInfo, which already holds the phone, and
 * hands it to the OnNextClickListener.
 */
package com.alnedor.teacher.module.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.teacher.module.login.beans.MsgCodeBean;
import com.alnedor.teacher.module.login.beans.PhoneNumber;
import com.alnedor.teacher.module.login.contract.RegisterContract;
import com.alnedor.teacher.module.login.model.RegisterModel;
import com.alnedor.teacher.module.login.presenter.RegisterPresenter;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;
import com.alnedor.teacher.module.mine.beans.result.SchoolClassInfoResultBean;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;
import com.vondear.rxtools.RxRegUtils;
import com.vondear.rxtools.RxUtils;

public class TeacherRegisterEssentialInfoFragment  extends Fragment implements RegisterContract.View {

    private RegisterPresenter registerPresenter;
    private TextView tv_get_code;
    private String phone;
    private EditText et_phone,et_code,et_pwd,et_pwd_repeat;
    private Button btn_next;
    private TeacherRegisterInfo teacherRegisterInfo;
    /**
     * Acts as an in-flight guard: 0 lets a new phone check start, 1 means one is pending; both
     * check callbacks put it back to 0.
     */
    private int getCodeCount;
    /**
     * Set to true only in getMsgCodeSuccess1 and cleared whenever a new number passes the free
     * check.
     */
    private boolean mCodeSent;//验证码已发送
    private OnNextClickListener mOnNextClickListener;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_info_essential_register_teacher,container,false);

        // A fresh TeacherRegisterInfo each time the view is created; it collects phone, user name,
        // password and code across the callbacks below.
        teacherRegisterInfo = new TeacherRegisterInfo();

        registerPresenter = new RegisterPresenter(this);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        et_phone = view.findViewById(R.id.et_phone);
        et_code = view.findViewById(R.id.et_code);
        et_pwd = view.findViewById(R.id.et_pwd);
        et_pwd_repeat = view.findViewById(R.id.et_pwd_repeat);
        btn_next = view.findViewById(R.id.btn_next);

        tv_get_code.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                phone = et_phone.getText().toString().trim();
                if(RxRegUtils.isMobileExact(phone)){
                    Log.i("auroral","获取验证码1");
                    // Ignores taps while a check is outstanding; two quick taps send one
                    // checkPhoneNumber, since the first raises the count to 1 and the second sees
                    // a non-zero value.
                    if(getCodeCount==0) {
                        Log.i("auroral","获取验证码2");
                        getCodeCount++;
                        registerPresenter.checkPhoneNumber(phone);
                    }
                }else{
                    TastyToast.makeText(getContext(),"请检查手机号是否正确",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }
            }
        });

        btn_next.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if(mCodeSent){
                    String code = et_code.getText().toString().trim();
                    if(!code.isEmpty()){//验证码随注册请求交给服务端验证
                        String pwd = et_pwd.getText().toString().trim();
                        if(!pwd.isEmpty()){
                            if(pwd.equals(et_pwd_repeat.getText().toString().trim())){
                                teacherRegisterInfo.getUser().setPassword(pwd);
                                teacherRegisterInfo.getUser().setCode(code);
                                // Throws NullPointerException if no listener was set through
                                // setOnClickListener; the same TeacherRegisterInfo instance is
                                // passed on, not a copy.
                                mOnNextClickListener.onNextClick(teacherRegisterInfo);
                            }else{
                                TastyToast.makeText(getContext(),"两次密码输入不一样！",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                            }
                        }else{
                            TastyToast.makeText(getContext(),"密码不能为空！",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                        }
                    }else{
                        TastyToast.makeText(getContext(),"请输入验证码！",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                    }
                }else{
                    TastyToast.makeText(getContext(),"请获取验证码！",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }
            }
        });
        return view;
    }


    @Override
    public void checkPhoneNumberError(String e) {
        getCodeCount = 0;
        TastyToast.makeText(getContext(),e,TastyToast.LENGTH_LONG,TastyToast.ERROR);
    }

    @Override
    public void checkPhoneNumberSuccess(boolean isFree) {

        if (isFree) {
            // 倒计时期间按钮不可点, 倒计时结束后可以再次获取验证码
            getCodeCount = 0;
            // Counts down 60000 ms in 1000 ms steps on the code link, then shows the given label
            // again.
            RxUtils.countDown(tv_get_code, 1000 * 60, 1000, "获取验证码");
            TastyToast.makeText(getContext(), "验证码已发送到 " + phone + "，请注意查收！", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            // The code is requested from a new RegisterModel given this fragment's presenter.
            RegisterModel registerModel = new RegisterModel(registerPresenter);
            // Cleared before the new request so that a code confirmed for an earlier number cannot
            // unlock Next for this one.
            mCodeSent = false;
            // The checked number is stored as both phone number and user name; Next reads only
            // code and password, so later edits to et_phone are not picked up.
            teacherRegisterInfo.getUser().setPhoneNumber(phone);
            teacherRegisterInfo.getUser().setUserName(phone);
            registerModel.getMsgCode(new PhoneNumber(phone));
        } else {
            // A taken number also resets the guard, so the user can try another number at once.
            getCodeCount = 0;
            TastyToast.makeText(getContext(), "手机号已经注册",TastyToast.LENGTH_LONG,TastyToast.ERROR);
        }
    }

    @Override
    public void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo) {

    }


    @Override
    public void registerTeacherInfoSuccess() {

    }

    @Override
    public void registerTeacherInfoFail(String msg) {

    }

    @Override
    public void getSchoolInfoSuccess(SchoolInfoResult schoolInfoResult) {

    }

    @Override
    public void getSchoolClassInfoSuccess(SchoolClassInfoResultBean schoolClassInfoResult) {

    }

    @Override
    public void updatePwdInfoSucc() {

    }

    @Override
    public void updatePwdInfoError(String error) {

    }

    @Override
    public void getMsgCodeSuccess1(MsgCodeBean.ResultBean resultBean) {
        // The only place that unlocks Next; the failure callback leaves the flag false.
        mCodeSent = true;
    }

    @Override
    public void getMsgCodeFail1(String e) {

    }



    /**
     * Holds a single Next receiver; a second call replaces the first.
     */
    public void setOnClickListener(OnNextClickListener onClickListener){
        mOnNextClickListener = onClickListener;
    }
    public  interface OnNextClickListener{
        void onNextClick(TeacherRegisterInfo information);
    }
}
