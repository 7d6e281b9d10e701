/*
 * Fetches the phone list that matches a query and hands the parsed result to the presenter. It
 * follows the same pattern as the other phone models. The request is queued with the saved token,
 * and the callback passes the presenter either the response body or an error message.
 */
package com.alnedor.parent.module.PhoneModule.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;
import com.alnedor.parent.module.PhoneModule.contract.PhoneWhiteContract;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class PhoneWhiteModel implements PhoneWhiteContract.Model {
    PhoneWhiteContract.Presenter presenter;
    public PhoneWhiteModel(PhoneWhiteContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void getWhitePhoneInfo(GetPhoneInput input) {
        ApiFactory.getService().getWhitePhoneInfo(SPUtilSetting.getToken(),input).enqueue(new MyCallBack<GetPhoneResult>() {
            @Override
            public void onSuc(Response<GetPhoneResult> response) {
                // No null check is made on response.body(). Whatever it returns goes straight
                // through the presenter to the view.
                presenter.getWhitePhoneInfoSucc(response.body());
            }

            @Override
            public void onFail(String message) {
                // The presenter is told first and the message is logged afterwards, so the view's
                // error handling does not wait on logging.
                presenter.getWhitePhoneInfoError(message);
                LogUtil.e(message);
            }
        });
    }
}
