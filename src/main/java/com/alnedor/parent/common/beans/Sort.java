/*
 * Pairs a group id with its display name; both are set only in the constructor and there are no
 * setters, so a Sort never changes after creation.
 */
package com.alnedor.parent.common.beans;

/**
 * 自定义应用分组 (id, 名称)
 */
public class Sort {

    private String id;
    private String name;

    public Sort(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Sort{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
