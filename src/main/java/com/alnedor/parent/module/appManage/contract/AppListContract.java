/*
 * Declares the MVP roles for the app list screen: loading a student's app list, moving apps into
 * and out of custom groups, and deleting a custom group. Each operation appears as a request
 * method with its own success and failure callbacks, and View mirrors them with hooks for showing
 * the outcome.
 */
package com.alnedor.parent.module.appManage.contract;

import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.DeleteCustomerGroup;
import com.alnedor.parent.module.appManage.beans.IdInputBean;
import com.alnedor.parent.module.appManage.beans.MoveToCustomer;

public interface AppListContract {
    /**
     * Every Model method returns void, so outcomes are not handed back to the caller directly;
     * Presenter carries the matching Success and Fail methods instead.
     */
    interface Model{
        void getAppList(IdInputBean idInputBean);

        void moveToCustomer(MoveToCustomer moveToCustomer);

        void moveFromCustomer(MoveToCustomer moveFromCustomer);

        void deleteCustomerGroup(DeleteCustomerGroup deleteCustomerGroup);
    }
    /**
     * View also declares the move and delete requests so the screen can start them;
     * AppListFragment forwards each one straight to its presenter.
     */
    interface View{
        void showErrToast(String err);
        void showDialog();
        void dismissDialog();
        void showApp(AppResultBean appResultBean);

        void moveToCustomer(MoveToCustomer moveToCustomer);

        void moveToCustomerSuccess();
        void moveToCustomerFail(String err);

        void moveFromCustomer(MoveToCustomer moveFromCustomer);

        void moveFromCustomerSuccess();
        void moveFromCustomerFail(String err);

        void deleteCustomerGroup(DeleteCustomerGroup deleteCustomerGroup);

        void deleteCustomerGroupSuccess();
        void deleteCustomerGroupFail(String err);

    }
    interface Presenter{
        void getAppList(IdInputBean idInputBean);

        /**
         * A loaded list reaches the screen through View.showApp.
         */
        void getAppListSuccess(AppResultBean appResultBean);

        void getAppListFail(String err);

        void moveToCustomer(MoveToCustomer moveToCustomer);

        void moveToCustomerSuccess();
        void moveToCustomerFail(String err);

        void moveFromCustomer(MoveToCustomer moveFromCustomer);

        void moveFromCustomerSuccess();
        void moveFromCustomerFail(String err);

        void deleteCustomerGroup(DeleteCustomerGroup deleteCustomerGroup);

        void deleteCustomerGroupSuccess();
        void deleteCustomerGroupFail(String err);

    }
}
