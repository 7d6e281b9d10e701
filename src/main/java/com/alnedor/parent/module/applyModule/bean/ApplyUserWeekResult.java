/*
 * Holds the parsed response of a duration-statistics request for a date range: a total per
 * category, one category breakdown per day, and the time per app. Both fragments read result and
 * draw one chart point per day from appUseInfoDurationCategorys at its list index. They also write
 * the totals as hour text and hand appUseInfos to MyWeekAdapter. The category and app beans reuse
 * the day-statistics shapes from ApplyUserBean by extending them with no added members.
 */
package com.alnedor.parent.module.applyModule.bean;

import java.util.List;

/**
 * 一段时间内使用时长的结果：各类别总时长、每天各类别时长和每个应用的时长，单位为毫秒
 */
public class ApplyUserWeekResult {

    /**
     * result : {"appUseInfoCategory":{"game":0,"video":0,"internet":0,"social":0},"appUseInfoDurationCategorys":[{"date":"2019-01-01 00:00:00","appUseInfoCategory":{"game":0,"video":0,"internet":0,"social":0}}],"appUseInfos":[{"useTime":0,"packageMod":{"appName":"","icon":""}}]}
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
        return "ApplyUserWeekResult{" +
                "result=" + result +
                '}';
    }

    /**
     * Any of the three fields is null when absent from the response. The fragments handle a null
     * per-day list or app list by skipping it.
     */
    public static class ResultBean {
        private AppUseInfoCategoryBean appUseInfoCategory;
        /**
         * The order of this list sets each day's x position on the chart: element 0 is drawn at x
         * = 0 and element 6 at x = 6.
         */
        private List<AppUseInfoDurationCategorysBean> appUseInfoDurationCategorys;
        /**
         * Handed as it is to MyWeekAdapter, together with a one-hour divisor in milliseconds.
         */
        private List<AppUseInfosBean> appUseInfos;

        public AppUseInfoCategoryBean getAppUseInfoCategory() {
            return appUseInfoCategory;
        }

        public void setAppUseInfoCategory(AppUseInfoCategoryBean appUseInfoCategory) {
            this.appUseInfoCategory = appUseInfoCategory;
        }

        public List<AppUseInfoDurationCategorysBean> getAppUseInfoDurationCategorys() {
            return appUseInfoDurationCategorys;
        }

        public void setAppUseInfoDurationCategorys(List<AppUseInfoDurationCategorysBean> appUseInfoDurationCategorys) {
            this.appUseInfoDurationCategorys = appUseInfoDurationCategorys;
        }

        public List<AppUseInfosBean> getAppUseInfos() {
            return appUseInfos;
        }

        public void setAppUseInfos(List<AppUseInfosBean> appUseInfos) {
            this.appUseInfos = appUseInfos;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "appUseInfoCategory=" + appUseInfoCategory +
                    ", appUseInfoDurationCategorys=" + appUseInfoDurationCategorys +
                    ", appUseInfos=" + appUseInfos +
                    '}';
        }

        // 与日统计相同的结构
        public static class AppUseInfoCategoryBean extends ApplyUserBean.ResultBean.AppUseInfoCategoryBean {
        }

        /**
         * One day's entry. ChartUtils.dateToString formats date to MM-dd for the x axis, and each
         * category duration is divided by WeekUsageFragment.TOTAL for the y value.
         */
        public static class AppUseInfoDurationCategorysBean {
            //这一天的日期
            private String date;
            //这一天各类别的时长
            private AppUseInfoCategoryBean appUseInfoCategory;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public AppUseInfoCategoryBean getAppUseInfoCategory() {
                return appUseInfoCategory;
            }

            public void setAppUseInfoCategory(AppUseInfoCategoryBean appUseInfoCategory) {
                this.appUseInfoCategory = appUseInfoCategory;
            }

            @Override
            public String toString() {
                return "AppUseInfoDurationCategorysBean{" +
                        "date='" + date + '\'' +
                        ", appUseInfoCategory=" + appUseInfoCategory +
                        '}';
            }
        }

        // 与日统计相同的结构
        public static class AppUseInfosBean extends ApplyUserBean.ResultBean.AppUseInfosBean {
        }
    }
}
