/*
 * Plain holder for one group tile: its id, name, count and a list of icon strings, all filled
 * through setters.
 */
package com.alnedor.parent.module.appManage.beans;

import java.util.List;

/**
 * 应用分组(类别或自定义分组): 名称、应用数及前几个应用的图标
 */
public class AsSort {

    private String id;
    private String name;
    private int count;
    /**
     * Null until setIconUrlLists is called; the shown code places no limit on its length.
     */
    private List<String> iconUrlLists;

    public AsSort() {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getIconUrlLists() {
        return iconUrlLists;
    }

    public void setIconUrlLists(List<String> iconUrlLists) {
        this.iconUrlLists = iconUrlLists;
    }

    @Override
    public String toString() {
        // The icon list is left out of this text.
        return "AsSort{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", count=" + count +
                '}';
    }
}
