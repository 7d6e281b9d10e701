/*
 * Holds one title/value pair set in the constructor; there are no setters, so a row's contents
 * cannot change after it is created.
 */
package com.alnedor.parent.module.personalCenter.beans;

/**
 * 联系我们的一行: 名称和号码
 */
public class ContactUsBean {
    private String title;
    private String value;

    public ContactUsBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
