package com.selriren.android.socket.models;

import java.io.Serializable;

/**
 * One message of a course's group-chat tile (the tile meta's "list").
 */
public class ChatModel implements Serializable {
    private String name;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
