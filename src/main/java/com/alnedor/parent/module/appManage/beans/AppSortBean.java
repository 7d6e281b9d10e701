/*
 * Holds an app group's id, name and count, plus a separately set hashId that alone decides its
 * hash code.
 */
package com.alnedor.parent.module.appManage.beans;

/**
 * 应用分组, 作为 HashMap 的 key 时以 hashId 作为哈希值
 */
public class AppSortBean {

    private String id;
    private String name;
    private int count;
    private int hashId;

    public AppSortBean() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHashId(int hashId) {
        this.hashId = hashId;
    }

    @Override
    public int hashCode() {
        // id, name and count never affect the result, and it is 0 until setHashId is called.
        return hashId;
    }

    @Override
    public String toString() {
        return "AppSortBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", count=" + count +
                '}';
    }
}
