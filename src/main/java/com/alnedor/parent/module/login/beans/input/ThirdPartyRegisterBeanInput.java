/*
 * Registration body for a third-party account, set once through a six-argument constructor with no
 * accessors.
 */
package com.alnedor.parent.module.login.beans.input;

/**
 * 第三方 (微信/QQ) 用户注册的请求体 (account/RegisterParentAsync)
 */
public class ThirdPartyRegisterBeanInput {

    /**
     * name : 昵称
     * password : 随机密码
     * phoneNumber : 手机号
     * openId : 第三方 openid
     * profilePictureId : 头像地址
     * code : 绑定手机号时该号收到的短信验证码 (服务端比对), 不绑定时为 null
     */
    private String name;
    private String password;
    private String phoneNumber;
    private String openId;
    private String profilePictureId;
    private String code;

    /**
     * All parameters are Strings, so passing phoneNumber and openId in the wrong order compiles
     * without complaint.
     */
    public ThirdPartyRegisterBeanInput(String name, String password, String phoneNumber, String openId, String profilePictureId, String code) {
        this.name = name;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.openId = openId;
        this.profilePictureId = profilePictureId;
        this.code = code;
    }
}
