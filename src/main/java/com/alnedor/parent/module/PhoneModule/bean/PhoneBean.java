/*
 * One contact number picked from the address book, with a mutable selection flag. contactId
 * appears only in toString, and the other fields are fixed once constructed.
 */
package com.alnedor.parent.module.PhoneModule.bean;

/**
 * 通讯录里的一个号码, check为是否选中
 */
public class PhoneBean {

    private long contactId;
    private String name;
    private String phoneNuber;
    /**
     * Starts false and changes only through setCheck, which MyListAdapter calls when its checkbox
     * is clicked.
     */
    private boolean check;

    public PhoneBean(long contactId, String name, String phoneNuber) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNuber = phoneNuber;
    }

    @Override
    public String toString() {
        return "PhoneBean{" +
                "contactId=" + contactId +
                ", name='" + name + '\'' +
                ", phoneNuber='" + phoneNuber + '\'' +
                ", check=" + check +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getPhoneNuber() {
        return phoneNuber;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
