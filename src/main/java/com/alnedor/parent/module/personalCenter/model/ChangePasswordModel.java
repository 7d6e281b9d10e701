/*
 * Requests a message code for a phone number through the shared ApiFactory service and forwards
 * the outcome to the ChangePasswordPresenter it was built with. The call is queued asynchronously,
 * so getMsgCode returns at once. The presenter learns the result later through getMsgCodeSuccess
 * or getMsgCodeFail.
 */
package com.alnedor.parent.module.personalCenter.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.personalCenter.contract.ChangePasswordContract;
import com.alnedor.parent.module.personalCenter.presenter.ChangePasswordPresenter;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class ChangePasswordModel implements ChangePasswordContract.Model {
    /**
     * Typed as the concrete presenter rather than the contract interface, so only a
     * ChangePasswordPresenter can be wired in.
     */
    private ChangePasswordPresenter presenter;

    public ChangePasswordModel(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void change() {


    }

    @Override
    public void getMsgCode(PhoneNumber phone) {
        ApiFactory.getService().getMsgCode(phone)
                .enqueue(new MyCallBack<MsgCodeBean>() {
                    @Override
                    public void onSuc(Response<MsgCodeBean> response) {
                        // Only the result part of the decoded body is passed on, not the whole
                        // MsgCodeBean.
                        MsgCodeBean.ResultBean resultBean = response.body().getResult();
                        ChangePasswordModel.this.presenter.getMsgCodeSuccess(resultBean);

                    }

                    @Override
                    public void onFail(String str) {
                        LogUtil.d(str);
                        ChangePasswordModel.this.presenter.getMsgCodeFail(str);
                    }
                });

    }
}
