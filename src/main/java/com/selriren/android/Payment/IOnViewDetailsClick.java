package com.selriren.android.Payment;

/** Told when the plan details of the instalment at a position are asked for. */
public interface IOnViewDetailsClick {
    void onViewDetailsClick(int position, String title);
}
