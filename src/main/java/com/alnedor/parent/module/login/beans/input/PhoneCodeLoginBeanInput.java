/*
 * Login body shared by SMS-code and third-party login, with all five fields fixed at construction;
 * loginType decides what userName and code hold.
 */
package com.alnedor.parent.module.login.beans.input;

/**
 * 验证码登录和第三方登录的请求体 (/api/Account)
 */
public class PhoneCodeLoginBeanInput {

    /**
     * loginType : 1 手机验证码, 2 微信, 3 QQ
     * code : 短信验证码 (第三方登录为空)
     * userName : 手机号, 第三方登录时为 openid
     * password : 固定密码
     * appVersion : 应用版本
     */
    private int loginType;
    private String code;
    private String userName;
    private String password;
    private String appVersion;

    /**
     * Every field comes only from here; a caller must pass the right loginType together with the
     * matching userName, since nothing checks that they agree.
     */
    public PhoneCodeLoginBeanInput(int loginType, String code, String userName, String password, String appVersion) {
        this.loginType = loginType;
        this.code = code;
        this.userName = userName;
        this.password = password;
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        // password is left out of this text.
        return "PhoneCodeLoginBeanInput{" +
                "loginType=" + loginType +
                ", code='" + code + '\'' +
                ", userName='" + userName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
