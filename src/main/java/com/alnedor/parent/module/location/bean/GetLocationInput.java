/*
 * Request body for location queries: the student's user id plus a creation time, which both
 * location fragments pass as null. The constructor sets both fields, and each field has a plain
 * getter and setter.
 */
package com.alnedor.parent.module.location.bean;

public class GetLocationInput {
    //获取定位信息的输入体
    private long studentUserId;
    private String creationTime;
    public GetLocationInput(long studentUserId, String creationTime) {
        this.studentUserId = studentUserId;
        this.creationTime = creationTime;
    }

    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }
}
