/*
 * Plain holder for the two request values. Both are set in the constructor and can be replaced
 * with the setters before the object is used.
 */
package com.alnedor.parent.module.applyModule.bean;

/**
 * 获取每日应用使用统计的输入体：学生id和日期（yyyy-MM-dd）
 */
public class ApplyUseInput {
    private long studentUserId;
    /**
     * Kept as plain text. Nothing here checks that it has the stated format.
     */
    private String date;

    public ApplyUseInput(long studentUserId, String date) {
        this.studentUserId = studentUserId;
        this.date = date;
    }

    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
