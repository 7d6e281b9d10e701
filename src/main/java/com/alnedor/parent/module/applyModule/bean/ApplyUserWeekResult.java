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

    public static class ResultBean {
        private AppUseInfoCategoryBean appUseInfoCategory;
        private List<AppUseInfoDurationCategorysBean> appUseInfoDurationCategorys;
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

        public static class AppUseInfoCategoryBean {
            //游戏
            private int game;
            //多媒体
            private int video;
            //上网工具
            private int internet;
            //社交
            private int social;

            public int getGame() {
                return game;
            }

            public void setGame(int game) {
                this.game = game;
            }

            public int getVideo() {
                return video;
            }

            public void setVideo(int video) {
                this.video = video;
            }

            public int getInternet() {
                return internet;
            }

            public void setInternet(int internet) {
                this.internet = internet;
            }

            public int getSocial() {
                return social;
            }

            public void setSocial(int social) {
                this.social = social;
            }

            @Override
            public String toString() {
                return "AppUseInfoCategoryBean{" +
                        "game=" + game +
                        ", video=" + video +
                        ", internet=" + internet +
                        ", social=" + social +
                        '}';
            }
        }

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

        public static class AppUseInfosBean {
            private int useTime;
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
