package com.selriren.android.Coupon.Models;

import java.util.List;

/** The coupons kept for the logged-in user. */
public class CouponPojo {
    private List<Available> available;

    public List<Available> getAvailable() {
        return available;
    }
}
