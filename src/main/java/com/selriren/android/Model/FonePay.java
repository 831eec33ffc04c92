package com.selriren.android.Model;

/** FonePay settings kept in pref FONEPAY. */
public class FonePay {
    private String status;

    public String getStatus() {
        return status;
    }
}
