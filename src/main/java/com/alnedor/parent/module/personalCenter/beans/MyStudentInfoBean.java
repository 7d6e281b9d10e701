/*
 * Matches the bound child's info reply: result holds studentExtra and phoneStatus, and
 * studentExtra holds the user's name and phone plus school, grade, sex and age. Only getters are
 * given, so nothing here fills the fields; they are expected to come from deserialization by
 * matching field names. Any level can be null when its key is missing, so callers must check each
 * step down the chain.
 */
package com.alnedor.parent.module.personalCenter.beans;

/**
 * 绑定孩子的信息: {result:{studentExtra:{user:{name,phoneNumber},school,grade,sex,age},phoneStatus:{..}}}
 */
public class MyStudentInfoBean {
    private ResultBean result;

    @Override
    public String toString() {
        return "MyStudentInfoBean{" +
                "result=" + result +
                '}';
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private StudentExtraBean studentExtra;
        /**
         * Typed as Object, so this class fixes no shape for it; callers must cast it to whatever
         * the deserializer produced.
         */
        private Object phoneStatus;

        @Override
        public String toString() {
            return "ResultBean{" +
                    "studentExtra=" + studentExtra +
                    ", phoneStatus=" + phoneStatus +
                    '}';
        }

        public StudentExtraBean getStudentExtra() {
            return studentExtra;
        }

        public Object getPhoneStatus() {
            return phoneStatus;
        }

        public static class StudentExtraBean {
            private UserBean user;
            /**
             * school, grade and sex are kept as the raw strings from the reply.
             */
            private String school;
            private String grade;
            private String sex;
            /**
             * A primitive int, so a missing age reads as 0, not null.
             */
            private int age;

            @Override
            public String toString() {
                return "StudentExtraBean{" +
                        "user=" + user +
                        ", school='" + school + '\'' +
                        ", grade='" + grade + '\'' +
                        ", sex='" + sex + '\'' +
                        ", age=" + age +
                        '}';
            }

            public UserBean getUser() {
                return user;
            }

            public String getSchool() {
                return school;
            }

            public String getGrade() {
                return grade;
            }

            public String getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            /**
             * Holds the child's name and phone number; either can be null when missing from the
             * reply.
             */
            public static class UserBean {
                private String name;
                private String phoneNumber;

                @Override
                public String toString() {
                    return "UserBean{" +
                            "name='" + name + '\'' +
                            ", phoneNumber='" + phoneNumber + '\'' +
                            '}';
                }

                public String getName() {
                    return name;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }
            }
        }
    }
}
