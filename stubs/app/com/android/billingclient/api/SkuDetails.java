// Stand-in for Google Play Billing Library (com.android.billingclient:billing), which is not served by Maven Central.
package com.android.billingclient.api;

/** A product as the older SKU query describes it (type only here). */
public class SkuDetails {
}
