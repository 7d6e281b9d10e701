/*
 * Runs the location-history flow: it shows a dialog, asks the model, then dismisses the dialog and
 * forwards the result or error to the view.
 */
package com.alnedor.parent.module.location.presenter;

import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.bean.LocusResult;
import com.alnedor.parent.module.location.contract.LocusContract;
import com.alnedor.parent.module.location.model.LocusModel;

public class LocusPresenter implements LocusContract.Presenter {

    LocusContract.View view;
    LocusContract.Model model;

    public LocusPresenter(LocusContract.View view){
        this.view=view;
        model=new LocusModel(this);
    }


    @Override
    public void getLocations(GetLocationInput getLocationInput) {

        // Here the dialog is shown before the request starts.
        view.showDialog();
        model.getLocations(getLocationInput);
    }

    @Override
    public void getLocationsSuccess(LocusResult locusResult) {

        // Both callback paths dismiss first, so the dialog closes whatever the outcome.
        view.disMiss();
        view.showLocation(locusResult);
    }

    @Override
    public void getLocationsFail(String msg) {
        view.disMiss();
        view.showError(msg);
    }
}
