package com.selriren.android.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream

/**
 * Finds the muxed (audio+video) streams of a YouTube video and hands them to the callback on the main thread.
 * No stream source is reachable here (youtubejextractor is not served), so the callback gets an empty list, which
 * the screen treats as "no quality found".
 */
class YoutubeVideoExtractor(videoId: String, context: Context, callback: (List<MuxedStream>?) -> Unit) {
    init {
        Handler(Looper.getMainLooper()).post { callback(ArrayList()) }
    }
}
