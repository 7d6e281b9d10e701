/*
 * Sends the two notification requests through the service from ApiFactory, passing the token
 * returned by SPUtilSetting.getToken() with each one. Calls are enqueued, so they return at once
 * and the outcome comes back later through MyCallBack's onSuc or onFail. Each outcome is reported
 * to the presenter that was given to the constructor.
 */
package com.alnedor.parent.module.notificationModule.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.notificationModule.bean.NotificationInput;
import com.alnedor.parent.module.notificationModule.bean.NotificationResult;
import com.alnedor.parent.module.notificationModule.contract.NotificationContract;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class NotificationModel implements NotificationContract.Model {
    /**
     * Receives every success and failure from both requests.
     */
    private NotificationContract.Presenter presenter;

    public NotificationModel(NotificationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getNotificationInfo(NotificationInput input) {
        ApiFactory.getService().getNotification(SPUtilSetting.getToken(), input).enqueue(new MyCallBack<NotificationResult>() {
            @Override
            public void onSuc(Response<NotificationResult> response) {
                // The parsed body is passed on unchanged, with no null or content check here.
                presenter.getNotificationInfoSucc(response.body());
            }

            @Override
            public void onFail(String str) {
                presenter.getNotificationInfoError(str);
                // The error is logged after the presenter has already been told.
                LogUtil.e(str);
            }
        });
    }

    @Override
    public void setAllNotificationStateInfo() {
        // The response body is not read; a call to onSuc alone counts as success.
        ApiFactory.getService().setAllNotificationState(SPUtilSetting.getToken()).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                presenter.setAllNotificationStateInfoSucc();
            }

            @Override
            public void onFail(String str) {
                presenter.setAllNotificationStateInfoError(str);
            }
        });
    }
}
