/*
 * Creates a customer group by queuing a request that carries the saved token, then reports success
 * or the failure message to the presenter that built this model. The call returns at once, and the
 * outcome arrives later in MyCallBack.
 */
package com.alnedor.parent.module.appManage.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.CreateCustomerGroup;
import com.alnedor.parent.module.appManage.contract.AppManagerContract;
import com.alnedor.parent.module.appManage.presenter.AppManagerPresenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AppManagerModel implements AppManagerContract.Model {
    private AppManagerContract.Presenter presenter;

    public AppManagerModel(AppManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void createCustomerGroup(CreateCustomerGroup createCustomerGroup) {
        // The token is read when the call is made, and the response body is never read; the
        // callback only chooses success or failure.
        ApiFactory.getService().getCreateCustomerGroup(SPUtilSetting.getToken(),createCustomerGroup).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                presenter.createCustomerGroupSuccess();
            }

            @Override
            public void onFail(String msg) {
                presenter.createCustomerGroupFail(msg);
            }
        });
    }
}
