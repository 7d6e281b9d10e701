/*
 * Submits several phones in one request and passes the result on to the presenter that owns this
 * model. The request runs asynchronously through Retrofit's enqueue. A successful response is only
 * logged, and a failure hands on just the message string.
 */
package com.alnedor.parent.module.PhoneModule.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.PhoneModule.bean.DuoPhonesInput;
import com.alnedor.parent.module.PhoneModule.contract.DuoAddPhonesContract;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class DuoAddPhonesModel implements DuoAddPhonesContract.Model {
    DuoAddPhonesContract.Presenter presenter;
    public DuoAddPhonesModel(DuoAddPhonesContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void addDuoPhonesInput(DuoPhonesInput bean) {
        // Unlike the single-entry add, the input bean is not logged before sending. The call uses
        // the same saved token.
        ApiFactory.getService().DuoPhoneInfo(SPUtilSetting.getToken(),bean).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                LogUtil.i(response.toString());
                presenter.addDuoPhoneInfoSucc();
            }

            @Override
            public void onFail(String message) {
                presenter.addDuoPhoneInfoError(message);
            }
        });
    }
}
