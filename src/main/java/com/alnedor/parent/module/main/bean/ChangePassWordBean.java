package com.alnedor.parent.module.main.bean;

/**
 * 修改密码: 用户id和新密码
 */
public class ChangePassWordBean {

    private long userId;
    private String newPassword;

    public ChangePassWordBean(long userId, String newPassword) {
        this.userId = userId;
        this.newPassword = newPassword;
    }
}
