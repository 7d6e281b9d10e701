/*
 * One-field request body holding a phone number. The constructor and the setter store it exactly
 * as given, with no format check.
 */
package com.alnedor.teacher.module.login.beans;

/**
 * 手机号 (检查手机号、获取验证码的请求体)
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
