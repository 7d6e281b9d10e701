/*
 * Defines the unbind-student round trip: the presenter hands an Id to the model, which answers
 * through the presenter's success or failure method, and a message string then reaches the view.
 */
package com.alnedor.parent.module.personalCenter.contract;

import com.alnedor.parent.module.personalCenter.beans.Id;

public interface ChildContract {
    interface View {
        void getCancelBindStudentSucccess(String msg);

        void getCancelBindStudentFaild(String msg);
    }

    interface Model{

        void getCancelBindStudent(Id studentId);

    }

    interface Presenter{
        void getCancelBindStudent(Id studentId);
        void getCancelBindStudentSucccess(String msg);
        void getCancelBindStudentFaild(String msg);

    }
}
