/*
 * Password-login response with a token string and an error object; it has getters only, so its
 * fields stay null unless they are filled directly.
 */
package com.alnedor.parent.module.login.beans.result;

/**
 * 账号密码登录的返回结果 (/api/Account), result 为令牌
 */
public class LoginResultBean {

    private String result;
    private ErrorBean error;

    public String getResult() {
        return result;
    }

    public ErrorBean getError() {
        return error;
    }

    @Override
    public String toString() {
        return "LoginResultBean{" +
                "result='" + result + '\'' +
                ", error=" + error +
                '}';
    }

    /**
     * message and details are separate strings, and either may be null on its own.
     */
    public static class ErrorBean {
        private String message;
        private String details;

        public String getMessage() {
            return message;
        }

        public String getDetails() {
            return details;
        }

        @Override
        public String toString() {
            return "ErrorBean{" +
                    "message='" + message + '\'' +
                    ", details='" + details + '\'' +
                    '}';
        }
    }
}
