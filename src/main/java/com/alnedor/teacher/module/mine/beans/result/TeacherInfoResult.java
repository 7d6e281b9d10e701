/*
 * Teacher profile reply. The id is reached in three steps, getResult().getUser().getId(), and
 * either of the first two can be null when the reply leaves that object out.
 */
package com.alnedor.teacher.module.mine.beans.result;

/**
 * 教师信息, 只读取用户 id
 */
public class TeacherInfoResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            /**
             * Defaults to 0 when user is present but carries no id.
             */
            private long id;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }
        }
    }
}
