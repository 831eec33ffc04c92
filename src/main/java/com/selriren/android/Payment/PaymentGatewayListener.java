package com.selriren.android.Payment;

/** The answer of a payment gateway launched by PaymentViewModel. */
public interface PaymentGatewayListener {
    void onSuccessEsewa(String posTxnId, String amt, String rid, String scd);

    void onSuccess(String posTxnId);

    void onFailed(boolean isPendingOrder);
}
