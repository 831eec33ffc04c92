/*
 * One history entry of a user: video id and name, type, YouTube URL, tile and course ids, and
 * current_time.
 */
package com.selriren.android.table;

public class UserHistroyTable {
    public String video_id;
    public String video_name;
    public String type;
    public String youtube_url;
    public String tileid;
    public String user_id;
    public String course_id;
    public String current_time;
}
