/*
 * Password-reset response that exposes only the error object and its message; callers tell success
 * by a null error.
 */
package com.alnedor.parent.module.login.beans.result;

/**
 * 找回密码的返回结果 (account/ForgetPasswordAsync), 成功时 error 为 null
 */
public class ChangePasswordBeanResult {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
