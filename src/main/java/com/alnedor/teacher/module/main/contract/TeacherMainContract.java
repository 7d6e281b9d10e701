package com.alnedor.teacher.module.main.contract;

import com.alnedor.teacher.module.main.beans.TeacherBindingCode;
import com.alnedor.teacher.module.main.beans.TeacherBindingStudentInfo;

import java.util.List;

/**
 * The Model fetches data and reports back through the Presenter. The Presenter unpacks the beans
 * and hands plain values or the item list to the View.
 */
public interface TeacherMainContract {
    interface Model {
        void getTeacherBindingCode(String s);

        void getTeacherBindingStudentInfo(String token);


    }

    interface View {
        /**
         * Receives the QR image path and the teacher code, in that order.
         */
        void getTeacherBindingCodeSuccess(String imgUrl, String mtextViewTemp);

        void getTeacherBindingCodeFail(String code);


        void getTeacherBindingStudentInfoSuccess(List<TeacherBindingStudentInfo.ResultBean.ItemsBean> mtextViewTemp);

        void getTeacherBindingStudentInfoFail(String code);
    }

    interface Presenter {
        void getTeacherBindingCode(String s);

        void getTeacherBindingCodeSuccess(TeacherBindingCode tbc);

        void getTeacherBindingCodeFail(String code);


        void getTeacherBindingStudentInfo(String token);

        void getTeacherBindingStudentInfoSuccess(TeacherBindingStudentInfo teacherBindingStudentInfo);

        void getTeacherBindingStudentInfoFail(String code);

    }
}
