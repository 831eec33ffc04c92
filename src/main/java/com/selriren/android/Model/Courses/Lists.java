/*
 * Represents one content entry whose list field holds child entries of the same type, so a single
 * reply yields a folder tree of any depth. Every field has a getter and setter. video_download and
 * video_currentpos are primitives, so an entry with no merged state reads false and 0.
 * video_status and video_time read null in that case.
 */
package com.selriren.android.Model.Courses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a content list (a video, a PDF, a test, or a folder holding its own "list").
 * The video_* fields carry the local download state merged in from the store.
 */
public class Lists implements Serializable {
    private String id;
    private String title;
    private String file_type;
    private String video_type;
    private String file_url;
    private String is_download_available;
    /**
     * Holds the child entries of a folder. It is null for an entry without children or when the
     * key is missing. A recursive walk through getList() must stop at null instead of iterating
     * it.
     */
    private ArrayList<Lists> list;
    private boolean video_download;
    private String video_status;
    private String video_time;
    /**
     * Playback position, held as a long. It stays 0 until setVideo_currentpos is called, so 0
     * cannot tell "never merged" apart from "at the start".
     */
    private long video_currentpos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getIs_download_available() {
        return is_download_available;
    }

    public void setIs_download_available(String is_download_available) {
        this.is_download_available = is_download_available;
    }

    public ArrayList<Lists> getList() {
        return list;
    }

    public void setList(ArrayList<Lists> list) {
        this.list = list;
    }

    public boolean getVideo_download() {
        return video_download;
    }

    public void setVideo_download(boolean video_download) {
        this.video_download = video_download;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public long getVideo_currentpos() {
        return video_currentpos;
    }

    public void setVideo_currentpos(long video_currentpos) {
        this.video_currentpos = video_currentpos;
    }
}
