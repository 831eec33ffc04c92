package com.selriren.android.Coupon.Models;

import java.util.List;

/** A coupon the user holds, with the courses it applies to; end is in epoch seconds. */
public class Available {
    private String coupon_type;
    private String coupon_value;
    private String end;
    private List<CoursesCoupon> courses;

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getEnd() {
        return end;
    }

    public List<CoursesCoupon> getCourses() {
        return courses;
    }
}
