/*
 * Sends an unbind-student request with the stored token and hands either the raw response text or
 * a failure message to the presenter. The call is asynchronous, and the presenter hears back once,
 * through either the success method or the failure method.
 */
package com.alnedor.parent.module.personalCenter.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.contract.ChildContract;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class ChildModel implements ChildContract.Model {
    private ChildContract.Presenter presenter;

    public ChildModel(ChildContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCancelBindStudent(Id studentId){
        LogUtil.d("getCancelBindStudent");
        // The token is read from SPUtilSetting at call time, so a token changed after this model
        // was built is still the one sent.
        ApiFactory.getService().cancelBindStudent(SPUtilSetting.getToken(),studentId)
                .enqueue(new MyCallBack<ResponseBody>() {
                    @Override
                    public void onSuc(Response<ResponseBody> response) {
                        LogUtil.d("getCancelBindStudent11111");
                        try {
                            // A missing body becomes an empty string, so the success path always
                            // passes a non-null message. Reading the body can throw IOException,
                            // and that case is routed to the failure method instead.
                            String content = response.body() == null ? "" : response.body().string();
                            LogUtil.d(content);
                            presenter.getCancelBindStudentSucccess(content);
                        } catch (IOException e) {
                            presenter.getCancelBindStudentFaild(e.getMessage());
                        }
                    }
                    @Override
                    public void onFail(String t) {
                        LogUtil.d(t);
                        presenter.getCancelBindStudentFaild(t);
                    }
                });
    }
}
