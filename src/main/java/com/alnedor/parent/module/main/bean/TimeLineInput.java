/*
 * Request body asking for one student's timeline, capped at maxResultCount items; HomeFragment
 * always sends 100.
 */
package com.alnedor.parent.module.main.bean;

/**
 * 按学生id获取时间轴, maxResultCount为最多条数
 */
public class TimeLineInput {

    private long studentUserId;
    private int maxResultCount;

    public TimeLineInput(long studentUserId, int maxResultCount) {
        this.studentUserId = studentUserId;
        this.maxResultCount = maxResultCount;
    }
}
