package com.selriren.android.Model;

/**
 * A timestamp bookmark of a video: its id on the server and the time in milliseconds.
 */
public class Bookmark {
    public String id;
    public String time;
    public String info;
}
