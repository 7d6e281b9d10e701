/*
 * Sends the weekly usage statistics request and reports the outcome to the presenter that created
 * this model. Each call reads the stored token and sends it with the input through the shared API
 * service without blocking. The response body or the failure message is then routed to the
 * matching presenter callback, so the presenter must be set before a request is made.
 */
package com.alnedor.parent.module.applyModule.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekResult;
import com.alnedor.parent.module.applyModule.contract.AppUserWeekContract;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class AppUserWeekModel implements AppUserWeekContract.Model
{
    //数据处理类，主要处理网络请求
    private AppUserWeekContract.Presenter presenter =null;

    public AppUserWeekModel(AppUserWeekContract.Presenter presenter)
    {
        this.presenter=presenter;
    }


    /**
        获取统计
    */
    @Override
    public void getDurationStatistics(ApplyUserWeekInput input)
    {
        ApiFactory.getService().getApplyUserWeekInfo(SPUtilSetting.getToken(),input).enqueue(new MyCallBack<ApplyUserWeekResult>()
        {
            @Override
            public void onSuc(Response<ApplyUserWeekResult> response)
            {
                presenter.getDurationStaticsSucc(response.body());
            }

            @Override
            public void onFail(String msg)
            {
                LogUtil.e(msg);
                presenter.getDurationStaticsError(msg);
            }
        });
    }

}
