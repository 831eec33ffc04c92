package com.selriren.android.Model;

/**
 * The signed-in user's node under User/ in the live chat database.
 */
public class ChatUser {
    public String name;
    public String profile_picture;
    public String online;
    public String is_chat_locked;
    public String id;
    public String mobile;
    public String interact;
}
