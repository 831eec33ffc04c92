package com.selriren.android.table;

// course_or_book: "1" for the course and book store banners.
public class BannerListTable {
    public String user_id;
    public String course_or_book;
    public String banner_url;
}
