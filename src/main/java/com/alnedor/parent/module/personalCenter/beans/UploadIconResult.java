/*
 * Reply to an icon upload; result holds the image id, and nothing here sets it.
 */
package com.alnedor.parent.module.personalCenter.beans;

/**
 * 上传头像的结果: result为图片id
 */
public class UploadIconResult {
    private String result;

    public String getResult() {
        return result;
    }
}
