/*
 * Request body for a feedback submission: the outer object wraps a single feedbackEditDto holding
 * fileId, content and phoneNumber. The DTO has only setters, so its fields stay null until set.
 * The usual order is to build the DTO, set its fields, then wrap it.
 */
package com.alnedor.parent.module.personalCenter.beans;

/**
 * 意见反馈: {feedbackEditDto:{fileId,content,phoneNumber}}
 */
public class FeedBackBean {
    /**
     * Set only through the constructor; there is no setter or getter.
     */
    private FeedbackEditDtoBean feedbackEditDto;

    public FeedBackBean(FeedbackEditDtoBean feedbackEditDto) {
        this.feedbackEditDto = feedbackEditDto;
    }

    @Override
    public String toString() {
        return "FeedBackBean{" +
                "feedbackEditDto=" + feedbackEditDto +
                '}';
    }

    /**
     * Has no constructor arguments or getters; its values can only be read through toString.
     */
    public static class FeedbackEditDtoBean {
        private String fileId;     //上传图片时用的id
        private String content;
        private String phoneNumber;

        @Override
        public String toString() {
            return "FeedbackEditDtoBean{" +
                    "fileId='" + fileId + '\'' +
                    ", content='" + content + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    '}';
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
