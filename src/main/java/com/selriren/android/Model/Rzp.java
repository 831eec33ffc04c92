package com.selriren.android.Model;

/** Razorpay settings kept in pref RZP. */
public class Rzp {
    private String status;
    private String key;

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }
}
