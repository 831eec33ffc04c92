/*
 * Counts down a shared IntRef once per timer run, keeping the love reaction button disabled with a
 * small-text two-digit countdown. At zero it cancels its Timer and restores the enabled, clickable
 * large heart.
 */
package com.selriren.android.player

import android.util.TypedValue
import com.selriren.android.R
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class TimerForEmojiClickTask internal constructor(
    private val count: Ref.IntRef,
    val youtube: LiveStreamingYoutube,
    val timer: Timer
) : TimerTask() {

    override fun run() {

        count.element--
        youtube.runOnUiThread {
            youtube.loveImage.isClickable = false
            youtube.loveImage.isEnabled = false
            youtube.loveImage.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                youtube.resources.getDimension(R.dimen.text_reaction_small)
            )
            // Pads to two digits: count 9 shows "09", count 15 shows "15".
            if (count.element >= 10) youtube.loveImage.text =
                "" + count.element else youtube.loveImage.text = "0" + count.element
        }
        // This check runs on the timer thread right after the decrement, so the restoring block is
        // queued after that run's countdown update.
        if (count.element == 0) {
            timer.cancel()
            youtube.runOnUiThread {
                youtube.loveImage.isEnabled = true
                youtube.loveImage.isClickable = true
                youtube.loveImage.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    youtube.resources.getDimension(R.dimen.text_reaction_large)
                )
                youtube.loveImage.text = "❤️"
            }
        }
    }
}
