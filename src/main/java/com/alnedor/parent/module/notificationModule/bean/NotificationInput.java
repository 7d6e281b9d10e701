/*
 * Request body holding a single int state that filters the notification list; the setter lets one
 * instance be reused.
 */
package com.alnedor.parent.module.notificationModule.bean;

/**
 * 消息通知列表的输入体：state 0 为未读，1 为已读
 */
public class NotificationInput {
    private int state;

    public NotificationInput(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
