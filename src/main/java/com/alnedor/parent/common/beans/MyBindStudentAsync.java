/*
 * Carries the reply listing a parent's bound children. result is a list with one entry per child,
 * and each entry joins the child's account (UserBean), the current phone state (PhoneStatusBean)
 * and a game count. The nested beans are plain holders filled through setters. Each toString
 * prints its children's toString, so logging the outer object shows the whole tree.
 */
package com.alnedor.parent.common.beans;

import java.util.List;

/**
 * 家长绑定的孩子及其手机状态 (account/GetMyBindStudentAsync)
 */
public class MyBindStudentAsync {

    /**
     * Null until setResult runs, so callers must check it before iterating; an empty list simply
     * yields no entries.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MyBindStudentAsync{" +
                "result=" + result +
                '}';
    }

    /**
     * One bound child; user and phoneStatus are null until set, while gameCount defaults to 0.
     */
    public static class ResultBean {
        /**
         * user : {"id":1,"name":"小明","offlineTime":"2018-05-01 10:20:30"}
         * phoneStatus : {"modeType":0,"useStatus":"正在使用：微信","battery":"85%"}
         * gameCount : 3
         */
        private UserBean user;
        private PhoneStatusBean phoneStatus;
        /**
         * A primitive int, so a count that was never set reads as 0, the same as a real zero.
         */
        private int gameCount;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public PhoneStatusBean getPhoneStatus() {
            return phoneStatus;
        }

        public void setPhoneStatus(PhoneStatusBean phoneStatus) {
            this.phoneStatus = phoneStatus;
        }

        public int getGameCount() {
            return gameCount;
        }

        public void setGameCount(int gameCount) {
            this.gameCount = gameCount;
        }

        /**
         * Prints user and phoneStatus through their own toString, or null when they are unset.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "user=" + user +
                    ", phoneStatus=" + phoneStatus +
                    ", gameCount=" + gameCount +
                    '}';
        }

        /**
         * The child's account. id is a long and offlineTime is kept as unparsed text, so any time
         * arithmetic needs the caller to parse it first.
         */
        public static class UserBean {
            private long id;
            private String name;
            private String offlineTime;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOfflineTime() {
                return offlineTime;
            }

            public void setOfflineTime(String offlineTime) {
                this.offlineTime = offlineTime;
            }

            @Override
            public String toString() {
                return "UserBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", offlineTime='" + offlineTime + '\'' +
                        '}';
            }
        }

        /**
         * Phone state of one child. modeType is a bare int code, so every reader must map it
         * itself. battery keeps its percent sign, so getting a number from "85%" means stripping
         * the sign before parsing.
         */
        public static class PhoneStatusBean {
            /**
             * modeType : 0 上学模式, 1 假期模式, 2 静修模式, 3 自由模式
             * useStatus : "离线" 或 "正在使用：<应用名>"
             * battery : "85%"
             */
            private int modeType;
            private String useStatus;
            private String battery;

            public int getModeType() {
                return modeType;
            }

            public void setModeType(int modeType) {
                this.modeType = modeType;
            }

            public String getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(String useStatus) {
                this.useStatus = useStatus;
            }

            public String getBattery() {
                return battery;
            }

            public void setBattery(String battery) {
                this.battery = battery;
            }

            @Override
            public String toString() {
                return "PhoneStatusBean{" +
                        "modeType=" + modeType +
                        ", useStatus='" + useStatus + '\'' +
                        ", battery='" + battery + '\'' +
                        '}';
            }
        }
    }
}
