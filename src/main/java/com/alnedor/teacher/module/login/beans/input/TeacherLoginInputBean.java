/*
 * Teacher login request body. The single login field takes either a user name or an email address,
 * and it is sent with the password and the app version string.
 */
package com.alnedor.teacher.module.login.beans.input;

/**
 * 老师登录的请求体
 */
public class TeacherLoginInputBean {

    private String usernameOrEmailAddress;
    private String password;
    private String appVersion;

    /**
     * There is no no-argument constructor, so all three values are always supplied together. Each
     * is stored as passed, null included.
     */
    public TeacherLoginInputBean(String usernameOrEmailAddress, String password, String appVersion) {
        this.usernameOrEmailAddress = usernameOrEmailAddress;
        this.password = password;
        this.appVersion = appVersion;
    }

    public String getUsernameOrEmailAddress() {
        return usernameOrEmailAddress;
    }

    public void setUsernameOrEmailAddress(String usernameOrEmailAddress) {
        this.usernameOrEmailAddress = usernameOrEmailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
