/*
 * Response holder for an SMS code request: result wraps a ResultBean with the code and its expiry
 * time, both as strings, and both levels stay null unless filled.
 */
package com.alnedor.parent.module.login.beans;

/**
 * 获取短信验证码的返回结果 (account/GetMsgCodeAsync)
 */
public class MsgCodeBean {

    /**
     * result : {"code":"123456","endTime":"2018-05-01 10:20:30"}
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MsgCodeBean{" +
                "result=" + result +
                '}';
    }

    /**
     * SmsCodeFragment counts any non-null ResultBean as a successful send. endTime stays text;
     * nothing here parses it or compares it with the clock.
     */
    public static class ResultBean {
        /**
         * code : 验证码
         * endTime : 过期时间
         */
        private String code;
        private String endTime;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "code='" + code + '\'' +
                    ", endTime='" + endTime + '\'' +
                    '}';
        }
    }
}
