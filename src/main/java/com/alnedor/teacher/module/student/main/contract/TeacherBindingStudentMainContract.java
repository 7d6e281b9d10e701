/*
 * Each reply path has a Success and a Fail method with the same name and argument on both
 * Presenter and View, so the Presenter can forward them one to one. The Model reaches the
 * Presenter only through those methods. The two requests do not depend on each other, so their
 * replies may arrive in either order.
 */
package com.alnedor.teacher.module.student.main.contract;

import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.teacher.module.student.main.beans.input.StudentInfoInput;
import com.alnedor.teacher.module.student.main.beans.result.StudentInfoInputResult;

/**
 * Two separate requests for one student, the student info and the time line. The Model makes the
 * request, the Presenter relays each success or failure to the View.
 */
public interface TeacherBindingStudentMainContract {

    interface Model {
        void getStudentInfoById(StudentInfoInput studentInfoInput);

        void getTimeLineInfo(TimeLineInput timeLineInput);
    }

    interface View {
        void getStudentInfoByIdSuccess(StudentInfoInputResult studentInfo);

        void getStudentInfoByIdFail(String e);

        void getTimeLineInfoSuccess(TimeLineResult timeLineResult);

        void getTimeLineInfoFail(String e);
    }

    interface Presenter {
        /**
         * Takes a plain int id. The Presenter builds the request body from it, not the caller.
         */
        void getStudentInfoById(int studentId);

        void getStudentInfoByIdSuccess(StudentInfoInputResult studentInfo);

        void getStudentInfoByIdFail(String e);

        void getTimeLineInfo(TimeLineInput timeLineInput);

        void getTimeLineInfoSuccess(TimeLineResult timeLineResult);

        void getTimeLineInfoFail(String e);
    }
}
