/*
 * Carries one Long id sent with the unbind and student-lookup requests.
 */
package com.alnedor.parent.module.personalCenter.beans;

public class Id {
    private Long id;  //身份ID 学生
    public Id(Long id) {
        this.id = id;
    }
}
