/*
 * Response of the verification-code request. The code sits one level down, so it is read as
 * getResult().getCode(), and result is null when the reply has no result object.
 */
package com.alnedor.teacher.module.login.beans;

/**
 * 获取验证码的返回结果
 */
public class MsgCodeBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
