/*
 * Each pair of methods checks for, or loads, a row by item id and user with the type fixed, so a
 * video, an audio and a YouTube entry with the same id never match each other.
 */
package com.selriren.android.Room;

import com.selriren.android.table.VideosDownload;

// One table for downloaded videos, audios and YouTube videos, told apart by type.
public class VideoDownloadDao {
    /**
     * Arguments bind in order, so they must be passed as id, userId, type.
     */
    private static final String BY_ID = "video_id = ? AND user_id = ? AND type = ?";
    private final UtkashRoom db;

    VideoDownloadDao(UtkashRoom db) {
        this.db = db;
    }

    public boolean isvideo_exit(String id, String userId) {
        return db.exists(VideosDownload.class, BY_ID, id, userId, "video");
    }

    public VideosDownload getvideo_byuserid(String id, String userId) {
        // Returns the earliest stored matching row, or null when there is none.
        return db.first(VideosDownload.class, BY_ID, id, userId, "video");
    }

    public boolean isvideo_exit_for_audio(String id, String userId) {
        return db.exists(VideosDownload.class, BY_ID, id, userId, "audio");
    }

    public VideosDownload getvideo_byuserid_for_audio(String id, String userId) {
        return db.first(VideosDownload.class, BY_ID, id, userId, "audio");
    }

    public boolean isvideo_exit_for_youtube(String id, String userId) {
        return db.exists(VideosDownload.class, BY_ID, id, userId, "youtube");
    }

    public VideosDownload getvideo_byuserid_for_youtube(String id, String userId) {
        return db.first(VideosDownload.class, BY_ID, id, userId, "youtube");
    }
}
