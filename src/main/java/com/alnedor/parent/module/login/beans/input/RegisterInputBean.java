package com.alnedor.parent.module.login.beans.input;

/**
 * 家长注册的请求体 (account/RegisterParentAsync)
 */
public class RegisterInputBean {

    private String name;
    private String surname;
    private String userName;
    private String phoneNumber;
    private String password;

    public RegisterInputBean(String name, String surname, String userName, String phoneNumber, String password) {
        this.name = name;
        this.surname = surname;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }
}
