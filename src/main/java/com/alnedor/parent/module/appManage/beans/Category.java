/*
 * Pairs a group id with an app count and a position. All three are fixed at construction except
 * count, which is a public field.
 */
package com.alnedor.parent.module.appManage.beans;

/**
 * 分组计数: category 为分组 id, count 为分组下的应用数
 */
public class Category {

    private String category;
    public int count;
    /**
     * Has no getter, so it cannot be read from outside.
     */
    private int position;

    public Category(String category, int count, int position) {
        this.category = category;
        this.count = count;
        this.position = position;
    }

    public String getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }
}
