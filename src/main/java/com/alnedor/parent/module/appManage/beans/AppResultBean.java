/*
 * Mirrors a nested reply: result carries a total app count, the custom groups under modeDto, and a
 * flat list of every app with its category code under packageModDtos. Each nested class is a plain
 * holder with one getter and setter per field, so any part missing from the data stays null, or 0
 * for numbers. An app inside a custom group is wrapped twice: ModeApp points to its group, and
 * PackageModBean holds the app itself. packageModDtos entries hold the app fields directly.
 */
package com.alnedor.parent.module.appManage.beans;

import java.util.List;

/**
 * 学生手机上的应用(按类别)及自定义分组
 */
public class AppResultBean {

    /**
     * Null until set; everything else is reached through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * appCount : 应用总数
         * modeDto : {"modeCustomerGroups":[...]}
         * packageModDtos : [...]
         */

        private int appCount;
        private ModeDtoBean modeDto;
        /**
         * Null until set. It holds every app with its category code, separately from the apps
         * listed inside custom groups.
         */
        private List<PackageModDtosBean> packageModDtos;

        /**
         * Returns the stored total as given; it is not recomputed from packageModDtos.
         */
        public int getAppCount() {
            return appCount;
        }

        public void setAppCount(int appCount) {
            this.appCount = appCount;
        }

        public ModeDtoBean getModeDto() {
            return modeDto;
        }

        public void setModeDto(ModeDtoBean modeDto) {
            this.modeDto = modeDto;
        }

        public List<PackageModDtosBean> getPackageModDtos() {
            return packageModDtos;
        }

        public void setPackageModDtos(List<PackageModDtosBean> packageModDtos) {
            this.packageModDtos = packageModDtos;
        }

        /**
         * Only wraps the list of custom groups.
         */
        public static class ModeDtoBean {

            /**
             * Null until set, so callers must check it before iterating.
             */
            private List<ModeCustomerGroupsBean> modeCustomerGroups;

            public List<ModeCustomerGroupsBean> getModeCustomerGroups() {
                return modeCustomerGroups;
            }

            public void setModeCustomerGroups(List<ModeCustomerGroupsBean> modeCustomerGroups) {
                this.modeCustomerGroups = modeCustomerGroups;
            }

            /**
             * One custom group: its id, name, type code and the apps in it.
             */
            public static class ModeCustomerGroupsBean {
                /**
                 * id : 0BE17092-0840-4B9C-AC11-B4E384BBACEE
                 * name : 游戏模式
                 * modeCustomerGroupType : 1 表示自定义分组
                 * modeApps : [...]
                 */

                private String id;
                private String name;
                /**
                 * An int code; nothing in this class checks or restricts its value.
                 */
                private int modeCustomerGroupType;
                /**
                 * Each entry wraps its app in a PackageModBean instead of holding the app fields
                 * itself.
                 */
                private List<ModeApp> modeApps;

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

                public int getModeCustomerGroupType() {
                    return modeCustomerGroupType;
                }

                public void setModeCustomerGroupType(int modeCustomerGroupType) {
                    this.modeCustomerGroupType = modeCustomerGroupType;
                }

                public List<ModeApp> getModeApps() {
                    return modeApps;
                }

                public void setModeApps(List<ModeApp> modeApps) {
                    this.modeApps = modeApps;
                }

                /**
                 * 分组下的应用
                 */
                public static class ModeApp {

                    private String id;
                    private String modeCustomerGroupId;
                    /**
                     * Null until set; the app's name and icon are read through it.
                     */
                    private PackageModBean packageMod;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getModeCustomerGroupId() {
                        return modeCustomerGroupId;
                    }

                    public void setModeCustomerGroupId(String modeCustomerGroupId) {
                        this.modeCustomerGroupId = modeCustomerGroupId;
                    }

                    public PackageModBean getPackageMod() {
                        return packageMod;
                    }

                    public void setPackageMod(PackageModBean packageMod) {
                        this.packageMod = packageMod;
                    }

                    /**
                     * Holds only id, name and icon; the category code exists only on
                     * PackageModDtosBean.
                     */
                    public static class PackageModBean {

                        /**
                         * A long numeric id, unlike the String ids of groups and ModeApp entries.
                         */
                        private long id;
                        private String appName;
                        /**
                         * Kept as a string; this class neither loads nor checks it.
                         */
                        private String icon;

                        public long getId() {
                            return id;
                        }

                        public void setId(long id) {
                            this.id = id;
                        }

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
                    }
                }
            }
        }

        /**
         * One entry per app with its category; unlike PackageModBean, it carries packageModType.
         */
        public static class PackageModDtosBean {
            /**
             * packageModType : "1"~"6" 游戏/上网/影音/社交/学习/其他
             */

            private long id;
            /**
             * A string, not an int, so comparisons must use equals with the text codes listed
             * above.
             */
            private String packageModType;
            private String appName;
            private String icon;

            /**
             * Typed long, like PackageModBean's id.
             */
            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getPackageModType() {
                return packageModType;
            }

            public void setPackageModType(String packageModType) {
                this.packageModType = packageModType;
            }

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
        }
    }
}
