/*
 * Defines the three roles of the teacher main screen. The Model starts the binding-code and
 * student-list requests with a token. The Presenter receives the raw response beans or error
 * strings from the Model. The View receives only values already extracted by the Presenter.
 */
package com.alnedor.teacher.module.main.contract;

import com.alnedor.teacher.module.main.beans.TeacherBindingCode;
import com.alnedor.teacher.module.main.beans.TeacherBindingStudentInfo;

import java.util.List;

public interface TeacherMainContract {
    interface Model {
        void getTeacherBindingCode(String token);

        void getTeacherBindingStudentInfo(String token);


    }

    interface View {
        /**
         * Gets the QR image URL and teacher code already pulled out of the response.
         */
        void getTeacherBindingCodeSuccess(String imgUrl, String teacherCode);

        void getTeacherBindingCodeFail(String error);


        /**
         * Gets only the item list, not the surrounding result object.
         */
        void getTeacherBindingStudentInfoSuccess(List<TeacherBindingStudentInfo.ResultBean.ItemsBean> students);

        void getTeacherBindingStudentInfoFail(String error);
    }

    interface Presenter {
        void getTeacherBindingCode(String token);

        /**
         * Called by the Model with the whole response bean.
         */
        void getTeacherBindingCodeSuccess(TeacherBindingCode tbc);

        void getTeacherBindingCodeFail(String error);


        void getTeacherBindingStudentInfo(String token);

        void getTeacherBindingStudentInfoSuccess(TeacherBindingStudentInfo teacherBindingStudentInfo);

        void getTeacherBindingStudentInfoFail(String error);

    }
}
