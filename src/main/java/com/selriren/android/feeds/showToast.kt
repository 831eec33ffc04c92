package com.selriren.android.feeds

import android.content.Context
import android.widget.Toast

/** Shows a short toast with [msg]. */
fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOn")
fun showToast(ctx: Context, msg: String) {
    ctx.showToast(msg)
}
