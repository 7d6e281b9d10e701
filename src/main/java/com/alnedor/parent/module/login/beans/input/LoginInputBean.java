/*
 * Username-and-password login body. It is also Serializable, which lets SetPasswordFragment pass
 * it in a Bundle back to the caller after registration. One constructor fills only the credentials
 * and the other fills all four fields.
 */
package com.alnedor.parent.module.login.beans.input;

import java.io.Serializable;

/**
 * 账号密码登录的请求体 (/api/Account), 也作为保存的账号
 */
public class LoginInputBean implements Serializable {

    private String tenancyName;
    private String usernameOrEmailAddress;
    private String password;
    private String appVersion;

    /**
     * Leaves tenancyName and appVersion null; appVersion can be filled later through
     * setAppVersion.
     */
    public LoginInputBean(String usernameOrEmailAddress, String password) {
        this.usernameOrEmailAddress = usernameOrEmailAddress;
        this.password = password;
    }

    public LoginInputBean(String tenancyName, String usernameOrEmailAddress, String password, String appVersion) {
        this.tenancyName = tenancyName;
        this.usernameOrEmailAddress = usernameOrEmailAddress;
        this.password = password;
        this.appVersion = appVersion;
    }

    public String getTenancyName() {
        return tenancyName;
    }

    public String getUsernameOrEmailAddress() {
        return usernameOrEmailAddress;
    }

    public String getPassword() {
        return password;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        // The password is left out of this text, so logging the bean does not print it.
        return "LoginInputBean{" +
                "tenancyName='" + tenancyName + '\'' +
                ", usernameOrEmailAddress='" + usernameOrEmailAddress + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
