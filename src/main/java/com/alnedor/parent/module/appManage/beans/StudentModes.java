/*
 * Mirrors a nested reply: result holds items, one per mode type. Each item holds mode groups, one
 * per kind of day, and each group holds per-category time limits plus a list of time windows.
 * Every class is a plain holder with getters and setters, so missing parts stay null, or 0 for
 * numbers. The toString overrides print the whole tree recursively.
 */
package com.alnedor.parent.module.appManage.beans;

import java.util.List;

/**
 * 学生的模式(上学/放假)及其时间段
 */
public class StudentModes {

    /**
     * Null until set; every other value is reached through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints the whole tree by calling toString on each nested list.
        return "StudentModes{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {

        /**
         * Null until set; nothing here checks that each modeType appears only once.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "items=" + items +
                    '}';
        }

        public static class ItemsBean {
            /**
             * modeType : 0 上学模式, 1 放假模式
             * modeGroups : [...]
             */

            private int modeType;
            /**
             * Null until set; each entry is one kind of day with its own limits and windows.
             */
            private List<ModeGroupsBean> modeGroups;

            /**
             * An absent modeType also reads 0, which is the same as the first listed mode.
             */
            public int getModeType() {
                return modeType;
            }

            public void setModeType(int modeType) {
                this.modeType = modeType;
            }

            public List<ModeGroupsBean> getModeGroups() {
                return modeGroups;
            }

            public void setModeGroups(List<ModeGroupsBean> modeGroups) {
                this.modeGroups = modeGroups;
            }

            @Override
            public String toString() {
                // Prints modeGroups recursively, so one item's output includes every group and
                // time window.
                return "ItemsBean{" +
                        "modeType=" + modeType +
                        ", modeGroups=" + modeGroups +
                        '}';
            }

            public static class ModeGroupsBean {
                /**
                 * modeGroupType : 0 上课日, 1 周末/节假日
                 * 时长均为毫秒
                 */

                private String id;
                /**
                 * A plain int; values other than the two listed above are kept without checks.
                 */
                private int modeGroupType;
                /**
                 * Durations are longs in milliseconds, so two hours is 2 × 60 × 60 × 1000 =
                 * 7,200,000. An absent value reads 0.
                 */
                private long gameDuration;
                private long videoDuration;
                private long socialDuration;
                private long internetDuration;
                /**
                 * Null until set; holds the time windows for this group.
                 */
                private List<ModeDateTimesBean> modeDateTimes;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * An absent value reads 0, the same as the first listed day type.
                 */
                public int getModeGroupType() {
                    return modeGroupType;
                }

                public void setModeGroupType(int modeGroupType) {
                    this.modeGroupType = modeGroupType;
                }

                /**
                 * Milliseconds, as are the other three durations.
                 */
                public long getGameDuration() {
                    return gameDuration;
                }

                public void setGameDuration(long gameDuration) {
                    this.gameDuration = gameDuration;
                }

                public long getVideoDuration() {
                    return videoDuration;
                }

                public void setVideoDuration(long videoDuration) {
                    this.videoDuration = videoDuration;
                }

                public long getSocialDuration() {
                    return socialDuration;
                }

                public void setSocialDuration(long socialDuration) {
                    this.socialDuration = socialDuration;
                }

                public long getInternetDuration() {
                    return internetDuration;
                }

                public void setInternetDuration(long internetDuration) {
                    this.internetDuration = internetDuration;
                }

                public List<ModeDateTimesBean> getModeDateTimes() {
                    return modeDateTimes;
                }

                public void setModeDateTimes(List<ModeDateTimesBean> modeDateTimes) {
                    this.modeDateTimes = modeDateTimes;
                }

                @Override
                public String toString() {
                    // The four durations are left out, so limits do not appear in the printed
                    // text.
                    return "ModeGroupsBean{" +
                            "id='" + id + '\'' +
                            ", modeGroupType=" + modeGroupType +
                            ", modeDateTimes=" + modeDateTimes +
                            '}';
                }

                public static class ModeDateTimesBean {
                    /**
                     * startTime : 06:30
                     * endTime : 12:10
                     */

                    private String id;
                    /**
                     * Times are text in hour:minute form, as in the example above, and are not
                     * parsed here. Ordering them as strings matches clock order only while both
                     * parts have two digits.
                     */
                    private String startTime;
                    private String endTime;
                    /**
                     * Stored as given; this class assigns no meaning to its values.
                     */
                    private int modeDateTimeType;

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

                    @Override
                    public String toString() {
                        // Prints all four fields; the group's toString reaches this through
                        // modeDateTimes.
                        return "ModeDateTimesBean{" +
                                "id='" + id + '\'' +
                                ", startTime='" + startTime + '\'' +
                                ", endTime='" + endTime + '\'' +
                                ", modeDateTimeType=" + modeDateTimeType +
                                '}';
                    }
                }
            }
        }
    }
}
