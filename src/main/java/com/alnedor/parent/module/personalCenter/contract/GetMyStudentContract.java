/*
 * Defines fetching one student's details: the presenter passes an Id to the model, which returns a
 * MyStudentInfoBean or an error message through the presenter, and the presenter relays either one
 * to the view.
 */
package com.alnedor.parent.module.personalCenter.contract;

import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.beans.MyStudentInfoBean;

public interface GetMyStudentContract {
    interface View {
        void GetMyStudentBeanSucc(MyStudentInfoBean bean);

        void GetMyStudentBeanErr(String msg);
    }

    interface Model {
        void GetMyStudentBean(Id studentId);
    }

    interface Presenter {
        void GetMyStudentBean(Id studentId);

        void GetMyStudentBeanSucc(MyStudentInfoBean myStudentInfoBean);

        void GetMyStudentBeanErr(String msg);
    }
}
