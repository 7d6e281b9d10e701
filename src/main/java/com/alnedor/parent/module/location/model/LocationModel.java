/*
 * Fetches the current location for the presenter that owns it. The request carries the stored
 * token and the input bean and runs asynchronously through Retrofit, and the outcome comes back
 * through one of two presenter callbacks.
 */
package com.alnedor.parent.module.location.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.location.bean.CurrentLocationResult;
import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.contract.LocationContract;
import com.alnedor.parent.module.location.presenter.LocationPresenter;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class LocationModel implements LocationContract.Model {

    /**
     * Receives every result. It is set once by the constructor.
     */
    LocationPresenter locationPresenter;

    public LocationModel(LocationPresenter locationPresenter) {
        this.locationPresenter = locationPresenter;
    }


    @Override
    public void getCurrentLocation(GetLocationInput getLocationInput) {

        // The token is read when the request is made, so a token saved after construction is still
        // used.
        Call<CurrentLocationResult> currentLocation = ApiFactory.getService().getCurrentLocation(SPUtilSetting.getToken(), getLocationInput);
        currentLocation.enqueue(new MyCallBack<CurrentLocationResult>() {
            @Override
            public void onSuc(Response<CurrentLocationResult> response) {
                LogUtil.i(response.toString());
                // The body is forwarded as is. Retrofit gives null when there is no parsed body,
                // so the presenter has to cope with null.
                locationPresenter.getCurrentLocationSuccess(response.body());
            }

            @Override
            public void onFail(String msg) {
                // Only the message string reaches the presenter; the cause of the failure is not
                // kept.
                locationPresenter.getCurrentLocationFail(msg);
            }
        });
    }
}
