/*
 * Request body holding only the id of the number to delete, fixed at construction and never
 * changed.
 */
package com.alnedor.parent.module.PhoneModule.bean;

/**
 * 删除一个号码
 */
public class DetelePhoneInput {

    private int id;

    public DetelePhoneInput(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DetelePhoneInput{" +
                "id=" + id +
                '}';
    }
}
