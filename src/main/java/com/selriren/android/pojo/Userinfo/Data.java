package com.selriren.android.pojo.Userinfo;

/**
 * The sign-in data being entered (one shared instance), kept in SharedPreference ("loggedInUserr").
 */
public class Data {

    private static Data instance;

    private String mobile;

    public static Data getInstance() {
        if (instance == null) {
            instance = new Data();
        }
        return instance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
