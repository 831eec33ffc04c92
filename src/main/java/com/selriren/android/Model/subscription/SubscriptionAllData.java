/*
 * Holds a course's subscription offer: its payment mode, plan id and the list of
 * SubscriptionMetaItem rows, read from snake-case JSON keys through @SerializedName. planId is the
 * only field with a setter.
 */
package com.selriren.android.Model.subscription;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** The subscription plans of a course; payment_mode "3" is a subscription. */
public class SubscriptionAllData implements Serializable {
    @SerializedName("payment_mode")
    private String paymentMode;
    @SerializedName("plan_id")
    private String planId;
    @SerializedName("subscription_meta")
    private List<SubscriptionMetaItem> subscriptionMeta;

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public List<SubscriptionMetaItem> getSubscriptionMeta() {
        return subscriptionMeta;
    }
}
