/*
 * Carries the student id and the inclusive yyyy-MM-dd date range for one duration-statistics
 * request. Both fragments build it from the two date TextViews and pass it to the presenter's
 * getDurationStatistics.
 */
package com.alnedor.parent.module.applyModule.bean;

/**
 * 获取一段时间内使用时长的输入体：学生id、开始日期和结束日期（yyyy-MM-dd，两端都包含）
 */
public class ApplyUserWeekInput {
    /**
     * onStart and getData send no request when this would be zero.
     */
    private long studentUserId;
    /**
     * Kept as the text shown on screen. Nothing here checks its format or that it is not after
     * endDate.
     */
    private String startDate;
    private String endDate;

    public ApplyUserWeekInput(long studentUserId, String startDate, String endDate) {
        this.studentUserId = studentUserId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "ApplyUserWeekInput{" +
                "studentUserId=" + studentUserId +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
