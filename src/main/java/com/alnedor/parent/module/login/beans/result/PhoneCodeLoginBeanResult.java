/*
 * Holds a success flag, a token string and an error whose only field is an integer code; success
 * reads false and error null unless filled, so read error.getCode() only when error is present.
 */
package com.alnedor.parent.module.login.beans.result;

/**
 * 验证码登录和第三方登录的返回结果 (/api/Account)
 * 失败时 success 为 false, error.code 10008: 微信用户未注册, 10010: QQ 用户未注册
 */
public class PhoneCodeLoginBeanResult {

    private boolean success;
    private String result;
    private ErrorBean error;

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
