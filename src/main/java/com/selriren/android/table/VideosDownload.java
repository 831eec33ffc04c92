package com.selriren.android.table;

// A downloaded video, audio or YouTube video (type) of a user, and how far it was played.
public class VideosDownload {
    private String video_id;
    private String user_id;
    private String type;
    private String toal_downloadlocale;
    private String video_status;
    private String videotime;
    private String is_complete;
    private long videoCurrentPosition;

    public String getToal_downloadlocale() {
        return toal_downloadlocale;
    }

    public String getVideo_status() {
        return video_status;
    }

    public String getVideotime() {
        return videotime;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public long getVideoCurrentPosition() {
        return videoCurrentPosition;
    }
}
