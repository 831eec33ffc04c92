/*
 * Holds a review list reply: status and message, with data as the list of Review entries. The
 * reply has getters and setters, while Review only has getters, so its name, rating and text are
 * set when the reply is parsed.
 */
package com.selriren.android.Model.ZoomModel;

import java.io.Serializable;
import java.util.List;

/**
 * A course_review_list reply: the reviews of a course.
 */
public class CourseReviewDetail implements Serializable {
    private String status;
    private String message;
    private List<Review> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Review> getData() {
        return data;
    }

    public void setData(List<Review> data) {
        this.data = data;
    }

    /** One review: who wrote it, the stars given and the text. */
    public static class Review implements Serializable {
        private String name;
        /**
         * The rating is kept as text, so a caller parses it before any numeric use, such as
         * drawing a star count.
         */
        private String rating;
        private String text;

        public String getName() {
            return name;
        }

        public String getRating() {
            return rating;
        }

        public String getText() {
            return text;
        }
    }
}
