package com.selriren.android.Model.PlayerPojo;

/**
 * A doubt of the live class, with its up-votes.
 */
public class DoubtItemData {
    public String id;
    public String user_id;
    public String name;
    public String message;
    public String upvote_count;
    public String is_upVoted;
}
