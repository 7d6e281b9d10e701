/*
 * Request body with one long id, set by the constructor. The presenter passes an int student id,
 * which widens to long.
 */
package com.alnedor.teacher.module.student.main.beans.input;

/**
 * 按 id 获取学生信息的请求体
 */
public class StudentInfoInput {

    private long id;

    public StudentInfoInput(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
