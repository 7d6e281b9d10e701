/*
 * Request body for sending a student's time slots: a student user id and a list of
 * ModeDateTimeBean entries. Each entry holds an id, start and end times as strings, an integer
 * type and the id of the mode group it belongs to. UpdateTimeContract's updateTime takes this
 * object in both its presenter and its model. Neither class checks or parses its values, and
 * toString prints every field for logging.
 */
package com.alnedor.parent.module.manageTemplates.beans;

import java.util.List;

public class UpdateModeDateTimesInput {

    private Long studentUserId;
    /**
     * Stays null until setModeDateTime is called; toString then prints null in its place.
     */
    private List<ModeDateTimeBean> modeDateTime;

    public Long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public List<ModeDateTimeBean> getModeDateTime() {
        return modeDateTime;
    }

    public void setModeDateTime(List<ModeDateTimeBean> modeDateTime) {
        this.modeDateTime = modeDateTime;
    }

    @Override
    public String toString() {
        return "UpdateModeDateTimesInput{" +
                "studentUserId=" + studentUserId +
                ", modeDateTime=" + modeDateTime +
                '}';
    }

    /**
     * A static nested class, so entries are built on their own and then put into the list.
     */
    public static class ModeDateTimeBean {

        private String id;
        private String startTime;
        private String endTime;
        private int modeDateTimeType;
        private String modeGroupId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getModeGroupId() {
            return modeGroupId;
        }

        public void setModeGroupId(String modeGroupId) {
            this.modeGroupId = modeGroupId;
        }

        /**
         * This is the only constructor, so every entry is created with all five values given; the
         * setters can change them afterwards.
         */
        public ModeDateTimeBean(String id, String startTime, String endTime, int modeDateTimeType, String modeGroupId) {
            this.id = id;
            this.startTime = startTime;
            this.endTime = endTime;
            this.modeDateTimeType = modeDateTimeType;
            this.modeGroupId = modeGroupId;
        }

        @Override
        public String toString() {
            // String fields are printed in single quotes and the int without them, for example
            // id='3', modeDateTimeType=1.
            return "ModeDateTimeBean{" +
                    "id='" + id + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", modeDateTimeType=" + modeDateTimeType +
                    ", modeGroupId='" + modeGroupId + '\'' +
                    '}';
        }
    }
}
