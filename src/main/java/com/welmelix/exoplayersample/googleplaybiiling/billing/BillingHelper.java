package com.welmelix.exoplayersample.googleplaybiiling.billing;

import com.android.billingclient.api.BillingClient;

public class BillingHelper {
    /** The billing client whose connection the screen holds while it is open. */
    public static BillingClient billingClient;

    /**
     * Ends the billing service connection and forgets the client.
     */
    public static void stopService() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
