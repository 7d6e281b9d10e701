/*
 * Holds one login entry as three plain strings: phone brand, location text and login time. Nothing
 * is parsed or checked, so whatever the caller supplies, including null, is stored and returned
 * unchanged. The constructor fills all three fields, and each setter replaces one.
 */
package com.alnedor.parent.module.personalCenter.beans;

public class LoginRecord {
    private String phoneBrand;
    private String locationStr;
    private String loginTime;

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public LoginRecord(String phoneBrand, String locationStr, String loginTime) {
        this.phoneBrand = phoneBrand;
        this.locationStr = locationStr;
        this.loginTime = loginTime;
    }
}
