package com.selriren.android.Model.PlayerPojo;

/**
 * A poll message (MQTT "poll" and the poll server's data).
 */
public class PollResponseData {
    public String type;
    public Polldata message;
}
