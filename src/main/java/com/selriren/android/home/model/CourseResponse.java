package com.selriren.android.home.model;

import com.selriren.android.Model.Courselist;

import java.util.List;

/**
 * Reply of get_courses: one page of courses and the page size.
 */
public class CourseResponse {
    private List<Courselist> data;
    private int limit;

    public List<Courselist> getData() {
        return data;
    }

    public int getLimit() {
        return limit;
    }
}
