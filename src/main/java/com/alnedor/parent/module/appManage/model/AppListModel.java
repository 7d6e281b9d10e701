/*
 * Loads a student's app list and changes customer groups by sending requests through the service
 * from ApiFactory and passing each outcome back to the presenter that built this model. Every
 * request carries the token read from SPUtilSetting at the moment of the call. Calls are queued
 * with enqueue, so each method returns at once and the result arrives later in a MyCallBack. onSuc
 * or onFail then calls back into the presenter, which updates the view.
 */
package com.alnedor.parent.module.appManage.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.DeleteCustomerGroup;
import com.alnedor.parent.module.appManage.beans.IdInputBean;
import com.alnedor.parent.module.appManage.beans.MoveToCustomer;
import com.alnedor.parent.module.appManage.contract.AppListContract;
import com.alnedor.parent.module.appManage.presenter.AppListPresenter;

import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;

import retrofit2.Response;

public class AppListModel implements AppListContract.Model {
    /**
     * The presenter that created this model; every callback result is reported through it.
     */
    private AppListContract.Presenter presenter;

    /**
     * Takes the concrete AppListPresenter but keeps it only as the contract type, so the callbacks
     * use only the Presenter interface.
     */
    public AppListModel(AppListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAppList(IdInputBean idInputBean) {
        // The token is read on each request rather than cached here, so a token saved after this
        // model was built is still used by the next call.
        ApiFactory.getService().getStudentApp(SPUtilSetting.getToken(),idInputBean).enqueue(new MyCallBack<AppResultBean>() {
            @Override
            public void onSuc(Response<AppResultBean> response) {
                LogUtil.d(response.toString());
                // String.valueOf keeps this log line from throwing if the body is null; it then
                // logs the text "null".
                LogUtil.i(String.valueOf(response.body()));
                // The body is handed on without a null check, so the presenter and view get
                // whatever the response holds.
                presenter.getAppListSuccess(response.body());
            }

            @Override
            public void onFail(String msg) {
                // The failure text is logged and then passed on unchanged, so the view shows the
                // same message that was logged.
                LogUtil.e(msg);
                presenter.getAppListFail(msg);
            }
        });
    }

    @Override
    public void moveToCustomer(MoveToCustomer moveToCustomer) {
        ApiFactory.getService().getMoveToCurtomer(SPUtilSetting.getToken(),moveToCustomer).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                    presenter.moveToCustomerSuccess();
            }

            @Override
            public void onFail(String msg) {
                presenter.moveToCustomerFail(msg);
            }
        });
    }

    @Override
    public void moveFromCustomer(MoveToCustomer moveFromCustomer) {
        ApiFactory.getService().getMoveFromCurtomer(SPUtilSetting.getToken(),moveFromCustomer).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                    presenter.moveToCustomerSuccess();
            }

            @Override
            public void onFail(String msg) {
                presenter.moveToCustomerFail(msg);
            }
        });
    }

    @Override
    public void deleteCustomerGroup(DeleteCustomerGroup deleteCustomerGroup) {
        ApiFactory.getService().getDeleteCustomerGroup(SPUtilSetting.getToken(),deleteCustomerGroup).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                    presenter.deleteCustomerGroupSuccess();
            }

            @Override
            public void onFail(String msg) {
                presenter.deleteCustomerGroupFail(msg);
            }
        });
    }
}
