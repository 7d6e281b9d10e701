/*
 * Carries a step number, a phone number and a verification code between registration steps. It has
 * no behaviour beyond accessors and toString.
 */
package com.alnedor.parent.module.login.fragment;

/**
 * 注册各步骤之间传递的消息: data 为步骤 (1 手机号已填写, 2 验证码已通过), phone 手机号, code 验证码
 */
public class MessageEvent {
    private  int data;
    private String phone;
    private String code;

    /**
     * Leaves code null; it can only be set later through setCode.
     */
    public MessageEvent(int data,String phone){
        this.data=data;
        this.phone=phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Leaves data at 0, which is neither documented step, and leaves phone and code null.
     */
    public MessageEvent(){

    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // A null phone or code prints as 'null' inside the quotes.
        return "MessageEvent{" +
                "data=" + data +
                ", phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
