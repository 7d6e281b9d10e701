/*
 * Declares the three roles of the notification screen. The model starts two requests: fetching
 * notifications for an input, and setting the state of all notifications. The presenter exposes
 * both requests plus a success and error callback for each. The view receives those outcomes.
 */
package com.alnedor.parent.module.notificationModule.contract;

import com.alnedor.parent.module.notificationModule.bean.NotificationInput;
import com.alnedor.parent.module.notificationModule.bean.NotificationResult;

public interface NotificationContract {
    interface Model {
        void getNotificationInfo(NotificationInput input);

        void setAllNotificationStateInfo();
    }

    interface View {
        void getNotificationInfoSucc(NotificationResult result);

        void getNotificationInfoError(String str);

        void setAllNotificationStateInfoSucc();

        void setAllNotificationStateInfoError(String str);
    }

    /**
     * Methods ending in Succ or Error are called by the model and are meant to be forwarded to the
     * view.
     */
    interface Presenter {
        void getNotificationInfo(NotificationInput input);

        void getNotificationInfoSucc(NotificationResult result);

        void getNotificationInfoError(String str);

        void setAllNotificationStateInfo();

        void setAllNotificationStateInfoSucc();

        void setAllNotificationStateInfoError(String str);
    }
}
