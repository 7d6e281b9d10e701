/*
 * Holds a name and a number set in the constructor; there are no setters, so an entry cannot
 * change after it is created.
 */
package com.alnedor.parent.module.personalCenter.beans;

/**
 * 紧急号码: 名称和号码
 */
public class Emergency {
    private String name;
    private String number;

    public Emergency(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
