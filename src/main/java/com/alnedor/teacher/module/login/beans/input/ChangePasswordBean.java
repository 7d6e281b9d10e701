/*
 * Request body for a password change. The constructor sets all four values at once.
 */
package com.alnedor.teacher.module.login.beans.input;

/**
 * 修改密码的请求体, code 为本账号手机号收到的验证码 (服务端比对)
 */
public class ChangePasswordBean {

    private long userId;
    private String newPassword;
    /**
     * phoneNumber and code have no getters or setters, so the constructor is the only place they
     * are set.
     */
    private String phoneNumber;
    private String code;

    public ChangePasswordBean(long userId, String newPassword, String phoneNumber, String code) {
        this.userId = userId;
        this.newPassword = newPassword;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
