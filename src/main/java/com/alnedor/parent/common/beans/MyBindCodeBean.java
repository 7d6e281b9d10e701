/*
 * Carries the reply of the bind-code request: the wrapper's result holds the parent's bind code
 * and the path of its QR code image. Values arrive through the setters, and toString prints the
 * nested bean, so a logged reply shows both fields.
 */
package com.alnedor.parent.common.beans;

/**
 * 家长绑定码和绑定二维码 (account/GetMyBindCodeAsync)
 */
public class MyBindCodeBean {

    /**
     * result : {"parentCode":"123456","qrCodeUrl":"/QrCode/123456.png"}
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
        // Prints result=null when no result was set.
        return "MyBindCodeBean{" +
                "result=" + result +
                '}';
    }

    /**
     * One code-and-image pair; both fields stay null until their setters run.
     */
    public static class ResultBean {
        /**
         * parentCode : 绑定码
         * qrCodeUrl : 二维码图片的路径 (拼在服务器地址后)
         */
        private String parentCode;
        private String qrCodeUrl;

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "parentCode='" + parentCode + '\'' +
                    ", qrCodeUrl='" + qrCodeUrl + '\'' +
                    '}';
        }
    }
}
