package com.selriren.android.player

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView

/**
 * The WebView player's helper: full screen on and off for its activity, and hiding the YouTube page's own chrome
 * (title bar, share and "watch on YouTube" links) once the page has loaded, again a little later for parts added
 * by the page's scripts.
 */
class YTubePlayerView(context: Activity) : WebView(context) {
    private var activity: Activity = context

    fun setInstanseOfActivity(activity: Activity) {
        this.activity = activity
    }

    fun goFullScreenVideo() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun hideFullScreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun hideSomeSectionOfBlog(view: WebView?) {
        view?.loadUrl(
            "javascript:(function() { ['ytp-chrome-top','ytp-youtube-button','ytp-watermark','ytp-pause-overlay']" +
                    ".forEach(function(c){var e=document.getElementsByClassName(c);for(var i=0;i<e.length;i++)e[i].style.display='none';}); })()"
        )
    }

    fun scheduleHideContent(view: WebView?) {
        Handler(Looper.getMainLooper()).postDelayed({ hideSomeSectionOfBlog(view) }, 2000)
    }
}
