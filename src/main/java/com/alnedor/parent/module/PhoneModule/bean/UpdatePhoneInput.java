/*
 * Request body for editing one number: a wrapper around a single PhoneWhiteEditDtoBean carrying
 * the name, the number, the student's id and the number's own id. The fields are written through
 * setters only.
 */
package com.alnedor.parent.module.PhoneModule.bean;

/**
 * 修改一个号码: 与AddPhoneInput同形, 多了号码的id
 */
public class UpdatePhoneInput {

    private PhoneWhiteEditDtoBean phoneWhiteEditDto;

    @Override
    public String toString() {
        return "UpdatePhoneInput{" +
                "phoneWhiteEditDto=" + phoneWhiteEditDto +
                '}';
    }

    public void setPhoneWhiteEditDto(PhoneWhiteEditDtoBean phoneWhiteEditDto) {
        this.phoneWhiteEditDto = phoneWhiteEditDto;
    }

    public static class PhoneWhiteEditDtoBean {

        private String name;
        private String phoneNumber;
        private long studentUserId;
        /**
         * An int like ItemsBean.getId, so the id read from the number list can be passed straight
         * in; if setId is never called, it stays 0.
         */
        private int id;

        @Override
        public String toString() {
            return "PhoneWhiteEditDtoBean{" +
                    "name='" + name + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", studentUserId=" + studentUserId +
                    ", id=" + id +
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

        public void setId(int id) {
            this.id = id;
        }
    }
}
