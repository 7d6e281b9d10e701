/*
 * Request body carrying the id of one notification to mark as read.
 */
package com.alnedor.parent.common;

/**
 * 标记单条通知已读的请求体
 */
public class NotificationId {

    /**
     * id : 通知的 id
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
