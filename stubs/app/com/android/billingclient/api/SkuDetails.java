// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which is not served by Maven Central.
package com.android.billingclient.api;

/** A product as the older SKU query describes it: its SKU and type. */
public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
