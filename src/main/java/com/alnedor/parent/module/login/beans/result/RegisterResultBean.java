/*
 * Registration response exposing an error with an integer code and a message; it has no success
 * field, so a null error is the only sign of success.
 */
package com.alnedor.parent.module.login.beans.result;

/**
 * 注册的返回结果 (account/RegisterParentAsync), 失败时读 error
 */
public class RegisterResultBean {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
