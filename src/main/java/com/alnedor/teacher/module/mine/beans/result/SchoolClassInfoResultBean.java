/*
 * Class list reply nested as result.items, with one item for each grade-and-class pair. A grade
 * with three classes appears in three items that share the same grade string.
 */
package com.alnedor.teacher.module.mine.beans.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级列表: 每一项为一个年级下的一个班级
 */
public class SchoolClassInfoResultBean {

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

            private String grade;
            /**
             * class is a Java keyword and cannot name a field. SerializedName maps the reply key
             * "class" onto class1 instead.
             */
            @SerializedName("class")
            private String class1;

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getClass1() {
                return class1;
            }

            public void setClass1(String class1) {
                this.class1 = class1;
            }
        }
    }
}
