/*
 * Hosts playback of a stream in an ExoPlayer `PlayerView`, alongside a chat list, polls and
 * pickers for images and documents. The `Player.Listener` drives the loading spinner and speed
 * control, pauses chat audio while video plays, and saves or resets the resume position when
 * playback ends. The single result launcher handles camera, gallery and document picks, and the
 * `requestCode` field tells it which one it is. The chat listener runs on the messaging library's
 * thread, parses each incoming message into `arrChat` and then posts the adapter refresh to the UI
 * thread.
 */
package com.selriren.android.player

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.AddOptionModel
import com.selriren.android.Model.PlayerPojo.Pdf
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.PlayerPojo.VideoTimeFramePojo
import com.selriren.android.Model.chatPojo
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.AppPermissionsRunTime
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.RealPathUtil
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.table.YoutubePlayerTable
import com.facebook.network.connectionclass.ConnectionQuality
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import org.jivesoftware.smack.MessageListener
import org.jivesoftware.smackx.muc.MucMessageInterceptor

/**
 * Besides being the screen, the activity is the callback target for network, upload, PDF viewer
 * and image-cropper events, so those components report straight into this object's state.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    val REQUEST_CODE_PERMISSION_MULTIPLE = 123
    private var speedTV: TextView? = null
    var progressBar: ProgressBar? = null
    private var playerView: PlayerView? = null
    private var savedOrientation1 = -1
    private var inErrorState = false
    private val mConnectionClass = ConnectionQuality.UNKNOWN
    var youTubePlayerListener: AbstractYouTubePlayerListener? = null
    var optionList = ArrayList<AddOptionModel>()
    var url = ""
    var utkashRoom: UtkashRoom? = null
    var isclicked = ""
    var str_imgTypeClick = ""
    var isUserCopied = false
    private var view: View? = null
    private var recyclerChat: RecyclerView? = null
    var course_id = ""
    var tileid = ""
    var tiletype = ""
    var add_bookmark = ""
    var position = ""
    var chatAdapter: ChatAdapter? = null
    var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var pollId = ""
    private var pollKey = ""
    private var pollDelay = ""
    private var pollValidity = ""
    private var pollQuestion = ""
    private var pollAnswer = ""
    private var pollOption1 = ""
    private var pollOption2 = ""
    private var pollOption3 = ""
    private var pollOption4 = ""
    private var pollOption5 = ""
    private var pollOption6 = ""
    private var modeOfPoll = "2"
    private var isPublicChatEnabled = true
    private var parentid = ""
    private var arrChat = ArrayList<chatPojo>()
    private var pollarr: java.util.ArrayList<chatPojo> = ArrayList<chatPojo>()
    private var pollarraylist = ArrayList<Polldata?>()
    private var speedx = ""
    private val STATE_PLAYER_FULLSCREEN = "playerFullscreen"
    private val indexdata: List<VideoTimeFramePojo> = ArrayList<VideoTimeFramePojo>()
    private var lockarr = ArrayList<chatPojo>()
    private val bookmarkdata: List<VideoTimeFramePojo?> = ArrayList<VideoTimeFramePojo?>()
    private val pdf: List<Pdf?> = ArrayList<Pdf?>()
    private var time = ""
    private var info_2 = ""
    private var state = ""
    private var Chat_node = ""
    private var link = ""
    private val keyset: MutableList<String?> = ArrayList<String?>()
    private var pinchatList: ArrayList<chatPojo>? = arrayListOf<chatPojo>()
    private var bookmarkState = ""
    private var videoId_value = ""
    private var listVideosYoutube: List<MuxedStream?> = ArrayList<MuxedStream?>()
    private var isLoadvedio = true
    var currentTime: Long = 0
    private var starttime = "0"
    private var retry = true
    private var finalPdfUrl = ""
    private var isFirebaseChat = true
    private var videoAdmin = ""
    private var doubtPublishStatus = "unPublishDoubt"
    private var isShowSubmit = true
    private var defaultTimeDuration = "30 sec"
    private var defaultDelayDuration = "20"
    private var checkstatus = ""
    private var islocked = "0"
    /**
     * While true, incoming chat messages are still appended to `arrChat`, but the adapters are not
     * notified and the list is not scrolled.
     */
    private var isUserScrolled = false
    private var audio_url = ""
    private var islive: kotlin.String? = null
    private var isaudio: kotlin.String? = null
    /**
     * Set to true once the player reaches the ready state while playing, and back to false when
     * playback ends.
     */
    var isActivityLive: kotlin.Boolean = false
    private var lastseleted = -1
    /**
     * Default track-selection parameters, built once when the activity is constructed.
     */
    private val trackSelectorParameters = DefaultTrackSelector.ParametersBuilder().build()

    /**
     * The result launcher reads this value to know what it launched: 10000 is a camera capture,
     * 20000 a gallery pick and 101 a document pick. It must be assigned before the launcher
     * starts; the -1 default matches none of them.
     */
    private var requestCode = -1
    var myPermissionConstantsArrayList: ArrayList<AppPermissionsRunTime.MyPermissionConstants>? = null


    /**
     * Shared player listener; each callback reads the player through `playerView`, so that view
     * must hold a player before events arrive.
     */
    var listener: Player.Listener =object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            // Whenever any batch of events arrives while the player is playing, both chat adapters
            // are told to pause audio, so a chat voice clip never plays over the video.
            if(player.isPlaying) {
                if (chatAdapter != null)
                    chatAdapter!!.pauseAudio()
                if (chatAdapterNextToppers != null)
                    chatAdapterNextToppers!!.pauseAudio()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // In the last 30 seconds of the stream the speed control is hidden and playback goes back to normal speed
            if(isPlaying && islive.equals("5",true)){
                // Example: with a duration of 600000 ms and a position of 575000 ms, 575000 +
                // 30000 = 605000 is at least 600000, so the speed control is hidden. At 500000 ms
                // the sum of 530000 falls short, so the control is shown.
                if(playerView!!.player!!.duration <= (playerView!!.player!!.contentPosition+30000)){
                    if(speedTV!!.visibility == View.VISIBLE) {
                        // The speed is only reset when a non-null, non-Normal speed is set, so
                        // playback already at normal speed is left alone.
                        if (playerSpeed!=null && !playerSpeed.equals("Normal", ignoreCase = true)) {
                            playerSpeed = "Normal"
                            playerView!!.player!!.playbackParameters = PlaybackParameters.DEFAULT
                                .withSpeed("1".toFloat())
                        }
                        speedTV!!.visibility = View.GONE
                        speedTV!!.text = "Normal"
                    }
                }else{
                    // Outside the final 30 seconds, for example after seeking back, the speed
                    // control becomes visible again.
                    speedTV!!.visibility = View.VISIBLE
                }
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // The spinner shows while the player is idle or buffering and hides only when it is
            // ready.
            when (playbackState) {
                Player.STATE_IDLE -> {
                    progressBar!!.visibility = View.VISIBLE
                }
                Player.STATE_BUFFERING -> {
                    progressBar!!.visibility = View.VISIBLE

                }
                Player.STATE_READY -> {
                    progressBar!!.visibility = View.GONE
                    if (isPlaying()) {
                        if (!isActivityLive) {
                            isActivityLive = true
                        }
                    }
                }
                Player.STATE_ENDED -> {
                    isActivityLive = false
                    // The resume position is only saved to the database for streams whose `islive`
                    // is "1".
                    if(islive.equals("1",true)){
                        // Playback finished, so the stored resume position goes back to the start
                        playPosition = 0L
                        try {
                            // Updates the row keyed by video id, user id and `isaudio` if it
                            // exists; otherwise it inserts a new row storing `url` as the YouTube
                            // id. Any database exception is printed and swallowed, so the rewind
                            // below still runs.
                            if (utkashRoom!!.youtubedata.isUserExist(video_id, MakeMyExam.userId, isaudio)) {
                                utkashRoom!!.youtubedata.updateTime(playPosition, video_id, MakeMyExam.userId, isaudio)
                            } else {
                                val ytplayer = YoutubePlayerTable()
                                ytplayer.youtubeid = url
                                ytplayer.youtubetime = playPosition
                                ytplayer.isaudio = isaudio
                                ytplayer.videoid = video_id
                                ytplayer.videoname = video_name
                                ytplayer.userid = MakeMyExam.userId
                                utkashRoom!!.youtubedata.addVideo(ytplayer)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Rewinds to the start and pauses, so playing it again needs user action
                    // instead of looping.
                    if(playerView!!.player!=null){
                        playerView!!.player!!.seekTo(0)
                        playerView!!.player!!.playWhenReady = false
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Only records that an error happened; other code is left to decide how to recover.
            inErrorState = true
        }

        // Adds nothing beyond the default behaviour; subtitle cues are not handled here.
        override fun onCues(cues: MutableList<Cue>) {
            super.onCues(cues)
        }
    }

    /**
     * Registered in a property initializer, so the registration runs while the activity is being
     * constructed, before it reaches STARTED as AndroidX requires.
     */
    private var someActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (requestCode == 10000 && result.resultCode == Activity.RESULT_OK) {
                    try {
                        // Pick up the photo taken by the camera and open it in the cropper
                        var f = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString())
                        for (temp in f.listFiles()) {
                            if (temp.name == "temp_image.jpg") {
                                f = temp
                                break
                            }
                        }
                        val uriForFile: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                this,
                                "com.assessmate.app.provider",
                                f
                            )
                        } else {
                            Uri.fromFile(f)
                        }
                        // The cropper is started with this activity as caller, so its result
                        // arrives through the classic activity-result path and not through this
                        // launcher.
                        CropImage.activity(uriForFile).setGuidelines(CropImageView.Guidelines.ON)
                            .start(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (requestCode == 20000 && result.resultCode == Activity.RESULT_OK) {
                    try {
                        // The picked image's Uri goes straight to the cropper. If the result has
                        // no data, the `!!` throws, and the catch only prints the error.
                        CropImage.activity(result.data!!.data).setGuidelines(CropImageView.Guidelines.ON)
                            .start(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // On Android 11 and later the picked document is copied into internal storage,
                // under a folder named by a string resource, and that copy is opened. Older
                // versions resolve the Uri to a file path. Both paths end in `setupDoc`.
                if (requestCode == 101 && result.resultCode == Activity.RESULT_OK && result.data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val uri = result.data!!.data
                        val dirName: String = getString(com.selriren.android.R.string.pdf_path_last_segment)
                        setupDoc(copyFileToInternalStorage(uri, dirName))
                    } else {
                        val path: String = RealPathUtil.getPath(
                            this,
                            result.data!!.data
                        )
                        setupDoc(path)
                    }
                }
            }
        }

    /**
     * Only logs the outgoing message's body, sender and recipient, plus the room's occupant count,
     * nickname and address; the builder itself is not changed.
     */
    private val messageInterceptor: MucMessageInterceptor = MucMessageInterceptor { builder, chat ->
        Log.d("jdoe", "MessageBuilder: " + builder!!.body)
        Log.d("jdoe", "MessageBuilder: " + builder.from)
        Log.d("jdoe", "MessageBuilder: " + builder.to)
        Log.d("jdoe", "MultiUserChat: " + chat.occupantsCount)
        Log.d("jdoe", "MultiUserChat: " + chat.nickname)
        Log.d("jdoe", "MultiUserChat: " + chat.room)
    }

    /**
     * Called on the messaging library's thread. Adding to `arrChat` happens here, but adapter
     * updates are posted to the UI thread.
     */
    private val ejabberedMessageListener: MessageListener = MessageListener { message ->
        try {
            if (message.body.isEmpty() && message.body.equals("hi")) {
                if (message.body.contains("hi jaanu")) {
                    return@MessageListener
                }
            }
            Log.d("jdoe", message!!.body)
            Log.d("jdoe", message.from.toString())
            Log.d("jdoe", message.to.toString())
            // The body is expected to be a JSON `chatPojo`. Gson returns null for an empty body,
            // which skips the update, and throws on malformed JSON, which the catch below absorbs.
            val pojo = Gson().fromJson(message.body, chatPojo::class.java)
            if (pojo != null) {
                arrChat.add(pojo)
                runOnUiThread {
                    if (!isUserScrolled) {
                        if (chatAdapter != null)
                            chatAdapter!!.notifyDataSetChanged()
                        if (chatAdapterNextToppers != null)
                            chatAdapterNextToppers!!.notifyDataSetChanged()
                        // Scrolls to the position equal to the list size, which is the end of the
                        // list, so the newest message comes into view.
                        recyclerChat!!.smoothScrollToPosition(arrChat.size)
                    }
                }
            }
        } catch (e: Exception) {
            // messages that are not chat payloads are ignored
        }
    }
}
