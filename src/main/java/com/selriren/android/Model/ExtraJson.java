package com.selriren.android.Model;

import java.io.Serializable;

/**
 * Extra fields of a course sent in its "extra_json" object.
 */
public class ExtraJson implements Serializable {
    private String course_type;
    private String book_type;

    public ExtraJson(String course_type, String book_type) {
        this.course_type = course_type;
        this.book_type = book_type;
    }
}
