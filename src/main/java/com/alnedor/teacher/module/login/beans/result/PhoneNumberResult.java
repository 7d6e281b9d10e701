/*
 * Reply to the phone-number check, with a single success flag inside result.
 */
package com.alnedor.teacher.module.login.beans.result;

/**
 * 检查手机号的返回结果: result.success 为 true 表示手机号未注册
 */
public class PhoneNumberResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * A primitive boolean defaults to false. A reply without success therefore reads the same
         * as a number that is already registered.
         */
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
