/*
 * Request body for creating a custom mode group for a student. It holds a boxed student user id
 * and a nested bean with the group's name and normal and holiday durations, shaped like the sample
 * JSON in the comments.
 */
package com.alnedor.parent.module.appManage.beans;

public class CreateCustomerGroup {

    /**
     * Boxed, so it stays null until setStudentUserId is called.
     */
    private Long studentUserId;

    /**
     * modeCustomerGroup : {"name":"游戏模式","normalDuration":1,"holidayDuration":4}
     */

    private ModeCustomerGroupBean modeCustomerGroup;

    public Long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public ModeCustomerGroupBean getModeCustomerGroup() {
        return modeCustomerGroup;
    }

    public void setModeCustomerGroup(ModeCustomerGroupBean modeCustomerGroup) {
        this.modeCustomerGroup = modeCustomerGroup;
    }

    /**
     * The constructor sets name and both durations but not id, which stays null until setId is
     * called.
     */
    public static class ModeCustomerGroupBean {
        /**
         * id : 0BE17092-0840-4B9C-AC11-B4E384BBACEE
         * name : 游戏模式
         * normalDuration : 1
         * holidayDuration : 4
         */

        private String id;
        private String name;
        private Long normalDuration;
        private Long holidayDuration;

        public ModeCustomerGroupBean(String name, Long normalDuration, Long holidayDuration) {
            this.name = name;
            this.normalDuration = normalDuration;
            this.holidayDuration = holidayDuration;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the boxed value, so it can be null.
         */
        public Long getNormalDuration() {
            return normalDuration;
        }

        public void setNormalDuration(Long normalDuration) {
            this.normalDuration = normalDuration;
        }

        /**
         * Returns a primitive long unboxed from a Long field, so a null holidayDuration throws
         * NullPointerException here.
         */
        public long getHolidayDuration() {
            return holidayDuration;
        }

        public void setHolidayDuration(Long holidayDuration) {
            this.holidayDuration = holidayDuration;
        }
    }
}
