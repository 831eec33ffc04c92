/*
 * Stores one plan's instalments as parallel lists, where the same index in payment, tax,
 * total_amount, cycle and cycle_dates_ms belongs to the same cycle. Nothing here checks that the
 * lists have equal lengths, so read them together by index with care.
 */
package com.selriren.android.Model.Courses;

import java.io.Serializable;
import java.util.List;

/** The instalments of one EMI plan (one entry per cycle). */
public class AmountDescription implements Serializable {
    private List<String> payment;
    private List<String> tax;
    private List<String> total_amount;
    private List<String> cycle;
    private List<String> cycle_dates_ms;
    private String subscription_code;

    public List<String> getPayment() {
        return payment;
    }

    public List<String> getTax() {
        return tax;
    }

    public List<String> getTotal_amount() {
        return total_amount;
    }

    public List<String> getCycle() {
        return cycle;
    }

    public List<String> getCycle_dates_ms() {
        return cycle_dates_ms;
    }

    public String getSubscription_code() {
        return subscription_code;
    }
}
