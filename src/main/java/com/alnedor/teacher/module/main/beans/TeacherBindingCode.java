/*
 * Reply with a teacher's binding data one level under result. The QR image path and the teacher's
 * code travel together, and both stay null when the reply leaves them out.
 */
package com.alnedor.teacher.module.main.beans;

/**
 * 老师的绑定二维码: qrCodeUrl 为二维码图片的路径, teacherCode 为老师的绑定码
 */
public class TeacherBindingCode {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The path is kept exactly as received; nothing here joins a base address to it.
         */
        private String qrCodeUrl;
        private String teacherCode;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getTeacherCode() {
            return teacherCode;
        }

        public void setTeacherCode(String teacherCode) {
            this.teacherCode = teacherCode;
        }
    }
}
