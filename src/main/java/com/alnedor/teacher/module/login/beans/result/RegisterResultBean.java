/*
 * Register reply that maps only the error part. Gson skips any other fields in the reply.
 */
package com.alnedor.teacher.module.login.beans.result;

/**
 * 注册的返回结果, 失败时读取 error
 */
public class RegisterResultBean {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class ErrorBean {

        /**
         * code is a primitive int, so it reads 0 when the error object leaves it out. message
         * stays null in that case.
         */
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
