/*
 * Carries a school id and a result cap as the request for that school's classes, the argument type
 * of getSchoolClassInfo in the register contract; it holds only values with getters and setters.
 */
package com.alnedor.teacher.module.login.beans.input;

public class SchoolClassInfoInputBean {

    private int schoolId;
    private int maxResultCount;

    public SchoolClassInfoInputBean(){}

    public SchoolClassInfoInputBean(int schoolId,int maxResultCount){
        this.schoolId = schoolId;
        this.maxResultCount = maxResultCount;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(int maxResultCount) {
        this.maxResultCount = maxResultCount;
    }
}
