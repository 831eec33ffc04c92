/*
 * A user's YouTube playback record: the video, its saved position youtubetime (a long), and
 * isaudio.
 */
package com.selriren.android.table;

public class YoutubePlayerTable {
    public String youtubeid;
    public long youtubetime;
    public String isaudio;
    public String videoid;
    public String videoname;
    public String userid;
}
