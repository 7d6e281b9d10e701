/*
 * Carries the request for adding one phone entry: AddPhoneInput only wraps a
 * PhoneWhiteEditDtoBean, which holds the name, phone number and student user id, all filled
 * through setters before the object is passed to AddPhoneWhiteContract's add call.
 */
package com.alnedor.parent.module.PhoneModule.bean;

public class AddPhoneInput {

    /**
     * Stays null until setPhoneWhiteEditDto is called, and toString then prints "null" for it.
     */
    private PhoneWhiteEditDtoBean phoneWhiteEditDto;

    @Override
    public String toString() {
        return "AddPhoneInput{" +
                "phoneWhiteEditDto=" + phoneWhiteEditDto +
                '}';
    }

    public PhoneWhiteEditDtoBean getPhoneWhiteEditDto() {
        return phoneWhiteEditDto;
    }

    public void setPhoneWhiteEditDto(PhoneWhiteEditDtoBean phoneWhiteEditDto) {
        this.phoneWhiteEditDto = phoneWhiteEditDto;
    }

    public static class PhoneWhiteEditDtoBean {

        private String name;
        private String phoneNumber;
        /**
         * Primitive long, so an entry never given a student reads as 0 rather than null.
         */
        private long studentUserId;

        @Override
        public String toString() {
            return "PhoneWhiteEditDtoBean{" +
                    ", name='" + name + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", studentUserId=" + studentUserId +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public long getStudentUserId() {
            return studentUserId;
        }

        public void setStudentUserId(long studentUserId) {
            this.studentUserId = studentUserId;
        }
    }
}
