package com.selriren.android;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * Holds the XMPP connection of the live chat; disconnect() closes it.
 */
public class XmppManager {
    private XMPPTCPConnection connection;

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public void disconnect() {
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        connection = null;
    }
}
