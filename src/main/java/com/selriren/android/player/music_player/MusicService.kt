package com.selriren.android.player.music_player

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Plays a course's audio tracks. Screens listen for MUSIC_PLAYER_ACTION broadcasts and read
 * isAudioPlaying to redraw their lists while a track plays.
 */
class MusicService : Service() {
    companion object {
        val MUSIC_PLAYER_ACTION = "com.selriren.android.MUSIC_PLAYER_ACTION"
        var isAudioPlaying = false
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
