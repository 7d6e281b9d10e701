/*
 * Defines the three roles for loading and changing a student's modes. The view calls the
 * presenter, the presenter forwards each request to the model, and the model reports the outcome
 * back through the presenter's callbacks, which the presenter then relays to the view. Each of the
 * two requests has its own success and failure callback pair.
 */
package com.alnedor.parent.module.appManage.contract;

import com.alnedor.parent.module.appManage.beans.ChangeModeInput;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;

/**
 * Contract for changing a student's mode and loading that student's modes. changeModeFail carries
 * no message, unlike getStudentModesError.
 */
public interface ModeContract {

    interface Model {
        void changeMode(ChangeModeInput modeInput);

        void getStudentModes(StudentUser studentUser);
    }

    interface View {
        void changeModeSuccess();

        void changeModeFail();

        /**
         * showDialog and dismissDialog let the presenter wrap a request in a loading indicator.
         */
        void showDialog();

        void dismissDialog();

        void getStudentModesSuccess(StudentModes studentModes);

        void getStudentModesError(String string);
    }

    interface Presenter {
        void changeMode(ChangeModeInput modeInput);

        void changeModeSuccess();

        void changeModeFail();

        void getStudentModes(StudentUser studentUser);

        void getStudentModesSuccess(StudentModes modes);

        void getStudentModesError(String string);

    }
}
