/*
 * Student detail reply nested under result, with the user's name, a phone-status block and a game
 * count as siblings. The student-main presenter hands the whole object to its view unchanged.
 */
package com.alnedor.teacher.module.student.main.beans.result;

/**
 * 学生信息: 姓名、手机状态 (模式、电量、使用状态) 和游戏数量
 */
public class StudentInfoInputResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private UserBean user;
        private PhoneStatusBean phoneStatus;
        /**
         * A primitive int, so a reply without it reads as 0 games.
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

        public static class UserBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * useStatus 形如 "正在使用：应用名" (全角冒号), 离线时为 "离线"
         */
        public static class PhoneStatusBean {

            /**
             * An int code whose values this bean does not interpret. A missing value reads 0.
             */
            private int modeType;
            private String battery;
            /**
             * Splitting on the full-width colon gives two parts for the in-use form and one part
             * for the offline value. Code that takes the second part must check the length first.
             */
            private String useStatus;

            public int getModeType() {
                return modeType;
            }

            public void setModeType(int modeType) {
                this.modeType = modeType;
            }

            public String getBattery() {
                return battery;
            }

            public void setBattery(String battery) {
                this.battery = battery;
            }

            public String getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(String useStatus) {
                this.useStatus = useStatus;
            }
        }
    }
}
