/*
 * Request body carrying a single phone number, set at construction and replaceable through the
 * setter; no format check is made here.
 */
package com.alnedor.parent.module.login.beans;

/**
 * 手机号 (获取短信验证码、检查手机号是否已注册的请求体)
 */
public class PhoneNumber {

    private String phoneNumber;

    public PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
