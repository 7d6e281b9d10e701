/*
 * Request body holding only the phone number to send a code to, set once in the constructor.
 */
package com.alnedor.parent.module.login.beans.input;

/**
 * 获取登录/找回密码短信验证码的请求体 (account/GetParentLoginCodeAsync)
 */
public class GetPhoneCodeLoginBeanInput {

    private String phoneNumber;

    public GetPhoneCodeLoginBeanInput(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
