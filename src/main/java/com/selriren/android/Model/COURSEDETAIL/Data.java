/*
 * Groups the parts of a course-detail reply. Gson binds course_detail, instalment and
 * subscription_all_data through their annotations and binds tiles by its field name, and each part
 * stays null when its key is absent. CourseDetailData, TilesItem and InstallmentResponse are
 * Serializable as well, so this object can be serialized along with the parent that holds it.
 */
package com.selriren.android.Model.COURSEDETAIL;

import com.google.gson.annotations.SerializedName;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of get_course_detail: the course detail, its tiles, the instalment plan and the subscription data.
 */
public class Data implements Serializable {
    @SerializedName("course_detail")
    private CourseDetailData courseDetail;
    /**
     * An empty JSON array gives an empty list, while a missing key gives null. Check for null
     * before iterating.
     */
    private List<TilesItem> tiles;
    @SerializedName("instalment")
    private InstallmentResponse instalment;
    @SerializedName("subscription_all_data")
    private SubscriptionAllData subscriptionAllData;

    public CourseDetailData getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetailData courseDetail) {
        this.courseDetail = courseDetail;
    }

    public List<TilesItem> getTiles() {
        return tiles;
    }

    public void setTiles(List<TilesItem> tiles) {
        this.tiles = tiles;
    }

    public InstallmentResponse getInstalment() {
        return instalment;
    }

    public void setInstalment(InstallmentResponse instalment) {
        this.instalment = instalment;
    }

    public SubscriptionAllData getSubscriptionAllData() {
        return subscriptionAllData;
    }

    public void setSubscriptionAllData(SubscriptionAllData subscriptionAllData) {
        this.subscriptionAllData = subscriptionAllData;
    }
}
