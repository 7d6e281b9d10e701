/*
 * Represents one period in an editable schedule. It holds a name, a canEdit flag, HH:mm start and
 * end strings, a mode date-time type, an id, a group id, and an isEdit flag marking changed
 * periods. The seven-argument constructor fills every field except isEdit. The four-argument one
 * leaves modeDateTimeType at 0 and id and modeGroupId null. The class is Serializable, so it can
 * be written with Java serialization.
 */
package com.alnedor.parent.module.appManage.beans;

import java.io.Serializable;

/**
 * 重新设置的time
 */
public class TimeUpdateBean implements Serializable {
    private String name; //名称
    /**
     * When false, TimeUpdateAdapter refuses to open a time picker for this period.
     */
    private boolean canEdit; //是否可以编辑
    /**
     * Kept as "HH:mm" text; TimeUpdateAdapter splits it on ':' and parses both parts, so other
     * formats make that parsing fail.
     */
    private String startTime;//开始时间
    private String endTime; //结束时间

    private int modeDateTimeType;

    private String id;
    private String modeGroupId;

    public TimeUpdateBean(String name, boolean canEdit, String startTime, String endTime, int modeDateTimeType, String id, String modeGroupId) {
        this.name = name;
        this.canEdit = canEdit;
        this.startTime = startTime;
        this.endTime = endTime;
        this.modeDateTimeType = modeDateTimeType;
        this.id = id;
        this.modeGroupId = modeGroupId;
    }

    //true 表示 时间有进行过修改
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * In TimeUpdateAdapter this is only ever set to true, and only on the period the user edited
     * directly.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Leaves modeDateTimeType at 0, id and modeGroupId null, and isEdit false.
     */
    public TimeUpdateBean(String name, boolean canEdit, String startTime, String endTime) {
        this.name = name;
        this.canEdit = canEdit;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getModeGroupId() {
        return modeGroupId;
    }

    public void setModeGroupId(String modeGroupId) {
        this.modeGroupId = modeGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getModeDateTimeType() {
        return modeDateTimeType;
    }

    public void setModeDateTimeType(int modeDateTimeType) {
        this.modeDateTimeType = modeDateTimeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * modeGroupId is not included in this string.
     */
    @Override
    public String toString() {
        return "TimeUpdateBean{" +
                "name='" + name + '\'' +
                ", canEdit=" + canEdit +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", modeDateTimeType=" + modeDateTimeType +
                ", id='" + id + '\'' +
                ", isEdit=" + isEdit +
                '}';
    }
}
