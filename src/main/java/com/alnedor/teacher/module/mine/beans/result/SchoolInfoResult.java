/*
 * School list reply nested as result.items. Each item holds a numeric id and a display name. items
 * is null, not empty, when the reply has no array.
 */
package com.alnedor.teacher.module.mine.beans.result;

import java.util.List;

/**
 * 学校列表
 */
public class SchoolInfoResult {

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

        public static class ItemsBean {

            /**
             * A primitive int, so a missing id reads 0. A real id of 0 then cannot be told apart
             * from an absent one.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
