/*
 * Read-only model of the parent-profile reply: a result with id, age, sex and two untyped fields,
 * plus a nested user with id, name, phone number and picture id. There are no setters; every value
 * is read through a getter.
 */
package com.alnedor.parent.module.main.bean;

/**
 * 家长的额外信息: {result:{id,age,sex,career,specialty,user:{id,name,phoneNumber,profilePictureId}}}
 */
public class GetParentExtraBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private int age;
        private String sex;
        /**
         * career and specialty are typed Object, so callers must check the runtime type, and allow
         * for null, before treating them as text.
         */
        private Object career;
        private Object specialty;
        private UserBean user;

        public int getId() {
            return id;
        }

        public int getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public Object getCareer() {
            return career;
        }

        public Object getSpecialty() {
            return specialty;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            /**
             * The user id is a long while the result id is an int, so the two ids are not
             * interchangeable.
             */
            private long id;
            private String name;
            private String phoneNumber;
            private String profilePictureId;

            @Override
            public String toString() {
                return "UserBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", phoneNumber='" + phoneNumber + '\'' +
                        ", profilePictureId='" + profilePictureId + '\'' +
                        '}';
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getProfilePictureId() {
                return profilePictureId;
            }
        }
    }
}
