/*
 * Holds payment-gateway settings as five read-only text fields. There is no constructor or setter,
 * so they are filled reflectively, as a JSON parser does, and read through the getters.
 */
package com.selriren.android.Model;

/** CCAvenue settings kept in pref CCAV. */
public class Ccav {
    private String status;
    private String secret;
    private String redirect_url;
    private String cancel_url;
    private String android_url;

    public String getStatus() {
        return status;
    }

    public String getSecret() {
        return secret;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getCancel_url() {
        return cancel_url;
    }

    public String getAndroid_url() {
        return android_url;
    }
}
