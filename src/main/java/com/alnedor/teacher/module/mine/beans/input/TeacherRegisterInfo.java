/*
 * Teacher registration request, built up step by step. The no-argument constructor creates both
 * nested parts, and callers fill them through setters on the objects returned by getUser() and
 * getTeacherUserExtra(). Every class here implements Serializable, so the whole object, nested
 * parts included, can be written with Java serialization.
 */
package com.alnedor.teacher.module.mine.beans.input;

import java.io.Serializable;

/**
 * 教师注册的请求体: user 为账号信息 (code 为手机号收到的验证码, 服务端比对), teacherUserExtra 为教师信息 (学校、年级、班级都是名称)
 */
public class TeacherRegisterInfo implements Serializable {

    private UserBean user;
    private TeacherUserExtraBean teacherUserExtra;

    /**
     * Because both nested beans are created here, the two getters never return null, and their
     * setters can be called at once. No setter exists to replace either bean.
     */
    public TeacherRegisterInfo() {
        user = new UserBean();
        teacherUserExtra = new TeacherUserExtraBean();
    }

    public UserBean getUser() {
        return user;
    }

    public TeacherUserExtraBean getTeacherUserExtra() {
        return teacherUserExtra;
    }

    /**
     * These fields are write-only from Java: only setters exist, and no getter reads them back.
     */
    public static class UserBean implements Serializable {

        private String userName;
        private String name;
        private String surName;
        private String phoneNumber;
        private String password;
        private String code;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSurName(String surName) {
            this.surName = surName;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public static class TeacherUserExtraBean implements Serializable {

        private String idNo;
        private String school;
        private String grade;
        private String myClass;

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setMyClass(String myClass) {
            this.myClass = myClass;
        }
    }
}
