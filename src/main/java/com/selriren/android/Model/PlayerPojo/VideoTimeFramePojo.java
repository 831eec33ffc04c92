package com.selriren.android.Model.PlayerPojo;

/**
 * A timestamp in a video (index entry or bookmark): id, time in milliseconds and its title.
 */
public class VideoTimeFramePojo {
    public String id;
    public String time;
    public String info;
    public String video_id;
}
