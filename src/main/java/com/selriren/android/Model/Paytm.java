/*
 * Holds gateway settings as three read-only text fields, filled reflectively and read through
 * getters. None of them is parsed or checked.
 */
package com.selriren.android.Model;

/** Paytm settings kept in pref PAYTM. */
public class Paytm {
    private String status;
    private String secret;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getSecret() {
        return secret;
    }

    public String getUrl() {
        return url;
    }
}
