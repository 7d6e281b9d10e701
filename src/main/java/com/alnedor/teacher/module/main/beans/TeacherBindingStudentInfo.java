/*
 * List of a teacher's students, nested as result.items. Each item pairs the student's user record
 * with a binding flag, an online flag and a phone-status block. Callers walk
 * getResult().getItems() and read the parts of each item. A reply without an items array leaves
 * the list null, not empty. Every nested bean is filled through its setters from the reply.
 */
package com.alnedor.teacher.module.main.beans;

import java.util.List;

/**
 * 老师的学生列表
 */
public class TeacherBindingStudentInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * 一个学生: isbind 是否已绑定家长, isOnline 是否在线, phoneStatus 手机状态 (离线时也要有, 电量每行都读)
         */
        public static class ItemsBean {

            private UserBean user;
            /**
             * Both flags are primitive booleans, so a missing value reads false. An item without
             * isbind counts as not bound, and one without isOnline counts as offline.
             */
            private boolean isbind;
            private boolean isOnline;
            /**
             * An object reference, so it is null when the reply leaves it out. Reading the battery
             * through it would then throw a NullPointerException.
             */
            private PhoneStatusBean phoneStatus;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * The accessor names keep the field's own Is prefix, which gives isIsbind and
             * isIsOnline.
             */
            public boolean isIsbind() {
                return isbind;
            }

            public void setIsbind(boolean isbind) {
                this.isbind = isbind;
            }

            public boolean isIsOnline() {
                return isOnline;
            }

            public void setIsOnline(boolean isOnline) {
                this.isOnline = isOnline;
            }

            public PhoneStatusBean getPhoneStatus() {
                return phoneStatus;
            }

            public void setPhoneStatus(PhoneStatusBean phoneStatus) {
                this.phoneStatus = phoneStatus;
            }

            public static class UserBean {

                private long id;
                private String name;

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
            }

            public static class PhoneStatusBean {

                private String useStatus;
                /**
                 * Both status values stay strings as sent. This bean does no numeric parsing and
                 * no unit handling.
                 */
                private String battery;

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
            }
        }
    }
}
