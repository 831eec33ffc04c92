/*
 * Counts down a shared IntRef once per timer run, keeping the send icon and message field disabled
 * with the seconds left as the hint. When the count hits zero it cancels its Timer and re-enables
 * both views.
 */
package com.selriren.android.player

import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class EnableDisableMsgETTask internal constructor(
    val count: Ref.IntRef,
    val youtube: LiveStreamingYoutube,
    val timer: Timer
) : TimerTask() {
    override fun run() {
        count.element--
        youtube.runOnUiThread {
            youtube.ivSend!!.isClickable = false
            youtube.ivSend!!.isEnabled = false
            youtube.etMessage!!.isClickable = false
            youtube.etMessage!!.isEnabled = false
            // Single digits get a leading zero: count 7 shows "Wait for 00:07", count 12 shows
            // "Wait for 00:12".
            if (count.element >= 10) youtube.etMessage!!.hint =
                "Wait for 00:" + count.element else youtube.etMessage!!.hint =
                "Wait for 00:0" + count.element
        }
        if (count.element == 0) {
            timer.cancel()
            youtube.runOnUiThread {
                youtube.ivSend!!.isClickable = true
                youtube.ivSend!!.isEnabled = true
                youtube.etMessage!!.isEnabled = true
                youtube.etMessage!!.isClickable = true
                youtube.etMessage!!.hint = "Type something..."
            }
        }
    }
}
