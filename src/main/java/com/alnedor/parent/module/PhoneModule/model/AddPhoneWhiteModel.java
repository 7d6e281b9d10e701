/*
 * Sends one new phone entry to the server and reports the outcome to the presenter that created
 * this model. The request is queued asynchronously, so addWhitePhoneInfo returns at once. The
 * presenter hears the result later through its success or error method.
 */
package com.alnedor.parent.module.PhoneModule.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.PhoneModule.bean.AddPhoneInput;
import com.alnedor.parent.module.PhoneModule.contract.AddPhoneWhiteContract;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class AddPhoneWhiteModel implements AddPhoneWhiteContract.Model {

    /**
     * Set once in the constructor and used inside the callbacks without a null check, so the
     * presenter passed in must not be null.
     */
    AddPhoneWhiteContract.Presenter presenter;
    public AddPhoneWhiteModel(AddPhoneWhiteContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void addWhitePhoneInfo(AddPhoneInput bean) {
        // The input is logged through its toString before sending, so whatever that method prints
        // ends up in the log.
        LogUtil.i(bean.toString());
        // The token saved in settings goes with the request. The response body is only logged and
        // never parsed, so success carries no data back.
        ApiFactory.getService().AddPhoneInfo(SPUtilSetting.getToken(),bean).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                LogUtil.i(response.toString());
                presenter.addWhitePhoneInfoSucc();
            }

            @Override
            public void onFail(String message) {
                presenter.addWhitePhoneInfoError(message);
            }
        });
    }
}
