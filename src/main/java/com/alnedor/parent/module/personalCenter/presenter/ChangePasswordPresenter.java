/*
 * Runs the verification-code step of changing a password. getMsgCode wraps the phone in a
 * PhoneNumber and hands it to ChangePasswordModel, which calls back getMsgCodeSuccess or
 * getMsgCodeFail. On success the result is stored, and change later checks the typed code against
 * that stored result's end time. Failures, and both outcomes of change, reach the user through
 * view.showError.
 */
package com.alnedor.parent.module.personalCenter.presenter;

import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.personalCenter.contract.ChangePasswordContract;
import com.alnedor.parent.module.personalCenter.model.ChangePasswordModel;

import org.xutils.common.util.LogUtil;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View view;
    private ChangePasswordModel model;
    /**
     * Null until a code request succeeds, so calling change before any successful getMsgCode
     * always reports the error message.
     */
    private MsgCodeBean.ResultBean resultBean;

    public ChangePasswordPresenter(ChangePasswordContract.View view) {
        this.view = view;
        // The model gets this presenter so it can call the success and failure callbacks below.
        model = new ChangePasswordModel(this);
    }


    @Override
    public void getMsgCode(String phone) {
        model.getMsgCode(new PhoneNumber(phone));
    }

    @Override
    public void getMsgCodeSuccess(MsgCodeBean.ResultBean resultBean) {
        LogUtil.d(resultBean.toString());
        this.resultBean = resultBean;
    }

    @Override
    public void getMsgCodeFail(String fail) {
        LogUtil.d(fail);
        view.showError(fail);
    }

    @Override
    public void change(String msgCode) {
        if (!checkMsgCode(msgCode)) {
            view.showError("验证码错误或已过期");
        } else {
            view.showError("验证码正确");
        }
    }

    /**
     * 判断验证码是否已获取且未过期; 验证码是否正确由服务端在改密码时比对
     */
    private boolean checkMsgCode(String msgCode) {
        // A stored result and a non-empty typed code are both required, but the typed text is
        // never compared with anything here. Only the timing is judged.
        if (resultBean != null && !msgCode.isEmpty()) {
            if (TimeUtils.judgeCurrTime(resultBean.getEndTime())) {
                //验证码没有过期内
                return true;
            }
        }
        return false;
    }

}
