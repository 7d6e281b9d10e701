/*
 * Sends edited extra profile fields to the server and reports back to its presenter. The reply is
 * read as a GetParentExtraBean, the same type the fetch request returns, so the caller gets back a
 * bean of that shape and not its own input.
 */
package com.alnedor.parent.module.main.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.bean.UpdatePrentExtraBean;
import com.alnedor.parent.module.main.contract.UpdateParentExtraContract;

import retrofit2.Response;

public class UpdateParentExtraModel implements UpdateParentExtraContract.Model {

    UpdateParentExtraContract.Presenter presenter ;
    public UpdateParentExtraModel(UpdateParentExtraContract.Presenter presenter){
        this.presenter = presenter ;
    }

    @Override
    public void updateParentExtraInfo(UpdatePrentExtraBean bean) {//更新用户的额外信息
        // The request body is the caller's UpdatePrentExtraBean as given. Once the call completes,
        // the presenter is told through updateParentExtraInfoSucc or updateParentExtraInfoErr.
        ApiFactory.getService().updateMyParentExtraInfo(SPUtilSetting.getToken(),bean).enqueue(new MyCallBack<GetParentExtraBean>() {
            @Override
            public void onSuc(Response<GetParentExtraBean> response) {
                presenter.updateParentExtraInfoSucc(response.body());
            }

            @Override
            public void onFail(String err) {
                presenter.updateParentExtraInfoErr(err);
            }
        });
    }
}
