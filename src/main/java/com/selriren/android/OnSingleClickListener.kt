package com.selriren.android

import android.os.SystemClock
import android.view.View

/**
 * A click listener that runs its action once per tap: taps within a second of the last one that
 * ran are ignored.
 */
class OnSingleClickListener(private val onSingleClick: () -> Unit) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 1000L && lastClickTime != 0L) return
        lastClickTime = now
        onSingleClick()
    }
}
