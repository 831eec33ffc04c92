/*
 * Holds an author's title and is Serializable, so it travels inside a serialized CourseDetailData.
 */
package com.selriren.android.Model.COURSEDETAIL;

import java.io.Serializable;

/**
 * Author of a course ("course_detail.author").
 */
public class Author implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
