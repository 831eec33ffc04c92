package com.selriren.android.Model.PlayerPojo;

/**
 * get_content_meta's live_chat: Firebase or MQTT chat, the broker and its topics, the poll server.
 */
public class LiveChat {
    public String is_firebase;
    public String listenUrl;
    public String publishUrl;
    public String subscribeUrl;
    public String port;
    public String chat_node;
    public String setting_node;
    public String type;
    public String emoji_type;
    public String pollSocketUrl;
}
