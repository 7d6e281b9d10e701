/*
 * Wraps both update requests in a loading dialog. Each request method shows the dialog before
 * handing the input to the model. Either outcome closes the dialog, and a failure also shows the
 * error text. The model is built with this presenter as its callback target.
 */
package com.alnedor.parent.module.manageTemplates.presenter;

import com.alnedor.parent.module.manageTemplates.beans.UpdateModeDateTimesInput;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.manageTemplates.contract.UpdateTimeContract;
import com.alnedor.parent.module.manageTemplates.model.UpdateTimeModel;

import org.xutils.common.util.LogUtil;

public class UpdateTimePresenter implements UpdateTimeContract.Presenter {


    private UpdateTimeContract.View view;
    private UpdateTimeContract.Model model;

    public UpdateTimePresenter(UpdateTimeContract.View view) {
        this.view = view;
        this.model = new UpdateTimeModel(this);
    }


    @Override
    public void updateTime(UpdateModeDateTimesInput input) {
        // The date-time input is logged before it is sent.
        LogUtil.d(input.toString());
        view.showDialog();
        model.updateTime(input);
    }

    @Override
    public void updateCanUseTime(UpdateModeGroupInput modeGroupBeans) {
        view.showDialog();
        model.updateCanUseTime(modeGroupBeans);
    }

    @Override
    public void updateSuccess() {
        view.dismissDialog();
    }

    @Override
    public void updateFail(String err) {
        view.dismissDialog();
        view.showErrorToast(err);
    }
}
