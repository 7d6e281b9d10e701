/*
 * Parent registration body whose six string fields are set once in the constructor, with no
 * accessors. Argument order matters: a swapped call still compiles because every parameter is a
 * String.
 */
package com.alnedor.parent.module.login.beans.input;

/**
 * 家长注册的请求体 (account/RegisterParentAsync), code 为该手机号收到的短信验证码, 由服务端比对
 */
public class RegisterInputBean {

    private String name;
    private String surname;
    private String userName;
    private String phoneNumber;
    private String password;
    private String code;

    public RegisterInputBean(String name, String surname, String userName, String phoneNumber, String password, String code) {
        this.name = name;
        this.surname = surname;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.code = code;
    }
}
