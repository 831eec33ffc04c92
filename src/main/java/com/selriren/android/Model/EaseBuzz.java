package com.selriren.android.Model;

/** EaseBuzz settings kept in pref EASEBUZZ. */
public class EaseBuzz {
    private String status;
    private String mode;

    public String getStatus() {
        return status;
    }

    public String getMode() {
        return mode;
    }
}
