/*
 * Keeps a saved playback time for each video, user and isaudio value. isUserExist tells whether
 * that row exists, updateTime rewrites its youtubetime, and addVideo inserts a new row.
 */
package com.selriren.android.Room;

import android.content.ContentValues;

import com.selriren.android.table.YoutubePlayerTable;

public class YoutubeDao {
    private static final String BY_VIDEO = "videoid = ? AND userid = ? AND isaudio = ?";
    private final UtkashRoom db;

    YoutubeDao(UtkashRoom db) {
        this.db = db;
    }

    public boolean isUserExist(String videoId, String userId, String isaudio) {
        return db.exists(YoutubePlayerTable.class, BY_VIDEO, videoId, userId, isaudio);
    }

    /**
     * Changes nothing when no row matches, so a first position needs addVideo; the time is stored
     * as a long.
     */
    public void updateTime(long youtubetime, String videoId, String userId, String isaudio) {
        ContentValues values = new ContentValues();
        values.put("youtubetime", youtubetime);
        db.update(YoutubePlayerTable.class, values, BY_VIDEO, videoId, userId, isaudio);
    }

    public void addVideo(YoutubePlayerTable youtubePlayerTable) {
        db.insert(youtubePlayerTable);
    }
}
