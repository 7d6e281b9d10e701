/*
 * Sends a password change through the ApiFactory service and reports the result to the presenter
 * that created this model. That presenter then relays the result to its view.
 */
package com.alnedor.parent.module.main.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.main.bean.ChangePassWordBean;
import com.alnedor.parent.module.main.contract.ChangePassWordContract;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChangePassWordModel implements ChangePassWordContract.Model {

    ChangePassWordContract.Presenter presenter ;
    public ChangePassWordModel(ChangePassWordContract.Presenter presenter){
        this.presenter = presenter ;
    }
    @Override
    public void updatePwdInfo(ChangePassWordBean changePassWordBean) {//修改密码
        // The call is enqueued, so this method returns at once. On success the presenter learns
        // only that the call succeeded, because no body is passed on. On failure it receives the
        // error text from MyCallBack.
        ApiFactory.getService().changePassWordInfo(SPUtilSetting.getToken(),changePassWordBean).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                presenter.updatePwdInfoSucc();
            }

            @Override
            public void onFail(String err) {
                presenter.updatePwdInfoError(err);
            }
        });

    }
}
