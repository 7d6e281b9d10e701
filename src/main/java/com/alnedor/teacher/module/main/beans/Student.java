/*
 * Plain data holder for a student's name, binding text, app-use text and battery text as strings,
 * with a getter and a setter for each. The no-argument constructor leaves all four fields null.
 */
package com.alnedor.teacher.module.main.beans;

public class Student {
    private String name;

    public Student() {

    }

    /**
     * Arguments are assigned in this order: name, binding, app-use, battery.
     */
    public Student(String name, String banding, String appUseState, String phoneElectricity) {
        this.name = name;
        this.banding = banding;
        this.appUseState = appUseState;
        this.phoneElectricity = phoneElectricity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanding() {
        return banding;
    }

    public void setBanding(String banding) {
        this.banding = banding;
    }

    public String getAppUseState() {
        return appUseState;
    }

    public void setAppUseState(String appUseState) {
        this.appUseState = appUseState;
    }

    public String getPhoneElectricity() {
        return phoneElectricity;
    }

    public void setPhoneElectricity(String phoneElectricity) {
        this.phoneElectricity = phoneElectricity;
    }

    /**
     * These three fields are declared after the accessors, which Java allows. They are still set
     * by the four-argument constructor.
     */
    private String banding;
    private String appUseState;
    private String phoneElectricity;


}
