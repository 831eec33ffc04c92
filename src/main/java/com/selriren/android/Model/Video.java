/*
 * Holds one content entry. Private fields carry the server's values behind getters, while setters
 * write the locally merged state: status, time, download flag and current position. The public
 * fields below and the nested PayloadData carry what the live-class screen needs. The whole object
 * is Serializable, so an entry can be handed between screens in one piece.
 */
package com.selriren.android.Model;

import java.io.Serializable;

/**
 * One video/file entry of a course's content list (get_master_data "list"), with the local
 * download state merged in by the course screen.
 */
public class Video implements Serializable {
    private String id;
    private String title;
    private String file_type;
    private String video_type;
    private String is_download;
    private String is_download_available;
    private String video_status;
    private String videotime;
    private boolean video_download;
    private long video_currentpos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getVideo_type() {
        return video_type;
    }

    /**
     * The getter is spelled with a capital D, but it returns is_download.
     */
    public String getIs_Download() {
        return is_download;
    }

    public String getIs_download_available() {
        return is_download_available;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public void setVideo_download(boolean video_download) {
        this.video_download = video_download;
    }

    public void setVideo_currentpos(long video_currentpos) {
        this.video_currentpos = video_currentpos;
    }

    // live class screen (autoplay of the next video)
    public String is_locked;
    public String chat_node;
    public String thumbnail_url;
    public String file_url;
    public String is_chat_lock;
    public String start_date;
    public String is_bookmarked;
    public String is_live;
    public String live_status;
    public String is_drm;
    public String vdc_id;
    public PayloadData payloadData;

    /**
     * Holds the course, tile and tile type an entry belongs to. It must stay Serializable, because
     * serializing a Video with a non-null payloadData whose class is not Serializable throws
     * NotSerializableException.
     */
    public static class PayloadData implements Serializable {
        public String course_id;
        public String tile_id;
        public String tile_type;
    }
}
