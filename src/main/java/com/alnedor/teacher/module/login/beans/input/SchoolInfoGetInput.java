/*
 * Carries the maximum number of results to ask for when loading the school list through
 * getSchoolInfo; the no-argument constructor leaves it at 0.
 */
package com.alnedor.teacher.module.login.beans.input;

public class SchoolInfoGetInput {

    private int maxResultCount;

    public SchoolInfoGetInput(){}

    public SchoolInfoGetInput(int maxResultCount){
        this.maxResultCount = maxResultCount;
    }

    public int getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(int maxResultCount) {
        this.maxResultCount = maxResultCount;
    }
}
