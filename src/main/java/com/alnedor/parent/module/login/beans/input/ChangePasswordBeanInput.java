/*
 * Request body for a password reset by SMS code: phone number, code and new password are set once
 * in the constructor, with no setters or getters.
 */
package com.alnedor.parent.module.login.beans.input;

/**
 * 短信验证码找回密码的请求体 (account/ForgetPasswordAsync)
 */
public class ChangePasswordBeanInput {

    private String phoneNumber;
    private String code;
    private String password;

    public ChangePasswordBeanInput(String phoneNumber, String code, String password) {
        this.phoneNumber = phoneNumber;
        this.code = code;
        this.password = password;
    }
}
