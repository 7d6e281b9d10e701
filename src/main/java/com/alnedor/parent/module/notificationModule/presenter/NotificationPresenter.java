/*
 * Connects the notification view to its model. The constructor builds its own NotificationModel
 * and passes itself to it, so the model's asynchronous results come back to this presenter. Each
 * result is then forwarded unchanged to the view. Requests from the view go straight to the model.
 */
package com.alnedor.parent.module.notificationModule.presenter;

import com.alnedor.parent.module.notificationModule.bean.NotificationInput;
import com.alnedor.parent.module.notificationModule.bean.NotificationResult;
import com.alnedor.parent.module.notificationModule.contract.NotificationContract;
import com.alnedor.parent.module.notificationModule.model.NotificationModel;

public class NotificationPresenter implements NotificationContract.Presenter {
    private NotificationContract.View view;
    private NotificationContract.Model model;

    public NotificationPresenter(NotificationContract.View view) {
        this.view = view;
        // The model holds this presenter, so each presenter has its own model.
        model = new NotificationModel(this);
    }

    @Override
    public void getNotificationInfo(NotificationInput input) {
        // The call returns at once; the result comes back later through getNotificationInfoSucc or
        // getNotificationInfoError.
        model.getNotificationInfo(input);
    }

    @Override
    public void getNotificationInfoSucc(NotificationResult result) {
        view.getNotificationInfoSucc(result);
    }

    @Override
    public void getNotificationInfoError(String str) {
        view.getNotificationInfoError(str);
    }

    @Override
    public void setAllNotificationStateInfo() {
        model.setAllNotificationStateInfo();
    }

    @Override
    public void setAllNotificationStateInfoSucc() {
        view.setAllNotificationStateInfoSucc();
    }

    @Override
    public void setAllNotificationStateInfoError(String str) {
        view.setAllNotificationStateInfoError(str);
    }
}
