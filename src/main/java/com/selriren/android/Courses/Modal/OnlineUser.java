/*
 * Holds one user's presence record as plain public fields. The full constructor fills every field
 * except interact, which stays null until it is set directly.
 */
package com.selriren.android.Courses.Modal;

/**
 * The signed-in user's presence node, User/<uid>, in the live chat database.
 */
public class OnlineUser {
    public String name;
    public String profile_picture;
    public String is_active;
    public String online;
    public String id;
    public String mobile;
    public String is_chat_locked;
    /**
     * date is a boxed Long, so it can be null, as it is after the no-argument constructor.
     */
    public Long date;
    public String interact;

    public OnlineUser() {
    }

    public OnlineUser(String name, String profile_picture, String is_active, String online, String id, String mobile,
                      String is_chat_locked, Long date) {
        this.name = name;
        this.profile_picture = profile_picture;
        this.is_active = is_active;
        this.online = online;
        this.id = id;
        this.mobile = mobile;
        this.is_chat_locked = is_chat_locked;
        this.date = date;
    }

    /**
     * Returns the lock flag as stored text rather than a boolean, so callers have to compare
     * strings.
     */
    public String getIs_chat_locked() {
        return is_chat_locked;
    }
}
