package com.selriren.android.Model.COURSEDETAIL;

import java.io.Serializable;

/**
 * A course as get_course_detail answers it: its detail and its tiles.
 * Passed to the purchase screen as the "single_study" extra.
 */
public class CourseDetail implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
