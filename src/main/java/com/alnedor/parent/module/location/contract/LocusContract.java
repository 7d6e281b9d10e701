/*
 * Gives the track screen the same three-role split. The presenter starts getLocations and receives
 * its success or failure outcome, and the model performs the fetch. The view shows and hides
 * loading, reports errors and draws the list of positions.
 */
package com.alnedor.parent.module.location.contract;

import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.bean.LocusResult;

public interface LocusContract
{

    interface Presenter
    {
        void getLocations(GetLocationInput ipt);

        void getLocationsSuccess(LocusResult result);

        void getLocationsFail(String msg);
    }

    interface Model
    {
        void getLocations(GetLocationInput ipt);

    }

    interface View
    {
        void showDialog();
        void disMiss();
        void showError(String msg);
        void showLocation(LocusResult result);

    }

}
