/*
 * Request body for switching a student's mode. It carries the student user id and mode type, and
 * optionally a float duration and a change time string. The three constructors fill progressively
 * more fields. Fields a constructor leaves out keep Java defaults, 0.0 for duration and null for
 * changeTime, and toString prints them as they are.
 */
package com.alnedor.parent.module.appManage.beans;

/**
 * 切换模式的api
 */
public class ChangeModeInput {

    private long studentUserId;
    private int modeType;
    private float duration;
    private String changeTime;


    /**
     * The parameter studentId is stored into studentUserId; there is no other mapping between the
     * names.
     */
    public ChangeModeInput(long studentId, int modeType, float duration, String changeTime) {
        this.studentUserId = studentId;
        this.modeType = modeType;
        this.duration = duration;
        this.changeTime = changeTime;
    }

    /**
     * Leaves duration at 0.0 and changeTime null.
     */
    public ChangeModeInput(long studentId, int modeType) {
        this.studentUserId = studentId;
        this.modeType = modeType;
    }

    /**
     * Leaves changeTime null.
     */
    public ChangeModeInput(long studentId, int modeType, float duration) {
        this.studentUserId = studentId;
        this.modeType = modeType;
        this.duration = duration;
    }

    public long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    @Override
    public String toString() {
        return "ChangeModeInput{" +
                "studentUserId=" + studentUserId +
                ", modeType=" + modeType +
                ", duration=" + duration +
                ", changeTime='" + changeTime + '\'' +
                '}';
    }
}
