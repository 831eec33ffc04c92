/*
 * Holds the signed-in user's profile. Most fields are private with getters, and @SerializedName
 * maps the JSON keys profile_picture and device_id onto camel-case fields, so stored or received
 * JSON must use those snake-case keys. c_code, device_type and device_tokken are public and read
 * by name, and mobile is the one field with a setter.
 */
package com.selriren.android.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, kept as JSON in SharedPreference ("loggedInUser").
 */
public class User {

    private String id;
    private String name;
    private String email;
    private String mobile;
    private String username;
    @SerializedName("profile_picture")
    private String profilePicture;
    @SerializedName("device_id")
    private String deviceId;
    public String c_code;
    public String device_type;
    public String device_tokken;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCCode() {
        return c_code;
    }
}
