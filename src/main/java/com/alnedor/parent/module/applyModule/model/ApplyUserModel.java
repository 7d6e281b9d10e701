/*
 * Fetches one day's usage statistics for the presenter that owns this model. getDayStatistics
 * sends the stored token with the input through the shared API service without blocking, and the
 * callback forwards either the response body or the logged failure message to the presenter.
 */
package com.alnedor.parent.module.applyModule.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.applyModule.bean.ApplyUseInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserBean;
import com.alnedor.parent.module.applyModule.contract.ApplyUserContract;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class ApplyUserModel implements ApplyUserContract.Model
{

    private ApplyUserContract.Presenter presenter ;

    public ApplyUserModel(ApplyUserContract.Presenter presenter)
    {
        this.presenter=presenter;
    }

    @Override
    public void getDayStatistics(ApplyUseInput input)
    {
        // The token is read at call time, so a token saved after this model was built is still the
        // one sent.
        ApiFactory.getService().getApplyUserInfo(SPUtilSetting.getToken(),input).enqueue(new MyCallBack<ApplyUserBean>()
        {

            @Override
            public void onSuc(Response<ApplyUserBean> response)
            {
                presenter.getDayStatisticsSuccess(response.body());
            }

            @Override
            public void onFail(String msg)
            {
                LogUtil.e(msg);
                presenter.getDayStatisticsError(msg);
            }
        });
    }
}
