package com.alnedor.teacher.module.login.beans.input;

/**
 * 修改密码的请求体
 */
public class ChangePasswordBean {

    private long userId;
    private String newPassword;

    public ChangePasswordBean(long userId, String newPassword) {
        this.userId = userId;
        this.newPassword = newPassword;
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
