/*
 * Models the reply as a tree of public static classes with public fields. Metadata holds Data,
 * Data holds VideoMeta, and VideoMeta holds VideoSettings. Any list or object absent from the
 * reply stays null, so check each level before reading below it.
 */
package com.selriren.android.Model.PlayerPojo;

import java.util.List;

/**
 * get_content_meta's reply: index, bookmarks, notes, polls, chat settings and the video's settings.
 */
public class Metadata {
    public String status;
    public Data data;

    public static class Data {
        public List<VideoTimeFramePojo> index;
        public List<VideoTimeFramePojo> bookmark;
        public List<Pdf> pdf;
        public List<Polldata> poll;
        public LiveChat live_chat;
        public VideoMeta video;
    }

    public static class VideoMeta {
        public String p_chat_user;
        public String video_length;
        public VideoSettings data;
    }

    public static class VideoSettings {
        public String public_chat;
        public String vod_chat;
    }
}
