/*
 * Timeline reply: result holds a list of items, each with name, des and the raw startTime, plus a
 * showDate flag that exists only on the client. HomeFragment sets showDate on the first item of
 * each formatted day so its list adapter can print a date once per day. The toString methods serve
 * the log call that prints the whole reply.
 */
package com.alnedor.parent.module.main.bean;

import java.util.List;

/**
 * 孩子的时间轴: {result:{items:[{name,des,startTime}]}}
 */
public class TimeLineResult {

    private ResultBean result;

    @Override
    public String toString() {
        return "TimeLineResult{" +
                "result=" + result +
                '}';
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ItemsBean> items;

        @Override
        public String toString() {
            return "ResultBean{" +
                    "items=" + items +
                    '}';
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String name;
            private String des;
            /**
             * Kept as the raw string; HomeFragment runs it through TimeUtils.formatDateA to group
             * items by day.
             */
            private String startTime;
            /**
             * 只在客户端使用: 当天的第一条显示日期
             */
            private boolean showDate;

            @Override
            public String toString() {
                return "ItemsBean{" +
                        "name='" + name + '\'' +
                        ", des='" + des + '\'' +
                        ", startTime='" + startTime + '\'' +
                        ", showDate=" + showDate +
                        '}';
            }

            public String getName() {
                return name;
            }

            public String getDes() {
                return des;
            }

            public String getStartTime() {
                return startTime;
            }

            public boolean isShowDate() {
                return showDate;
            }

            /**
             * The flag starts false. HomeFragment only ever sets it to true, so an item object
             * reused across passes keeps a true it was given earlier.
             */
            public void setShowDate(boolean showDate) {
                this.showDate = showDate;
            }
        }
    }
}
