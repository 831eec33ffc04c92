package com.selriren.android.Model;

/**
 * What a poll answer records under Poll/<key>/users/<uid>.
 */
public class SendUserData {
    public String name;
    public String answer;
    public String timeleft;
    public String id;
}
