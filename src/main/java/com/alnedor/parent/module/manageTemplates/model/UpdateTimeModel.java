/*
 * Sends two kinds of edits to the API, each with the stored token: a mode's date-time rows, and a
 * mode group's usable durations. Both calls are asynchronous and report back to the same
 * presenter. They call updateSuccess after the response body has been read and logged, and
 * updateFail with the error text otherwise, so the presenter cannot tell which of the two requests
 * answered.
 */
package com.alnedor.parent.module.manageTemplates.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeDateTimesInput;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.manageTemplates.contract.UpdateTimeContract;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class UpdateTimeModel implements UpdateTimeContract.Model {
    private UpdateTimeContract.Presenter presenter;

    public UpdateTimeModel(UpdateTimeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateTime(UpdateModeDateTimesInput input) {
        ApiFactory.getService().updateMode(SPUtilSetting.getToken(), input).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    // string() reads the whole body; if reading throws, control jumps to the catch
                    // and updateSuccess is not called for this request.
                    LogUtil.d(response.body().string());
                    presenter.updateSuccess();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String e) {
                presenter.updateFail(e);
            }
        });
    }

    @Override
    public void updateCanUseTime(UpdateModeGroupInput modeGroupBeans) {
        // Follows the same flow as updateTime, but uses the group endpoint and carries the
        // durations payload.
        ApiFactory.getService().updateCanUseTime(SPUtilSetting.getToken(), modeGroupBeans).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                try {
                    LogUtil.d(response.body().string());
                    presenter.updateSuccess();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String e) {
                presenter.updateFail(e);
            }
        });
    }
}
