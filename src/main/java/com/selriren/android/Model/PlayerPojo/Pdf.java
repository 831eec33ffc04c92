package com.selriren.android.Model.PlayerPojo;

/**
 * A note (PDF) of a video.
 */
public class Pdf {
    public String id;
    public String title;
    public String file_url;
}
