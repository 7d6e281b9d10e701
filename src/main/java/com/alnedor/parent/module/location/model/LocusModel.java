/*
 * Loads the location history for a presenter in the same way as the current-location request: the
 * token and the input bean are sent asynchronously, and either the parsed result or an error
 * message is handed back.
 */
package com.alnedor.parent.module.location.model;

import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.bean.LocusResult;
import com.alnedor.parent.module.location.contract.LocusContract;

import retrofit2.Response;

public class LocusModel implements LocusContract.Model {

    /**
     * Typed to the contract interface, so any Presenter implementation can receive these
     * callbacks.
     */
    LocusContract.Presenter locusPersenter;

    public  LocusModel(LocusContract.Presenter locusPersenter){
        this.locusPersenter=locusPersenter;
    }

    @Override
    public void getLocations(GetLocationInput getLocationInput) {
        ApiFactory.getService()
                .getLocus(SPUtilSetting.getToken(),getLocationInput)
                .enqueue(new MyCallBack<LocusResult>() {
                    @Override
                    public void onSuc(Response<LocusResult> response) {
                        // The body is passed on without a null check.
                        locusPersenter.getLocationsSuccess(response.body());
                    }

                    @Override
                    public void onFail(String msg) {
                        locusPersenter.getLocationsFail(msg);
                    }
                });
    }
}
