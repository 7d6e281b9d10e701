/*
 * Request body for updating the parent's profile, filled field by field through setters. Fields
 * never set keep their defaults: 0 for id and age, null for the strings.
 */
package com.alnedor.parent.module.main.bean;

/**
 * 更新家长的额外信息
 */
public class UpdatePrentExtraBean {

    private int id;
    private String sex;
    private int age;
    private String career;
    private String specialty;

    public void setId(int id) {
        this.id = id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }
}
