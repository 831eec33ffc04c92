/*
 * Plain holder for one course price with a coupon. Every field is a String, so any arithmetic is
 * left to the callers. The only field that can change is is_select, a client-side flag set by
 * CouponPurchaseAdapter. It is Serializable, and so is its nested Coupon, so the whole object can
 * travel as a Serializable extra in an Intent or Bundle.
 */
package com.selriren.android.Coupon.Models;

import java.io.Serializable;

/** A course price with a coupon applied (get_coupon_over_course, coupon_verification): mrp is after the discount. */
public class CoursesCoupon implements Serializable {
    private String id;
    private String title;
    private String cover_image;
    private String mrp;
    private String tax;
    private String discount;
    private String final_mrp;
    private String validity;
    /**
     * The nested type is also Serializable; default Java serialization of this object would fail
     * on a non-serializable field.
     */
    private Coupon coupon;
    /**
     * Defaults to false. The adapter's tap handler sets it on exactly one item in a list at a
     * time.
     */
    private boolean is_select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getMrp() {
        return mrp;
    }

    public String getTax() {
        return tax;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFinal_mrp() {
        return final_mrp;
    }

    public String getValidity() {
        return validity;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    /** The coupon itself: type 1 flat, 2 percent; target type 1 typed by code, 2 listed. */
    public static class Coupon implements Serializable {
        private String id;
        private String coupon_title;
        private String coupon_type;
        private String coupon_value;
        private String target_type;

        public String getId() {
            return id;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public String getTarget_type() {
            return target_type;
        }
    }
}
