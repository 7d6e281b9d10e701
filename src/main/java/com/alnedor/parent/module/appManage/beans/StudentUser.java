/*
 * Wraps one boxed Long student user id, set at construction, replaceable through the setter and
 * possibly null.
 */
package com.alnedor.parent.module.appManage.beans;

public class StudentUser {
    /**
     * studentUserId : 0
     */

    private Long studentUserId;

    public StudentUser(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public Long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }
}
