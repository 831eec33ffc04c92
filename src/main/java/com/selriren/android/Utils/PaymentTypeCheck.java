package com.selriren.android.Utils;

import org.json.JSONObject;

/** Told which payment gateway the user picked in the payment type dialog. */
public interface PaymentTypeCheck {
    void onPaymentType(String type, JSONObject jsonObject);

    void onPaymentTypeCancel();
}
