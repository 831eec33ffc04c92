package com.selriren.android.Model;

/** EasyPay settings kept in pref EASYPAY. */
public class EasyPay {
    private String status;

    public String getStatus() {
        return status;
    }
}
