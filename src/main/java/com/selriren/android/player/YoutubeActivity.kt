/*
 * Shows the activity_youtube layout and keeps a reference to its YouTube player view. The lateinit
 * field is set in onCreate, so reading it earlier throws.
 */
package com.selriren.android.player

import android.os.Bundle
import com.selriren.android.R
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubeActivity : AppCompatActivity() {
    lateinit var youtubePlayerView: YouTubePlayerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)

        youtubePlayerView = findViewById(R.id.youtube_player_view)
    }
}
