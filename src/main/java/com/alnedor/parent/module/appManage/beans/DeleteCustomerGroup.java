/*
 * Identifies a custom group to delete by its string id together with the owning student user id.
 * Note that the constructor takes id first.
 */
package com.alnedor.parent.module.appManage.beans;

public class DeleteCustomerGroup{

    /**
     * studentUserId : 0
     * id : id
     */

    private long studentUserId;
    private String id;

    public DeleteCustomerGroup(String id, long studentUserId) {
        this.id = id;
        this.studentUserId = studentUserId;
    }

    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
