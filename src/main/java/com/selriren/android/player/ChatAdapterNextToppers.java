package com.selriren.android.player;

import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.chatPojo;

import java.util.ArrayList;

/**
 * The live chat as the NextToppers brand shows it; it behaves as ChatAdapter.
 */
public class ChatAdapterNextToppers extends ChatAdapter {
    public ChatAdapterNextToppers(LiveStreamingYoutube activity, String mode, ArrayList<chatPojo> list, LeftMenu leftMenu) {
        super(activity, mode, list, leftMenu);
    }
}
