/*
 * Teacher login reply with result and error as sibling parts. Either one is null when the reply
 * leaves it out, so a reader checks each before using it.
 */
package com.alnedor.teacher.module.login.beans.result;

/**
 * 老师登录的返回结果: result.success 为审核是否通过, result.token 为令牌; 失败时 error.message 为错误信息
 */
public class TeacherLoginResult {

    private ResultBean result;
    private ErrorBean error;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class ResultBean {

        /**
         * success defaults to false when absent, so a missing flag reads as not approved even if a
         * token is present.
         */
        private boolean success;
        private String token;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Only the message is mapped; Gson skips any other fields of the error object.
     */
    public static class ErrorBean {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
