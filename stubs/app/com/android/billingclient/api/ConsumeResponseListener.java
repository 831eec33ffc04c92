// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which is not served by Maven Central.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
