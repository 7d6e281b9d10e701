/*
 * Matches the notification list reply: result holds unreadCount and a list of items, and each item
 * wraps a notification made of a data.message and a creationTime. The field names match the JSON
 * keys in the sample, so a renamed field no longer lines up with its key. Each toString calls the
 * next level's toString, so printing the top object prints the whole tree.
 */
package com.alnedor.parent.module.notificationModule.bean;

import java.util.List;

/**
 * 消息通知列表的结果：未读条数和所要状态的通知
 */
public class NotificationResult {

    /**
     * result : {"unreadCount":0,"items":[{"notification":{"data":{"message":""},"creationTime":"2019-01-01 08:00:00"}}]}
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
        return "NotificationResult{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {
        private int unreadCount;
        /**
         * Null when it was never set; getItems returns the list itself, not a copy.
         */
        private List<ItemsBean> items;

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "unreadCount=" + unreadCount +
                    ", items=" + items +
                    '}';
        }

        public static class ItemsBean {
            private NotificationBean notification;

            public NotificationBean getNotification() {
                return notification;
            }

            public void setNotification(NotificationBean notification) {
                this.notification = notification;
            }

            @Override
            public String toString() {
                return "ItemsBean{" +
                        "notification=" + notification +
                        '}';
            }

            public static class NotificationBean {
                private DataBean data;
                /**
                 * Kept as the raw text from the reply; nothing here parses it into a date.
                 */
                private String creationTime;

                public DataBean getData() {
                    return data;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public String getCreationTime() {
                    return creationTime;
                }

                public void setCreationTime(String creationTime) {
                    this.creationTime = creationTime;
                }

                @Override
                public String toString() {
                    return "NotificationBean{" +
                            "data=" + data +
                            ", creationTime='" + creationTime + '\'' +
                            '}';
                }

                /**
                 * Only message is mapped, so any other keys under data are not read here.
                 */
                public static class DataBean {
                    private String message;

                    public String getMessage() {
                        return message;
                    }

                    public void setMessage(String message) {
                        this.message = message;
                    }

                    @Override
                    public String toString() {
                        return "DataBean{" +
                                "message='" + message + '\'' +
                                '}';
                    }
                }
            }
        }
    }
}
