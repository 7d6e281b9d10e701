/*
 * Runs two independent server edits on a phone entry, an update and a delete, and reports each
 * result to one shared presenter. Both methods log their input, queue an asynchronous request with
 * the saved token and ignore the response body. An update ends in updatePhoneInfoSucc or
 * updatePhoneInfoError, and a delete ends in the matching delete callbacks. Two requests started
 * together may report back in either order.
 */
package com.alnedor.parent.module.PhoneModule.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.PhoneModule.bean.DetelePhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.UpdatePhoneInput;
import com.alnedor.parent.module.PhoneModule.contract.UpdatePhoneContract;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class UpdatePhoneModel implements UpdatePhoneContract.Model {
    UpdatePhoneContract.Presenter presenter;
    public UpdatePhoneModel(UpdatePhoneContract.Presenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void updatePhoneInfo(UpdatePhoneInput input) {
        LogUtil.i(input.toString());
        ApiFactory.getService().updatePhoneInfo(SPUtilSetting.getToken(),input).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                presenter.updatePhoneInfoSucc();
            }

            @Override
            public void onFail(String message) {
                presenter.updatePhoneInfoError(message);
            }
        });
    }

    @Override
    public void detelePhoneInfo(DetelePhoneInput input) {
        LogUtil.i(input.toString());
        // Success is reported without reading the body. Only which callback fires tells the
        // presenter whether the delete went through.
        ApiFactory.getService().detelePhoneInfo(SPUtilSetting.getToken(),input).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                presenter.detelePhoneInfoSucc();
            }

            @Override
            public void onFail(String message) {
                presenter.detelePhoneInfoError(message);
            }
        });
    }
}
