/*
 * Request body pairing a user id with the image id returned by an upload. Both fields are set once
 * in the constructor, and no getter exposes them.
 */
package com.alnedor.parent.module.personalCenter.beans;

/**
 * 更换头像: 用户id和上传后得到的图片id
 */
public class UpdateImageBean {
    private long userId;
    private String imageId;

    public UpdateImageBean(long userId, String imageId) {
        this.userId = userId;
        this.imageId = imageId;
    }

    @Override
    public String toString() {
        return "UpdateImageBean{" +
                "userId=" + userId +
                ", imageId='" + imageId + '\'' +
                '}';
    }
}
