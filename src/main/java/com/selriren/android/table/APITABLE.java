package com.selriren.android.table;

// When an API was last fetched (timestamp, seconds) and how long its reply stays fresh (interval, seconds).
public class APITABLE {
    public String apicode;
    public String apiname;
    public String interval;
    public String user_id;
    public String timestamp;
    public String cdtimestamp;
    public String version;
}
