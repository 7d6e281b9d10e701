/*
 * Reply for a student's phone numbers, nested as result, then items, then one ItemsBean per
 * number. There are no setters, so from Java the values are only read after the reply has been
 * mapped into these fields.
 */
package com.alnedor.parent.module.PhoneModule.bean;

import java.util.List;

/**
 * 根据学生id获取的号码列表: {result:{items:[{id,name,phoneNumber}]}}
 */
public class GetPhoneResult {

    /**
     * Either result or its items list can be null, so callers must check both before use.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * 一个白名单号码
         */
        public static class ItemsBean {

            private int id;
            private String name;
            private String phoneNumber;

            @Override
            public String toString() {
                return "ItemsBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", phoneNumber='" + phoneNumber + '\'' +
                        '}';
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }
        }
    }
}
