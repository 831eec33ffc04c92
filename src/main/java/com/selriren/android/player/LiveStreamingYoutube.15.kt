/*
 * Hosts a single video and plays it through one of three players: the iframe YouTubePlayerView, a
 * WebView set up by initPlayerWebView, or an ExoPlayer fed a stream URL taken from the extracted
 * muxed streams. onResume runs each time the screen comes back: it blocks audio capture, restores
 * the user id, registers a call-state listener that pauses playback, then rebuilds a player once
 * if isLoadvedio was raised. The iframe path runs initYoutubePlayer, then initiallizePlayer, which
 * builds the listener, then ifram, which initializes the view with that listener. Bookmark adds
 * and deletes both go through BookMarkApi, which keeps its arguments in fields and fires the
 * network request.
 */
package com.selriren.android.player

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.Bookmark
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.util.Locale
import java.util.concurrent.TimeUnit

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack,
    OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    /**
     * Filled by initPlayerYoutube with the streams the extractor returns, and cleared at the start
     * of each run so entries never pile up across runs.
     */
    var listVideosYoutube: MutableList<MuxedStream>? = ArrayList()

    /**
     * Reset to the wall-clock milliseconds on every resume.
     */
    private var currentTime: Long = 0

    /**
     * Raised by InitYoutubePlayer3 and lowered by the next onResume, which then rebuilds a player
     * once, choosing the WebView or the iframe player by islive.
     */
    private var isLoadvedio = false

    var url: String? = null

    /**
     * The resume time in milliseconds, written as a decimal string.
     */
    private var starttime: String? = null
    /**
     * Only the value "4", ignoring case, sends onResume down the WebView path.
     */
    private var islive: String? = null


    var refreshUrl: ImageView? = null
    private var networkCall: NetworkCall? = null

    /**
     * These three fields keep the last arguments given to BookMarkApi after that call returns.
     */
    private var time: String? = null
    private var info_2: String? = null
    private var state: String? = null

    private var fullscreen: ImageView? = null
    private var i = 0
    private var linearLayout: LinearLayout? = null
    private var llll: LinearLayout? = null
    private var newYoutubePlayer: RelativeLayout? = null
    private var play: Button? = null
    var progressBar: ProgressBar? = null
    private var relativeLYoutubeLogo: FrameLayout? = null
    private var relativeLayout: RelativeLayout? = null
    private var relativeLayout1: RelativeLayout? = null
    /**
     * Must be set before the player becomes ready or before initPlayerYoutube runs, because both
     * read it with !!.
     */
    private var videoId: String? = null
    private var youTubePlayerListener: AbstractYouTubePlayerListener? = null
    /**
     * Null until onReady fires. The relativeLayout click reads it with !!, so the player must be
     * ready before that tap.
     */
    private var youTubePlayerNew: YouTubePlayer? = null
    private var youtubePlayerView: WebView? = null
    var youtube_player_view: YouTubePlayerView? = null

    /**
     * The request goes out with an empty parameter string and both boolean flags false. time,
     * info_2 and state are stored first, so they are in place before the request starts.
     */
    private fun BookMarkApi(id: String, time: String, info_2: String, state: String) {
        this.time = time
        this.info_2 = info_2
        this.state = state
        networkCall!!.NetworkAPICall(
            "https://api.backend.example/index.php/data_model/poll/add_video_index",
            "", false, false
        )
    }

    /**
     * Splits the value into hours, leftover minutes and leftover seconds, e.g. 3,725,000 ms gives
     * hours 1, minutes 62-60=2, seconds 3725-3720=5, so "01:02:05". Anything under 1 ms, negatives
     * included, gives "00:00:00". Hours are not wrapped at 24, so 100 hours prints "100:00:00".
     */
    private fun formattedTime(millis: Long): String {
        return if (millis < 1L) {
            "00:00:00"
        } else {
            String.format(
                Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            )
        }
    }


    /**
     * Only true pauses playback. The work is posted to the UI thread, so pausePlayer runs there no
     * matter which thread reports the call state.
     */
    fun oncall(b: Boolean) {
        runOnUiThread(Runnable {
            if (b) {
                pausePlayer()
            }
        })
    }

    /**
     * Bound to relativeLayout1, the cover that is shown when a video ends. A tap swaps in the
     * WebView player and hides the ExoPlayer view, the spinner and the cover itself.
     */
    internal inner class InitYoutubePlayer3 : View.OnClickListener {
        override fun onClick(view: View) {
            isLoadvedio = true
            initPlayerWebView()
            youtubePlayerView!!.visibility = View.VISIBLE
            playerView!!.visibility = View.GONE
            progressBar!!.visibility = View.GONE
            relativeLayout1!!.visibility = View.GONE
        }
    }

    /**
     * Shows the controls row and, if present, the fullscreen button, then plays and toggles
     * fullscreen. The toggle fires the FullscreenListener registered in ifram.
     */
    internal inner class InitYoutubePlayer1 : View.OnClickListener {
        override fun onClick(view: View) {
            linearLayout!!.visibility = View.VISIBLE
            if (fullscreen != null) fullscreen!!.visibility = View.VISIBLE
            youTubePlayerNew!!.play()
            youTubePlayerNew!!.toggleFullscreen()
        }
    }

    internal inner class InitYoutubePlayer2 : View.OnClickListener {
        // Consumes taps on the cover placed over the YouTube logo.
        override fun onClick(view: View) {
        }
    }

    override fun onResume() {
        super.onResume()
        currentTime = System.currentTimeMillis()
        starttime = System.currentTimeMillis().toString()
        // From API 29 on, this forbids other apps from capturing this app's audio and mutes the
        // microphone, again on every resume.
        val mAudioManager = getSystemService(AudioManager::class.java) as AudioManager
        if (Build.VERSION.SDK_INT >= 29) {
            mAudioManager.allowedCapturePolicy = AudioAttributes.ALLOW_CAPTURE_BY_NONE
            mAudioManager.isMicrophoneMute = true
        }

        try {
            // An empty or "0" global id is replaced by the stored logged-in user's id, both in the
            // field and through setUserId.
            if (MakeMyExam.userId.equals("", ignoreCase = true) ||
                MakeMyExam.userId.equals("0", ignoreCase = true)
            ) {
                MakeMyExam.userId = SharedPreference.getInstance().loggedInUser.id
                MakeMyExam.setUserId(SharedPreference.getInstance().loggedInUser.id)
            }

            // Uses TelephonyManager's call states: 1 is ringing and 2 is off-hook, and both pause
            // playback; 0 is idle and sets the audio mode back to normal. A new listener is
            // registered on every resume.
            val phoneStateListener = object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, incomingNumber: String) {

                    if (state == 1) {
                        oncall(true)
                    }
                    if (state == 2) {
                        oncall(true)
                    }
                    if (state == 0) {
                        oncall(false)
                        var systemService = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
                        systemService.mode = AudioManager.MODE_NORMAL
                    }
                }
            }
            (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE
            )
        } catch (e: Exception) {
            // Any exception from the id lookup or the registration is only printed, and the player
            // setup below still runs.
            e.printStackTrace()
        }

        handleIsAudio()
        if (isLoadvedio) {
            isLoadvedio = false
            // Any other islive value, null included, takes the iframe branch below.
            if (islive != null && !TextUtils.isEmpty(
                    islive
                ) && islive.equals("4", ignoreCase = true)
            ) {
                initPlayerWebView()
                youtubePlayerView!!.visibility = View.VISIBLE
                playerView!!.visibility = View.GONE
                progressBar!!.visibility = View.GONE
            } else {
                newYoutubePlayer!!.visibility = View.VISIBLE
                youtubePlayerView!!.visibility = View.GONE
                playerView!!.visibility = View.GONE
                progressBar!!.visibility = View.GONE
                initYoutubePlayer()
            }
        }


    }

    private fun initYoutubePlayer() {
        // A stored control setting of "0" shows the frame over the YouTube logo, whose click
        // handler swallows taps. Any other value hides it.
        if (SharedPreference.getInstance().getString("youtube_player_control").equals("0", true)) {
            if(relativeLYoutubeLogo != null)
            relativeLYoutubeLogo!!.visibility = View.VISIBLE
        } else {
            if(relativeLYoutubeLogo != null)
            relativeLYoutubeLogo!!.visibility = View.GONE
        }
        relativeLayout!!.setOnClickListener(InitYoutubePlayer1())
        relativeLYoutubeLogo!!.setOnClickListener(InitYoutubePlayer2())
        relativeLayout1!!.setOnClickListener(InitYoutubePlayer3())
        // Restarts from zero seconds. Before onReady the player is null, so the tap does nothing.
        refreshUrl!!.setOnClickListener {
            if (youTubePlayerNew != null) {
                youTubePlayerNew!!.seekTo(0f)
                youTubePlayerNew!!.play()
            }
        }
        initiallizePlayer()
    }

    private fun initiallizePlayer() {
        youtube_player_view = findViewById(R.id.youtube_player2)
        // Registers the player view as an observer of the activity lifecycle, so the view follows
        // the activity's lifecycle.
        lifecycle.addObserver(youtube_player_view!!)
        // The spinner stays up until onReady or onError hides it.
        progressBar!!.visibility = View.VISIBLE
        youTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                // Starts the video at 0 seconds, and keeps the player in youTubePlayerNew for the
                // click handlers.
                youTubePlayer.loadVideo(videoId!!, 0f)
                youTubePlayerNew = youTubePlayer
                youtube_player_view?.visibility = View.VISIBLE
                progressBar!!.visibility = View.GONE
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                // Compares the state's enum name as text. ENDED shows the replay icon and the
                // cover; every other state hides both.
                if (state.name== "ENDED") {
                    relativeLayout1!!.visibility = View.VISIBLE
                    refreshUrl!!.visibility = View.VISIBLE
                } else {
                    refreshUrl!!.visibility = View.GONE
                    relativeLayout1!!.visibility = View.GONE
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
                progressBar!!.visibility = View.GONE
            }

        }
        ifram()
    }

    private fun ifram() {
        // controls(1) shows the player's own controls, fullscreen(1) enables its fullscreen
        // button, and rel and list are set to 0 and empty.
        val options: IFramePlayerOptions = IFramePlayerOptions.Builder().controls(1)
            .rel(0).list("").origin("https://www.youtube.com/embed").fullscreen(1).build()
        youtube_player_view!!.addFullscreenListener(object : FullscreenListener {
            override fun onEnterFullscreen(
                fullscreenView: View,
                exitFullscreen: () -> Unit
            ) {
                // The fullscreen view is kept in view, so onExitFullscreen can remove that same
                // child.
                view = fullscreenView
                youtube_player_view!!.addView(fullscreenView)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                setFullscreen(true)
            }

            override fun onExitFullscreen() {
                youtube_player_view!!.removeView(view)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                setFullscreen(false)
            }
        })
        // Automatic initialization is turned off, so the initialize call below is the one that
        // applies these options and the listener built in initiallizePlayer.
        youtube_player_view!!.enableAutomaticInitialization = false
        val listener: YouTubePlayerListener = youTubePlayerListener!!
        youtube_player_view!!.initialize(listener, false, options)
    }


    private fun initPlayerYoutube() {

        // Picks the lowest quality and plays it. For labels "720p", "360p" and "144p", height ends
        // at 144 and the 144p stream is played. A height of 0 marks "not set yet". Every label
        // must be numeric once "p" is removed. An empty list plays nothing, and a null list
        // throws.
        listVideosYoutube!!.clear()
        YoutubeVideoExtractor(videoId!!, this) { list: List<MuxedStream>? ->
            runOnUiThread {
                var height = 0
                for (item in list!!) {
                    listVideosYoutube!!.add(item)
                    if (height == 0)
                        height = item.qualityLabel.replace("p", "").toInt()
                    else
                        if (height > item.qualityLabel.replace("p", "").toInt())
                            height =
                                item.qualityLabel.replace("p", "").toInt()
                }
                if (listVideosYoutube!!.size > 0) {
                    for (video in listVideosYoutube!!) {
                        if (video.qualityLabel.replace("p", "")
                                .equals(height.toString(), ignoreCase = true)
                        ) {
                            val url = video.url
                            playVideo(url)
                            break
                        }
                    }
                }
            }
        }
    }

    private var playerView: PlayerView? = null
    var view : View? = null
    lateinit var listener: Player.Listener

    /**
     * Builds a new ExoPlayer on each call, with 10-second seek steps, and starts it at
     * playPosition. listener is lateinit, so it must be assigned before this runs or addListener
     * throws. The screen is kept on while the view holds the player.
     */
    private fun playVideo(url: String) {
        ExoPlayer.Builder(this)
            .setSeekForwardIncrementMs(10000)
            .setSeekBackIncrementMs(10000)
            .build().also {
                it.playWhenReady = true
                val mediaItem = MediaItem.fromUri(url)
                it.setMediaItem(mediaItem)
                it.prepare()
                it.seekTo(playPosition)
                it.addListener(listener)
                playerView!!.player = it
                playerView!!.setKeepScreenOn(true)
            }
    }

    /**
     * Asks for portrait and shows llll. linearLayout follows the orientation in the configuration
     * at the moment of the call, which can still read landscape until the rotation is applied.
     */
    fun closeFullScreenDialogNew() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        llll!!.visibility = View.VISIBLE
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearLayout!!.visibility = View.GONE
        } else {
            linearLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Sends state "2" with the bookmark's id, an empty time and an empty title.
     */
    fun onDelete(data: Bookmark) {
        val id = data.id
        BookMarkApi(id, "", "", "2")
    }

    companion object {
        /**
         * Lives in the companion object, so every instance shares it for the life of the process.
         * playVideo uses it as the start offset.
         */
        private var playPosition: Long = 0

        /**
         * A non-empty title (whitespace counts) closes the dialog, hides the keyboard and sends
         * state "1" with the time and title. An empty title shows a toast and leaves the dialog
         * open.
         */
        private fun showDialogOk(
            et: EditText, d: Dialog, music: LiveStreamingYoutube,
            time: String, view: View
        ) {
            val s = et.text.toString()
            if (s.length > 0) {
                d.dismiss()
                Helper.hideSoftKeyboard(music)
                music.BookMarkApi("", time, s, "1")
            } else {
                Toast.makeText(
                    music,
                    music.resources.getString(R.string.add_title),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
