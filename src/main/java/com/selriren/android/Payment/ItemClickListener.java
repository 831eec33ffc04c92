package com.selriren.android.Payment;

/** Told when a plan row is chosen. */
public interface ItemClickListener {
    void onClick(String amount, int position);
}
