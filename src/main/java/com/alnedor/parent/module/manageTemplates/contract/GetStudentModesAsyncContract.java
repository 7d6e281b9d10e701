/*
 * Declares the view, presenter and model roles for loading a student's modes by StudentUser. The
 * request exists at all three levels, while the success and error callbacks exist only on the view
 * and the presenter.
 */
package com.alnedor.parent.module.manageTemplates.contract;

import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;

public interface GetStudentModesAsyncContract {

    interface View {
        void GetStudentsModes(StudentUser bean);

        void getStudentModesSuccess(StudentModes bean);

        void getStudentModesError(String message);
    }

    interface Presenter{
        void getStudentModes(StudentUser bean);

        void getStudentModesSuccess(StudentModes bean);

        void getStudentModesError(String message);
    }

    interface Model {
        void getStudentModes(StudentUser bean);
    }
}
