/*
 * Connects the current-location screen to its model: a request shows a progress dialog, and either
 * outcome dismisses it before handing the result or error to the view.
 */
package com.alnedor.parent.module.location.presenter;

import com.alnedor.parent.module.location.bean.CurrentLocationResult;
import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.contract.LocationContract;
import com.alnedor.parent.module.location.model.LocationModel;

public class LocationPresenter implements LocationContract.Presenter {

    LocationContract.View view;
    LocationContract.Model model;

    public LocationPresenter(LocationContract.View view){
        this.view=view;
        // The model gets this presenter as its callback target, so the two objects are created as
        // a pair.
        model=new LocationModel(this);
    }

    @Override
    public void getCurrentLocation(GetLocationInput getLocationInput) {
        // The request is queued before the dialog is shown; enqueue returns at once, so the dialog
        // still appears while the call runs.
        model.getCurrentLocation(getLocationInput);
        view.showDialog();
    }

    @Override
    public void getCurrentLocationSuccess(CurrentLocationResult currentLocationResult) {
        view.disMiss();
        view.showLocation(currentLocationResult);
    }

    @Override
    public void getCurrentLocationFail(String msg) {
        view.disMiss();
        view.showError(msg);
    }
}
