package com.selriren.android.Model.PlayerPojo;

/**
 * add_video_index's reply: the stored bookmark.
 */
public class Addindex {
    public String status;
    public String message;
    public VideoTimeFramePojo data;
}
