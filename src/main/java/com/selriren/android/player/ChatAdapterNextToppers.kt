package com.selriren.android.player

import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.chatPojo

/**
 * The live chat as the NextToppers brand shows it; it behaves as ChatAdapter.
 */
class ChatAdapterNextToppers(
    activity: LiveStreamingYoutube,
    mode: String,
    list: ArrayList<chatPojo>,
    leftMenu: LeftMenu?
) : ChatAdapter(activity, mode, list, leftMenu)
