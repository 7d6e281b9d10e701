/*
 * Fetches the parent's extra profile information asynchronously. It hands the resulting
 * GetParentExtraBean, or an error string, to the presenter given to the constructor.
 */
package com.alnedor.parent.module.main.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.contract.GetParentExtraInfoContract;

import retrofit2.Response;

public class GetParentExtraInfoModel implements GetParentExtraInfoContract.Model {

    GetParentExtraInfoContract.Presenter presenter ;
    public GetParentExtraInfoModel(GetParentExtraInfoContract.Presenter presenter){
        this.presenter = presenter ;
    }
    @Override
    public void getParentExtraInfo() {//获取用户的额外信息
        // Nothing is returned here. The result arrives later through onSuc or onFail, and
        // response.body() is passed to the presenter as is.
        ApiFactory.getService().getMyParentExtraInfo(SPUtilSetting.getToken()).enqueue(new MyCallBack<GetParentExtraBean>() {
            @Override
            public void onSuc(Response<GetParentExtraBean> response) {
                presenter.getParentExtraInfoSucc(response.body());
            }

            @Override
            public void onFail(String err) {
                presenter.getParentExtraInfoError(err);
            }
        });
    }
}
