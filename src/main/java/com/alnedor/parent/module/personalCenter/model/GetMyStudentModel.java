/*
 * Fetches one student's details through the shared ApiFactory service, sending the stored token
 * and the given Id, queued asynchronously. On success the decoded MyStudentInfoBean goes to the
 * presenter unchanged, and on error the failure string does.
 */
package com.alnedor.parent.module.personalCenter.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.beans.MyStudentInfoBean;
import com.alnedor.parent.module.personalCenter.contract.GetMyStudentContract;

import retrofit2.Response;

public class GetMyStudentModel implements GetMyStudentContract.Model {
    /**
     * Package-private and set once in the constructor; every callback reports to this presenter.
     */
    GetMyStudentContract.Presenter presenter;

    public GetMyStudentModel(GetMyStudentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void GetMyStudentBean(Id bean) {
        ApiFactory.getService().GetMyStudent(SPUtilSetting.getToken(), bean).enqueue(new MyCallBack<MyStudentInfoBean>() {
            @Override
            public void onSuc(Response<MyStudentInfoBean> response) {
                presenter.GetMyStudentBeanSucc(response.body());
            }

            @Override
            public void onFail(String str) {

                presenter.GetMyStudentBeanErr(str);

            }
        });
    }
}
