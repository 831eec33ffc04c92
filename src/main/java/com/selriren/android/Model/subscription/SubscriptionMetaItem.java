/*
 * Holds one purchasable subscription row: plan title, platform name, validity, price, tax,
 * delivery charge and subscription id, all as Strings with getters only. Keys come from
 * @SerializedName where one is given; price, tax and delivery_charge_subscription use their field
 * names as JSON keys.
 */
package com.selriren.android.Model.subscription;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One platform/plan/validity row of a subscription course. */
public class SubscriptionMetaItem implements Serializable {
    @SerializedName("plan_title")
    private String planTitle;
    @SerializedName("plateforms_name")
    private String plateformsName;
    @SerializedName("validity_my")
    private String validityMy;
    /**
     * The amounts are text, so a caller adding price, tax and delivery charge must parse each one
     * first.
     */
    private String price;
    private String tax;
    private String delivery_charge_subscription;
    @SerializedName("subscription_id")
    private String subscriptionId;

    public String getPlanTitle() {
        return planTitle;
    }

    public String getPlateformsName() {
        return plateformsName;
    }

    public String getValidityMy() {
        return validityMy;
    }

    public String getPrice() {
        return price;
    }

    public String getTax() {
        return tax;
    }

    public String getDelivery_charge_subscription() {
        return delivery_charge_subscription;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }
}
