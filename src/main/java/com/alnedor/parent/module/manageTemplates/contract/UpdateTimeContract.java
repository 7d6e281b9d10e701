/*
 * Declares the roles for saving a mode group's allowed durations or its time slots. The presenter
 * and the model take the same two inputs, and only the presenter receives success or failure. The
 * view can show a dialog, dismiss it, or show an error toast.
 */
package com.alnedor.parent.module.manageTemplates.contract;

import com.alnedor.parent.module.manageTemplates.beans.UpdateModeDateTimesInput;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;

public interface UpdateTimeContract {

    interface View {
        void showDialog();

        void dismissDialog();

        void showErrorToast(String msg);
    }

    interface Presenter{
        void updateCanUseTime(UpdateModeGroupInput bean);

        void updateTime(UpdateModeDateTimesInput bean);

        void updateSuccess();

        void updateFail(String msg);
    }

    interface Model {
        void updateCanUseTime(UpdateModeGroupInput bean);

        void updateTime(UpdateModeDateTimesInput bean);
    }
}
