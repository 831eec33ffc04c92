/*
 * Holds one chat message as public fields. The empty constructor gives object mappers that build
 * by reflection something to call, and the two filled constructors set the common fields for a new
 * message. Only the nine-argument constructor also sets is_active and profile_picture. Neither
 * sets firebase_id, pin or locked_user_id, which stay null until assigned.
 */
package com.selriren.android.Model;

/**
 * One chat message, as kept in Firebase, sent over MQTT and shown by the chat adapters.
 */
public class chatPojo {
    public String id;
    public String message;
    public String name;
    /**
     * A boxed Long, so a message without a date holds null, and unboxing getDate() into a long
     * would then throw NullPointerException.
     */
    public Long date;
    public String is_active;
    public String profile_picture;
    public String platform;
    public String type;
    public String course_id;
    public String firebase_id;
    public String pin;
    public String locked_user_id;

    public chatPojo() {
    }

    public chatPojo(String id, String message, String name, Long date, String is_active, String profile_picture,
                    String platform, String type, String course_id) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.date = date;
        this.is_active = is_active;
        this.profile_picture = profile_picture;
        this.platform = platform;
        this.type = type;
        this.course_id = course_id;
    }

    public chatPojo(String id, String message, String name, Long date, String platform, String type, String course_id) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.date = date;
        this.platform = platform;
        this.type = type;
        this.course_id = course_id;
    }

    public String getType() {
        return type;
    }

    public String getIs_active() {
        return is_active;
    }

    public Long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
