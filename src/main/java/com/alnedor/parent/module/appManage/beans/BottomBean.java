/*
 * Holds an integer Id, an AppId string and the display Text of an app. Text can only be set
 * through the three-argument constructor, because it has a getter but no setter.
 */
package com.alnedor.parent.module.appManage.beans;

public class BottomBean {

    private int Id;

    private String AppId;

    private String Text; //App名称

    public BottomBean(int id, String appId, String text) {
        Id = id;
        AppId = appId;
        Text = text;
    }

    public BottomBean() {
    }


    public String getText() {
        return Text;
    }


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }
}
