/*
 * Defines the roles for the current-location screen. The presenter starts getCurrentLocation and
 * receives its success or failure, and the model performs the fetch. The view offers a loading
 * dialog, its dismissal, an error message and the location display for the presenter to call.
 */
package com.alnedor.parent.module.location.contract;

import com.alnedor.parent.module.location.bean.CurrentLocationResult;
import com.alnedor.parent.module.location.bean.GetLocationInput;

public interface LocationContract
{

    interface Presenter
    {
        void getCurrentLocation(GetLocationInput ipt);
        void getCurrentLocationSuccess(CurrentLocationResult bean);
        void getCurrentLocationFail(String msg);
    }

    interface Model
    {
        void getCurrentLocation(GetLocationInput ipt);

    }

    interface View
    {
        void showDialog();
        void disMiss();
        void showError(String msg);
        void showLocation(CurrentLocationResult result);

    }

}
