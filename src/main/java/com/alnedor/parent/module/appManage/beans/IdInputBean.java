/*
 * Carries only a student user id as a long. The accessors are named getStudentId and setStudentId,
 * and the setter's int argument widens to long.
 */
package com.alnedor.parent.module.appManage.beans;

public class IdInputBean {
    private long studentUserId;


    public IdInputBean(long studentId) {
        this.studentUserId = studentId;
    }

    public long getStudentId() {
        return studentUserId;
    }

    public void setStudentId(int studentId) {
        this.studentUserId = studentId;
    }
}
