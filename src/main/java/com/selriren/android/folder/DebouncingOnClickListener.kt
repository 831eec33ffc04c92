package com.selriren.android.folder

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores taps coming within [interval] ms of the last tap it handled.
 */
class DebouncingOnClickListener(private val interval: Long, private val onClick: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onClick.invoke(v)
    }
}
