package com.selriren.android.Model;

import java.io.Serializable;

// An EMI of a course that is due: expiry_date in epoch seconds, url of its invoice.
public class DueEmiTable implements Serializable {
    private String course_id;
    private String expiry_date;
    private String url;

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getUrl() {
        return url;
    }
}
