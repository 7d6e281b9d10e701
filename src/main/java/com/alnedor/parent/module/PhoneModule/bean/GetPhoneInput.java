/*
 * Request holding the student user id whose phone entries are fetched; FamilyNumberFragment builds
 * it from the stored student id.
 */
package com.alnedor.parent.module.PhoneModule.bean;

/**
 * 根据学生id获取号码
 */

public class GetPhoneInput {
    private long studentUserId;

    public GetPhoneInput(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }
}
