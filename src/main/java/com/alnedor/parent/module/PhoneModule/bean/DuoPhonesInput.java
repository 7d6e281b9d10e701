/*
 * Request body for adding several numbers for one student at once: a student id plus a list of
 * entries, each with a name, a number and its own student id. The fields have setters but no
 * getters, so from Java they are only written.
 */
package com.alnedor.parent.module.PhoneModule.bean;

import java.util.List;

/**
 * 批量增加号码
 */
public class DuoPhonesInput {

    /**
     * The outer studentUserId and each entry's studentUserId are set separately; nothing copies
     * one into the other, so both must be filled.
     */
    private long studentUserId;
    private List<PhoneWhiteEditDtosBean> phoneWhiteEditDtos;

    @Override
    public String toString() {
        return "DuoPhonesInput{" +
                "studentUserId=" + studentUserId +
                ", phoneWhiteEditDtos=" + phoneWhiteEditDtos +
                '}';
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public void setPhoneWhiteEditDtos(List<PhoneWhiteEditDtosBean> phoneWhiteEditDtos) {
        this.phoneWhiteEditDtos = phoneWhiteEditDtos;
    }

    public static class PhoneWhiteEditDtosBean {

        private String name;
        private String phoneNumber;
        private long studentUserId;

        @Override
        public String toString() {
            return "PhoneWhiteEditDtosBean{" +
                    "name='" + name + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", studentUserId=" + studentUserId +
                    '}';
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setStudentUserId(long studentUserId) {
            this.studentUserId = studentUserId;
        }
    }
}
