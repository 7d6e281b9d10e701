/*
 * Carries a change-password request (user id, new password, phone number and code), set once in
 * the constructor and exposed through no getters.
 */
package com.alnedor.parent.module.main.bean;

/**
 * 修改密码: 用户id和新密码
 */
public class ChangePassWordBean {

    private long userId;
    private String newPassword;
    private String phoneNumber;
    private String code;

    public ChangePassWordBean(long userId, String newPassword, String phoneNumber, String code) {
        this.userId = userId;
        this.newPassword = newPassword;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }
}
