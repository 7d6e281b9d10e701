/*
 * Response holder for a track history: result wraps a ResultBean whose items list carries the
 * Location points, so callers reach through getResult().getItems(), and both levels stay null
 * unless they are set.
 */
package com.alnedor.parent.module.location.bean;

import java.util.List;

/**
 * 孩子的历史轨迹，位置点按时间先后排列
 */
public class LocusResult {

    /**
     * result : {"items":[{"latitude":0,"longitude":0,"locationStr":"","creationTime":"2019-01-01T08:00:00"}]}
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
        return "LocusResult{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {
        /**
         * Points keep the order the list was filled in; nothing here sorts them.
         */
        private List<Location> items;

        public List<Location> getItems() {
            return items;
        }

        public void setItems(List<Location> items) {
            this.items = items;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "items=" + items +
                    '}';
        }
    }
}
