package com.alnedor.parent.module.login.fragment;

public class MessageEvent {
    private  int data;
    private String phone;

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
     * With this constructor, data stays 0 and phone stays null until the setters are called.
     */
    public MessageEvent(){

    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
