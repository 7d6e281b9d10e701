/*
 * Mirrors the nested layout of the daily usage result. A result object holds totals per app
 * category and a list of per-app entries, and each entry carries a use time and package info with
 * a name and icon. The field names match the keys in the sample JSON below, so each nested class
 * maps to one JSON object. Every level has its own toString, so printing the top object shows the
 * whole tree.
 */
package com.alnedor.parent.module.applyModule.bean;

import java.util.List;

/**
 * 每日应用使用统计的结果，时长单位为毫秒
 */
public class ApplyUserBean {

    /**
     * result : {"appUseInfoCategory":{"game":0,"internet":0,"other":0,"social":0,"study":0,"video":0},"appUseInfos":[{"useTime":0,"packageMod":{"appName":"","icon":""}}]}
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
        // Calls the nested toString methods in turn, so logging this prints every category and
        // entry.
        return "ApplyUserBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Both parts of the result sit side by side, so the category totals and the per-app list are
     * read independently.
     */
    public static class ResultBean {
        private AppUseInfoCategoryBean appUseInfoCategory;
        /**
         * Its order is the order of rows in MyAdapter, one row per entry.
         */
        private List<AppUseInfosBean> appUseInfos;

        public AppUseInfoCategoryBean getAppUseInfoCategory() {
            return appUseInfoCategory;
        }

        public void setAppUseInfoCategory(AppUseInfoCategoryBean appUseInfoCategory) {
            this.appUseInfoCategory = appUseInfoCategory;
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
                    ", appUseInfos=" + appUseInfos +
                    '}';
        }

        /**
         * The totals are ints in the result's millisecond unit, and each one defaults to 0 when
         * never set.
         */
        public static class AppUseInfoCategoryBean {
            //游戏
            private int game;
            //上网
            private int internet;
            //其它
            private int other;
            //社交
            private int social;
            //学习
            private int study;
            //视频
            private int video;

            public int getGame() {
                return game;
            }

            public void setGame(int game) {
                this.game = game;
            }

            public int getInternet() {
                return internet;
            }

            public void setInternet(int internet) {
                this.internet = internet;
            }

            public int getOther() {
                return other;
            }

            public void setOther(int other) {
                this.other = other;
            }

            public int getSocial() {
                return social;
            }

            public void setSocial(int social) {
                this.social = social;
            }

            public int getStudy() {
                return study;
            }

            public void setStudy(int study) {
                this.study = study;
            }

            public int getVideo() {
                return video;
            }

            public void setVideo(int video) {
                this.video = video;
            }

            @Override
            public String toString() {
                return "AppUseInfoCategoryBean{" +
                        "game=" + game +
                        ", internet=" + internet +
                        ", other=" + other +
                        ", social=" + social +
                        ", study=" + study +
                        ", video=" + video +
                        '}';
            }
        }

        public static class AppUseInfosBean {
            /**
             * Milliseconds held as an int, so one value holds at most Integer.MAX_VALUE ms,
             * roughly 24.8 days. MyAdapter widens it to long before multiplying by 100.
             */
            private int useTime;
            /**
             * MyAdapter sets the row's name and icon only when this is not null.
             */
            private PackageModBean packageMod;

            public int getUseTime() {
                return useTime;
            }

            public void setUseTime(int useTime) {
                this.useTime = useTime;
            }

            public PackageModBean getPackageMod() {
                return packageMod;
            }

            public void setPackageMod(PackageModBean packageMod) {
                this.packageMod = packageMod;
            }

            @Override
            public String toString() {
                return "AppUseInfosBean{" +
                        "useTime=" + useTime +
                        ", packageMod=" + packageMod +
                        '}';
            }

            public static class PackageModBean {
                private String appName;
                /**
                 * Given to Glide's load call as the image source for the row icon.
                 */
                private String icon;

                public String getAppName() {
                    return appName;
                }

                public void setAppName(String appName) {
                    this.appName = appName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                /**
                 * Leaves out icon, so logged entries show only the app name.
                 */
                @Override
                public String toString() {
                    return "PackageModBean{" +
                            "appName='" + appName + '\'' +
                            '}';
                }
            }
        }
    }
}
