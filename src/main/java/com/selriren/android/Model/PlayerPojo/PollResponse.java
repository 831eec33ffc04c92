package com.selriren.android.Model.PlayerPojo;

/**
 * The poll server's reply: data.message is the poll with its counts.
 */
public class PollResponse {
    public String type;
    public PollResponseData data;

    public PollResponseData getData() {
        return data;
    }
}
