/*
 * Declares the MVP roles for creating a custom group: a single CreateCustomerGroup request on
 * Model and Presenter, with success and failure callbacks on Presenter and View.
 */
package com.alnedor.parent.module.appManage.contract;

import com.alnedor.parent.module.appManage.beans.CreateCustomerGroup;

public interface AppManagerContract {
    interface Model{
        void createCustomerGroup(CreateCustomerGroup createCustomerGroup);
    }
    interface View{
        void createCustomerGroupSuccess();
        void createCustomerGroupFail(String err);

    }
    interface Presenter{
        void createCustomerGroup(CreateCustomerGroup createCustomerGroup);
        void createCustomerGroupSuccess();
        void createCustomerGroupFail(String err);

    }
}
