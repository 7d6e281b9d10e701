/*
 * Pairs one grade name with the class names under it. The grade is fixed at construction, and the
 * class list stays null until setClassName is called.
 */
package com.alnedor.teacher.module.login.beans;

import java.util.List;

/**
 * 一个年级和它下面的班级名称
 */
public class SchoolInfoBean {

    private String gradeName;
    private List<String> className;

    public SchoolInfoBean(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<String> getClassName() {
        return className;
    }

    public void setClassName(List<String> className) {
        this.className = className;
    }
}
