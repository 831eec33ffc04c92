/*
 * Declares one activity that keeps, as instance fields, the state for watching a YouTube-backed
 * video beside chat, poll, doubt, bookmark, index and PDF panels. It also holds the clients those
 * panels talk through: Firebase, XMPP, MQTT and the media recorder. The class implements several
 * callback interfaces itself, so network replies, upload results, cropped images and PDF load
 * outcomes all arrive on this same instance and can act on its fields. Most fields are nullable
 * and start as null, false, zero or an empty string, so every reader must handle the unset value.
 * The companion object holds values shared by every instance of the activity rather than by one
 * screen.
 */
package com.selriren.android.player

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.AddOptionModel
import com.selriren.android.Model.BottomSetting
import com.selriren.android.Model.ChatUser
import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.PlayerPojo.LiveChat
import com.selriren.android.Model.PlayerPojo.Pdf
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.PlayerPojo.VideoTimeFramePojo
import com.selriren.android.Model.Video
import com.selriren.android.Model.chatPojo
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.AmazonUpload.s3ImageUploading
import com.selriren.android.Utils.AppPermissionsRunTime
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.XmppManager
import com.selriren.android.player.customview.ExoSpeedDemo.TrackSelectionHelper
import com.facebook.network.connectionclass.ConnectionQuality
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import info.mqtt.android.service.MqttAndroidClient
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Timer
import org.jivesoftware.smack.MessageListener
import org.jivesoftware.smackx.muc.MucMessageInterceptor
import org.jivesoftware.smackx.muc.MultiUserChat
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.RealPathUtil
import com.selriren.android.table.YoutubePlayerTable
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.text.Cue
import com.google.gson.Gson
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import com.selriren.android.R
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.SharedPreference
import com.google.android.exoplayer2.util.Util
import com.google.gson.reflect.TypeToken
import android.content.res.Configuration
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.WindowManager
import android.os.SystemClock
import android.view.Gravity
import android.widget.PopupMenu
import android.widget.Toast
import com.selriren.android.OnSingleClickListener
import com.selriren.android.feeds.showToast
import android.Manifest
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.core.app.ActivityCompat
import com.selriren.android.Model.MediaFile
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import java.util.TimerTask
import java.util.UUID
import com.selriren.android.table.UserHistroyTable
import com.selriren.android.Courses.Modal.OnlineUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.selriren.android.table.ThemeSettings
import android.os.CountDownTimer
import android.view.Window
import com.google.android.material.snackbar.Snackbar
import org.json.JSONObject
import android.content.pm.ActivityInfo
import android.media.AudioAttributes
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.selriren.android.Model.Bookmark
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import java.util.concurrent.TimeUnit
import java.lang.reflect.InvocationTargetException
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.appcompat.app.AlertDialog
import java.io.FileOutputStream
import java.util.Calendar
import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.Utils.AES
import com.selriren.android.Utils.Network.APIInterface
import retrofit2.Call
import com.selriren.android.Model.PlayerPojo.Addindex
import com.selriren.android.Model.PlayerPojo.Metadata
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse
import com.selriren.android.home.Constants
import java.net.URL
import java.util.Collections
import org.json.JSONException
import com.selriren.android.Model.SendUserData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import com.selriren.android.Courses.Fragment.SingleStudy
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart
import android.os.Looper
import com.selriren.android.Model.PlayerPojo.PollResponseData
import info.mqtt.android.service.Ack
import info.mqtt.android.service.QoS
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import com.selriren.android.Model.PlayerPojo.LeaderboardResponse
import com.selriren.android.Model.PlayerPojo.PollResponse
import com.selriren.android.Utils.MakeMyExamForPoll
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap
import com.selriren.android.Model.PlayerPojo.DoubtItemData
import com.selriren.android.Model.PlayerPojo.DoubtResponse
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebViewClient
import android.widget.PopupWindow
import com.selriren.android.Utils.DialogUtils
import java.util.Random
import java.util.regex.Pattern
import java.io.BufferedInputStream


/**
 * Acts as its own listener for async task completion, upload results, PDF load success and
 * failure, image cropping and network calls, so each result is handled with direct access to this
 * instance's fields. An Activity can be destroyed and recreated, so a callback landing on an old
 * instance sees only that instance's state.
 */
class LiveStreamingYoutube: AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack,
    OnLoadCompleteListener, OnErrorListener,
    TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    /**
     * Shared player listener; each callback reads the player through `playerView`, so that view
     * must hold a player before events arrive.
     */
    /**
     * lateinit, so it has no value until assigned; reading it earlier throws
     * UninitializedPropertyAccessException, and it can never hold null.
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
     * Starts as a non-null empty string, so checks on it never meet null, unlike islockedback and
     * checkstatus below, which start as null.
     */
    /**
     * Set to "1" for operators using Firebase chat; for other Firebase users it takes the video's
     * public_chat value as text.
     */
    private var islocked = "0"
    /**
     * Read only by handleVisibilityChatMessageLayout, and only when islocked is "0".
     */
    /**
     * Read only when lockarr is empty; "1" keeps both chat panels hidden in portrait.
     */
    private var islockedback: String? = null
    private var checkstatus: String? = null
    /**
     * Public mutable flags with default accessors, so any class holding this activity can read and
     * change them.
     */
    /**
     * Set to true by the clipboard listener and read by clearClipBoard, so the clipboard is only
     * overwritten after a copy has been seen on this screen.
     */
    var isUserCopied:Boolean = false
    /**
     * Set to true once the player reaches the ready state while playing, and back to false when
     * playback ends.
     */
    /**
     * showDialog sets this to false when it pauses the player.
     */
    var isActivityLive:Boolean = false
    private lateinit var utkashRoom: UtkashRoom
    private  var webView: WebView? = null
    /**
     * While true, incoming chat messages are still appended to `arrChat`, but the adapters are not
     * notified and the list is not scrolled.
     */
    /**
     * True while the user has scrolled up through the chat and away from the newest messages. The
     * "go to current" button is shown only in this state.
     */
    /**
     * While true, the history loader skips adapter refreshes and auto-scrolling so the list does
     * not jump under the user.
     */
    /**
     * While true, incoming messages are still stored, but the list is neither refreshed nor
     * scrolled.
     */
    /**
     * While this is true, later chat arrivals are still stored, but the list is neither notified
     * nor scrolled.
     */
    private var isUserScrolled: Boolean = false
    /**
     * Re-entry guard for the chat watcher. It is true only while beforeTextChanged is running, so
     * the watcher's own setText call does not recurse.
     */
    private var isTextChanging: Boolean = false
    /**
     * Nullable and null at start; code that reads it must create it or null-check it first.
     */
private var myPermissionConstantsArrayList: ArrayList<AppPermissionsRunTime.MyPermissionConstants> = ArrayList<AppPermissionsRunTime.MyPermissionConstants>()
    /**
     * Typed Long with a starting value of 0.
     */
    private var mLastClickTime: Long = 0
    private var indexLinear: LinearLayout? = null
    private var indexIcon: ImageView? = null
    private var index_btn: CardView? = null
    private var chat_btn: CardView? = null
    /**
     * internal, so these adapters are visible to other classes in the same module but not outside
     * it.
     */
    var pollAdapter: PollAdapter? = null
    var pollAdapterOperator: PollAdapterOperator? = null
    private var bookmarkLinear: LinearLayout? = null
    private var bookmarkIcon: ImageView? = null
    /**
     * Each tab comes as a CardView button paired with a LinearLayout container, and most also have
     * an icon. These pairs are bound together in setIds.
     */
    private var bookmark_btn: CardView? = null
    private lateinit var addBookmark: TextView
    private var video_bookmark: ImageView? = null
    private var pollIcon: ImageView? = null
    private lateinit var poll: CardView
    private var pollMain: LinearLayout? = null
    private var recylerViewPollOperator: RecyclerView? = null
    private var doubtIcon: ImageView? = null
    private var doubt_btn: CardView? = null
    private var doubtLinear: LinearLayout? = null
    private var doubtText: TextView? = null
    private lateinit var forDoubtll: LinearLayout
    /**
     * video_id, videoId and videoId_value are separate fields; setting one never changes the
     * others.
     */
    /**
     * Sent as the video_id of the GET_DOUBT request.
     */
    private var video_id: String? = null
    private var video_name: String? = null
    private var video_name_text: TextView? = null
   /**
    * Tapping it hides itself and the operator list and shows the addPoll form.
    */
    private var createPoll: RelativeLayout? = null
    private var enterQuestionET: EditText? = null
    private var addPoll: RelativeLayout? = null
    private var addOptionRecycler: RecyclerView? = null
   /**
    * Acts as the "add option" tap target and is also handed to every AddOptionAdapter that is
    * built.
    */
    private var addOptionRl: RelativeLayout? = null
   /**
    * Free-typed delay; submit accepts it only when it is non-empty and digits only.
    */
    private var enterDelayET: EditText? = null
   /**
    * Holds a duration label such as "30 sec", either from the time popup or from
    * getDefaultTimeDuration(), so its text is not purely numeric.
    */
    private var enterTimeET: TextView? = null
   /**
    * The poll form views below are shown, hidden, reset and read by the poll listeners in
    * setClicks.
    */
    private var submitPoll: RelativeLayout? = null
    private var pinChat: TextView? = null
    /**
     * Like topImage, this lateinit view throws if read before it is assigned.
     */
    lateinit var loveImage: TextView
    private var goToCurrentRl: RelativeLayout? = null
    private var selectMode: RelativeLayout? = null
    /**
     * Holds a speed menu title, either "Normal" or a value such as "1.5x".
     */
    private var playerSpeed: String? = null
    /**
     * Must be set by initUI before initPlayerWebView reads it, or a lateinit access error is
     * thrown.
     */
    /**
     * Must be set before the player becomes ready or before initPlayerYoutube runs, because both
     * read it with !!.
     */
    private var videoId: String? = null
    /**
     * Both hold native media resources that are freed only when release() is called on them.
     */
    private var mediaPlayer: MediaPlayer? = null
    var recorder: MediaRecorder? = null
    private var recordtime: TextView? = null
    /**
     * Path of the current recording; null or blank means nothing is recorded, and send and cancel
     * clear it to an empty string.
     */
    /**
     * Reset to "" together with seconds and running whenever a rotation closes the recording
     * dialog.
     */
    var fileName: String? = null
    /**
     * Set to 2 by checkStoragePermission2 before permissions are requested, so later code can tell
     * which request is under way.
     */
    private var PERMISSION_TYPE: Int = 0
   /**
    * Set to 3 by the file upload tap just before checkStoragePermission2() is called.
    */
    private var STORAGE_PERMISSION_TYPE: Int = 0
    /**
     * A val, so it can't change after construction; because it is not a const, each instance
     * stores its own copy.
     */
    private val REQUEST_CODE_PERMISSION_MULTIPLE = 123
    /**
     * The result launcher reads this value to know what it launched: 10000 is a camera capture,
     * 20000 a gallery pick and 101 a document pick. It must be assigned before the launcher
     * starts; the -1 default matches none of them.
     */
    /**
     * requestCode, i and lastseleted are plain Ints that start at 0.
     */
    /**
     * Holds 101 once the PDF chooser has been launched.
     */
    /**
     * The onActivityResult parameter of the same name shadows this field, so that method reads the
     * parameter, not this value.
     */
    private var requestCode = -1
    /**
     * Defaults to an empty string rather than null, though its type still allows null.
     */
    private var videoAdmin = ""
    /**
     * Chooses the operator poll layout (create panel plus its own recycler) over the participant
     * poll list in recyclerChat.
     */
    /**
     * True when the current user id is one of the comma-separated p_chat_user entries.
     */
    /**
     * When true, publish and refresh controls are always shown and the doubt list is shown
     * whatever the publish state is.
     */
    /**
     * When true, showReactButton always shows loveImage and timerForEmojiClick skips the cooldown.
     */
    var isOperator = false
    /**
     * Declared nullable but starts as an empty list, so options can be added without first
     * creating the list, unless something later sets it to null.
     */
    /**
     * Not initialised here, so removeOption fails until updateList or updateListAfterText has
     * assigned a list.
     */
    /**
     * Poll options for create_poll. It needs at least two entries, and only sizes 3 to 6 add
     * options beyond the first two.
     */
    /**
     * Options typed by the operator. createPollDataStr reads the first two entries without
     * checking, so it needs at least two; entries past the sixth are ignored.
     */
    private var optionList = ArrayList<AddOptionModel>()
    /* XMPP*/
    /**
     * Like mqttClientListen, disconnected in onDestroy only when it has been initialized.
     */
    lateinit var xmppManager: XmppManager
    /**
     * Only logs the outgoing message's body, sender and recipient, plus the room's occupant count,
     * nickname and address; the builder itself is not changed.
     */
    /**
     * Registered in loadOrSendChat, and called for each message this client sends to the room
     * before it goes out. Its body does not change the message.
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
    /**
     * Registered in loadOrSendChat as the receiver for incoming room messages. Its body does not
     * act on them.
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
    /**
     * Three separate MQTT clients, all lateinit; each must be built before use, and reading one
     * that was never assigned throws. Teardown code therefore has to check, for example,
     * ::mqttClientListen.isInitialized before disconnecting.
     */
    /**
     * onDestroy checks isInitialized before disconnecting, so this client may stay unassigned
     * without causing a crash.
     */
    lateinit var mqttClientListen: MqttAndroidClient
    lateinit var mqttClientSubscribe: MqttAndroidClient
    lateinit var mqttClientPublish: MqttAndroidClient
    private var chatNode: String? = null
    private var settingNode: String? = null
    private var audio_url: String? = null
    private var startaudio:CardView ?=null
    private var stopaudio:Button ?=null
   /**
    * Set to true by the pin chat tap and to false by the live chat tap, each time before the
    * matching chat setup runs.
    */
    /**
     * When true, linearLayout stays hidden on every return to portrait, while chatlayout still
     * follows the lock rules.
     */
    @JvmField var isChatPin: Boolean = false
    /**
     * Index in listVideosYoutube of the stream now playing; -1 is treated as no choice and shows
     * the first item as selected.
     */
    private var lastseleted = -1
    /**
     * Default track-selection parameters, built once when the activity is constructed.
     */
    private val trackSelectorParameters = DefaultTrackSelector.ParametersBuilder().build()
    private val mConnectionClass = ConnectionQuality.UNKNOWN
    private var chatLinear: LinearLayout? = null
    private lateinit var chatlayout: LinearLayout
    private var chatMainRl: RelativeLayout? = null
    private var mFullScreenDialog: Dialog? = null
    private var mFullScreenIcon: ImageView? = null
    private var fullscreen: ImageView? = null
    private var chatAddButton: ImageView? = null
    var ivSend: ImageView? = null
    var etMessage: EditText? = null
    private lateinit var recyclerChat: RecyclerView
    private var vodchatLinear: LinearLayout? = null
    private var vodChatIcon: ImageView? = null
    private var vodchat_btn: CardView? = null
    private var liveChatIcon: ImageView? = null
    /**
     * Its pollSocketUrl is the base URL for every doubt request, so an empty value stops
     * manageDoubtAPI before any call is made.
     */
    private var liveChat: LiveChat? = null
    @JvmField var ischatload: Boolean = false
    /**
     * Turned on by the quality dialog's OK button even when no track was picked.
     */
    var bitrateapply: Boolean = false
    private var adapter: Adapter_recycleveiw_vedio? = null
    private var audiocaetimage: ImageView? = null
    private var refreshUrl: ImageView? = null
    private var floatingText: TextView? = null
    /**
     * Changes staged through the editor reach the stored preferences only after apply() or
     * commit() is called on it.
     */
    /**
     * Edits made through a SharedPreferences.Editor are written only after apply() or commit() is
     * called.
     */
    private var editor: SharedPreferences.Editor? = null
    private var sharedPreferences: SharedPreferences? = null
    /**
     * These ids follow ExoPlayer's control naming: speed label, time bar, position and duration.
     */
    var speedTV: TextView? = null
    var progressBar: ProgressBar? = null
    private var play: Button? = null
    /**
     * Stops the clipboard listener from reacting more than once; it is increased before the
     * listener writes to the clipboard itself.
     */
    var count = 0
    /**
     * Counts bookmark taps. Once it reaches 3, further taps do nothing for the rest of this
     * activity's life.
     */
    private var i: Int = 0
    /**
     * Row that delete_video_index removes from bookmarkdata on success, so it must be set before
     * that request is sent.
     */
    private var pos: Int = 0
    /**
     * internal, so these counters and flags can be read and written by other classes in the
     * module.
     */
    /**
     * Stopwatch state; seconds, running and wasRunning are restored together in stopWatch.
     */
    /**
     * Elapsed recording time in seconds; set back to 0 when recording starts and on send or
     * cancel.
     */
    internal var seconds: Int = 0
    /**
     * While true, the once-a-second ticker posted in runTimer adds one to seconds on each tick.
     */
    internal var running: Boolean = false
    internal var wasRunning: Boolean = false
    internal var savedOrientation: Int = 0
    private var savedOrientation1 = -1
    private lateinit var defaultTimeBar: DefaultTimeBar
    private  var mediaSource: MediaSource? = null
    private  var trackSelector: DefaultTrackSelector? = null
    /**
     * yTubePlayerView and youTubeView further down are two fields of the same YTubePlayerView
     * type; they can point at different views or at the same one.
     */
    /**
     * Nullable view references like these need safe calls or explicit null checks at every use,
     * since each starts as null.
     */
    /**
     * After initPlayerWebView, this and youTubeView hold the same instance.
     */
    /**
     * onPause checks isInitialized before tearing this view down. onBackPressed in portrait, and
     * onDestroy when webView is non-null, use it directly; onBackPressed wraps that use in a
     * catch-all try.
     */
    private lateinit var yTubePlayerView: YTubePlayerView
    private var trackSelectionHelper: TrackSelectionHelper? = null
    /**
     * When true, onSeek shows a toast instead of moving the player.
     */
    private var inErrorState: Boolean = false
    /**
     * Cleared each time CallPDFOnSameScreen starts a PDF load, so loadComplete downloads no extra copy.
     */
    private var retry = true
    /**
     * Set only by loadOrSendChat; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var chatManager: MultiUserChat
    private lateinit var exo_position: TextView
    private lateinit var exo_duration: TextView
    private  var quality: ImageView? = null
    private var chatUser: ChatUser? = null
    /**
     * Holds Polldata objects, while pollarr holds chatPojo entries.
     */
    /**
     * Shared poll list; both poll adapters are built around this same instance.
     */
    /**
     * Reversed after loading, so the server's last poll comes first.
     */
    /**
     * Polls shown by both adapters, newest first: handleCreatePoll inserts at index 0.
     */
    var pollarraylist: ArrayList<Polldata> = ArrayList()
    /**
     * Filled by initPlayerYoutube with the streams the extractor returns, and cleared at the start
     * of each run so entries never pile up across runs.
     */
    /**
     * Holds muxed streams, each carrying audio and video together, so one chosen entry is enough
     * to play both.
     */
    /**
     * Stays null until a list of MuxedStream entries from youtubejextractor is assigned.
     */
    /**
     * Its order sets the order of the quality dialog items, and a dialog index maps straight back
     * to an entry here.
     */
    private var listVideosYoutube: MutableList<MuxedStream>? = null
    /**
     * Raised by InitYoutubePlayer3 and lowered by the next onResume, which then rebuilds a player
     * once, choosing the WebView or the iframe player by islive.
     */
    /**
     * Set to true whenever onStop releases the ExoPlayer or blanks the webView.
     */
    private var isLoadvedio = true
    /**
     * mExoPlayerFullscreen and isFullscreen are independent flags; setting one leaves the other
     * unchanged.
     */
   /**
    * Read by the fullscreen tap to choose between closing and opening the fullscreen dialog.
    */
    /**
     * Set to false in portrait and to true in every other orientation by onConfigurationChanged,
     * matching the fullscreen icon it sets.
     */
    /**
     * Set by openFullScreenDialogNew and cleared by closeFullscreenDialog. The full-screen
     * dialog's back handler reads it to decide whether to restore portrait first.
     */
    private  var mExoPlayerFullscreen = false
    private  var mFullScreenButton: FrameLayout? = null
    private var isFullscreen: Boolean = false
    private  var isShowingTrackSelectionDialog: Boolean = false
    //******************************for chat**************************************************//
    /**
     * These three fields keep the last arguments given to BookMarkApi after that call returns.
     */
    /**
     * time and info_2 are sent by add_video_index as time and info.
     */
    private var time: String? = null
    /**
     * Firebase keeps a listener attached until removeEventListener is called on the same reference
     * with the same listener object, so the reference and the listener are stored as a pair for a
     * later detach.
     */
    /**
     * Set by setUserOnline and read by setUserOffline; null means nothing will be marked offline.
     */
    /**
     * Points to the user's presence record, which checkintract reads. While it is null,
     * checkintract returns at once without reading.
     */
    private var mFirebaseDatabaseReference1: DatabaseReference? = null
    private var valueEventListener: ValueEventListener? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var llm: LinearLayoutManager? = null
    /**
     * These flags are cleared by setIndex and setBookMark whenever the panel leaves the doubt or
     * poll views.
     */
    private  var isUserOnDoubt = false
    /**
     * After a poll is created, decides whether any list scrolls to the top, and which one.
     */
    /**
     * When true, a newly added poll scrolls its list to the top.
     */
    private  var isUserOnPoll = false
    /**
     * No isInitialized check guards this field: onStop, onPause and onDestroy all read
     * playerView.player, so it must be assigned before the first of those callbacks runs.
     */
    private lateinit var playerView: PlayerView
    private var nextVideo: TextView? = null
    private var rootRef: DatabaseReference? = null
    private var image: Bitmap? = null
    /**
     * Kept from the last CallPDFOnSameScreen call so the full-screen button opens that same URL.
     */
    var finalPdfUrl: String? = null
    /**
     * Holding the streams and the connection as fields lets a later step close both streams and
     * call disconnect() on the connection; while they stay open, the connection remains in use.
     */
    /**
     * Stream, bitmap and connection handles are stored as properties, so they outlive any single
     * method call and stay reachable until reassigned.
     */
    private var input: InputStream? = null
    /**
     * output, input and urlConnection are nullable fields shared with the PDF back handler, which
     * closes each one only if it is non-null.
     */
    /**
     * Closed in the task's finally block when non-null, and any failure while closing is
     * swallowed.
     */
    private var output: OutputStream? = null
    /**
     * Shared with input by the PDF callbacks: loadComplete and onError both close the stream and
     * disconnect this connection, and each tolerates either being null.
     */
    /**
     * Set by the background task; because it is a single activity field, a second task running at
     * once would overwrite it.
     */
    private var urlConnection: HttpURLConnection? = null
    private var info_2: String? = null
    private var state: String? = null
    /**
     * Playback mode flag. "1" hides the bookmark feature, and "4" selects the WebView player
     * instead of the `newYoutubePlayer` layout.
     */
    /**
     * Only "1" lets handleIsAudio write a history row.
     */
    /**
     * The value "4", compared case-insensitively, sends pauses to the web view path whatever the
     * stored player preference.
     */
    /**
     * Only the value "4", ignoring case, sends onResume down the WebView path.
     */
    /**
     * Compared case-insensitively: "1" makes onStop save the position to Room, and "4" makes
     * onDestroy call setUserOffline.
     */
    private var islive: String? = null
    /**
     * Only the value "1" lets disableAll consider showing the pin views.
     */
    private var is_ved_live:String? = null;
    /**
     * Used both as the first argument to s3ImageUploading and as a segment of the upload path.
     */
    /**
     * Key of the chat room whose User branch holds presence records; if it is null, the !! in
     * setUserOnline throws and the empty catch swallows it.
     */
    /**
     * Path segment used to build the 1TOM node path, so it must be assigned before
     * onetomanygetupdatedchatdata runs.
     */
    /**
     * Inserted into the poll path in getServeyData, so it must be set before a poll is read.
     */
    private var Chat_node: String? = null
    /**
     * An empty value makes the history course_id take the "course#" form instead of
     * "parent#course".
     */
    private  var parentid:String? = null;
    private var thumbnailurl: String? = null
    private var listenUrl: String?=null
    private var publishUrl: String?=null
    private var subscribeUrl: String?=null
    private var userAgent: String? = null
    private  var course_id: String? = null
    private  var tileid: String? = null
    /**
     * "1" records the history row as "Youtube Audio"; any other value, null included, records
     * "Youtube Video".
     */
    private var isaudio: String? = null
    private  var tiletype: String? = null
    private  var  view: View? = null
    /**
     * When no local record exists, a value of "1" here makes the video show as bookmarked.
     */
    private var add_bookmark: String? = null
    /**
     * Index of the current item in allVideosList, stored as text and parsed with Integer.parseInt,
     * so it must hold a decimal integer when autoplay runs.
     */
    private var position: String? = null
    /**
     * These start as empty strings rather than null, so reads need no null checks, but an
     * unassigned value cannot be told apart from one deliberately set to empty.
     */
    /**
     * Filled from the on_request_meta_source response and also used to build thumbnailurl.
     */
    private var link: String? = null
    // Starts empty, but getDataFromIntent replaces it with Gson output, which is null when the
    // all_videos_list extra is absent.
    /**
     * Playlist that the current video belongs to. `position` indexes into it as a decimal string,
     * and the autoplay check scans the entries after that index.
     */
    private var allVideosList: ArrayList<Video>? = arrayListOf()
    private var pdfText: TextView?=null
    /**
     * While false, checkintract is called before every send.
     */
    /**
     * Becomes true as soon as checkintract finds a presence record, whether or not it then changes
     * the interact flag.
     */
    /**
     * When false, onS3UploadData calls checkintract before building a message.
     */
    private var isintractavailable = false;
    private var pollQuestion: String? = null
    /**
     * createPollDataWithId resets this to "0" whenever modeOfPoll is "1".
     */
    private var pollAnswer: String? = null
    private var pollOption1: String? = null
    private var pollOption2: String? = null
    private var pollOption3: String? = null
    private var pollOption4: String? = null
    private var pollOption5: String? = null
    private var pollOption6: String? = null
    /**
     * The poll fields are written only by the create_poll branch and mirror the values placed in
     * that request.
     */
    /**
     * pollValidity, pollAnswer and pollOption1..6 keep what createPollDataStr last sent; fields
     * for options a smaller poll doesn't use keep their earlier values.
     */
    private var pollValidity: String? = null
    private var pollDelay: String? = null
    /**
     * pollId, pollKey and pollDelay are overwritten only when a create_poll response has those
     * keys, so a missing key keeps the previous poll's value.
     */
    private var pollId = ""
    private var pollKey = ""
    private var dialog: Dialog? = null
    /**
     * Times are split across types: currentTime, totaltime and endtime are Long while starttime is
     * a String, so combining them needs a parse step first.
     */
    /**
     * Reset to the wall-clock milliseconds on every resume.
     */
    private var currentTime: Long = 0L
    /**
     * Video length in whatever unit the server sends; stays 0 when the metadata has no length.
     */
    private var totaltime: Long = 0L
    /**
     * The resume time in milliseconds, written as a decimal string.
     */
    /**
     * "0" means no view report is sent. Any other value makes onPause and onDestroy call the
     * user_video_view_data endpoint.
     */
    /**
     * Holds epoch milliseconds as text. user_video_view_data parses it with toLong, so it must be
     * numeric before that call; a null would become "null" and throw NumberFormatException.
     */
    private var starttime = "0"
    private var endtime: Long = 0
    /**
     * Float counts, so a share such as attempt_1_count / total gives 3f / 4f = 0.75f instead of
     * the 0 that integer division would give. When total is 0f, the result is NaN or Infinity, not
     * an exception.
     */
    private var attempt_1_count: Float = 0f
    /**
     * Counts are Floats so the percentage division keeps its fraction; they are fields, so a key
     * absent from a later snapshot keeps the value from the previous read.
     */
    private var attempt_2_count: Float = 0f
    private var attempt_3_count: Float = 0f
    private var attempt_4_count: Float = 0f
    /**
     * Vote counts from the last GET_POLL reply and their sum, written by handlePollResult.
     */
    private var total: Float = 0f
    private lateinit var progress_bar_pdf: ProgressBar
    /**
     * A lateinit field throws UninitializedPropertyAccessException if it is read before setIds
     * assigns it. A nullable field below is simply null until then.
     */
    /**
     * Renders the downloaded stream; it must be non-null by onPostExecute or the !! throws.
     */
    private var pdfViewPager: PDFView? = null
    private var bookmarkAdapter: BookmarkAdapter? = null
    private var doubtVideoAdapter: DoubtVideoAdapter? = null
    private var notesAdapter: NotesAdapter? = null
    private var cvr: LinearLayoutCompat? = null
    private var pdf_btn: CardView? = null
    private var ic_back_pdf: ImageView? = null
    /**
     * Full-screen button inside the PDF container; it must already be bound, or the !! in
     * CallPDFOnSameScreen throws.
     */
    private var ic_full_pdf: ImageView? = null
    private  var pdfIcon: ImageView? = null
    private lateinit var rl_pdf_data: RelativeLayout
    private var pdfLinear: LinearLayout? = null
    /**
     * Same pairing as above for child events: this listener can be removed only through the
     * reference it was added to.
     */
    private  var childEventListenercompleteclass: ChildEventListener? = null
    /**
     * Set by completeclass and kept as fields once it has run.
     */
    private var rootRefcompleteclass: DatabaseReference? = null
    /**
     * Despite its name, this holds a WebView; the library's YouTubePlayerView is kept in
     * youtube_player_view.
     */
    private  var youtubePlayerView: WebView? = null
    var url = ""
    private var newYoutubePlayer: RelativeLayout? = null
    private var relativeLYoutubeLogo: FrameLayout? = null
    private var youtube_player_view: YouTubePlayerView? = null
    /**
     * The value "1" chooses the three-argument AddOptionAdapter in removeOption; anything else,
     * null included, chooses the variant with the extra true flag.
     */
    private var modeOfPoll = "2"
    private var pinll: LinearLayout? = null
    private var submitDoubts: RelativeLayout? = null
    private lateinit var refressDoubtRl: RelativeLayout
    private  var file_upload: ImageView? = null
    // Passed to ChatAdapter in setChatAdapter as the list of items it shows.
    /**
     * Rebuilt from scratch by setUpPinChat each time; it is not kept up to date between calls.
     */
    var pinchatList: ArrayList<chatPojo> = ArrayList()
    private  var publishDoubts: RelativeLayout? = null
    private lateinit var unpublishtxt: TextView
    private  var publishTxt: TextView? = null
    /**
     * Set to "publishCompletedDoubt" once doubts are finished, which blocks both the submit and
     * publish buttons.
     */
    /**
     * Expected to be "publishDoubt", "unPublishDoubt" or "publishCompletedDoubt". Null or any
     * other value is treated like the unpublished state for non-operators.
     */
    /**
     * lateinit, so it must be assigned before a "manage" confirmation runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private var doubtPublishStatus = "unPublishDoubt"
    /**
     * Controls the submit button and, for non-operators in the published state, the doubt input
     * container. Nothing shown here sets it back to true.
     */
    private var isShowSubmit = true
    /**
     * Root of the player area. It is given an explicit height at the end of setIds.
     */
    var rootView: View? = null
    /**
     * Chooses which history node is read: true reads the shared 1TOM node, false reads this user's
     * 1TO1 node.
     */
    /**
     * Chooses which reference setpin and setunPin write to: mFirebaseDatabaseReferenceone2many
     * when true, mFirebaseDatabaseReferenceone2one when false.
     */
    private var isPublicChatEnabled = true
    /**
     * These lists are created eagerly, so they are never null at start; because they are var, a
     * whole list can still be replaced.
     */
    /**
     * Chat messages backing `recyclerChat`. Its size is used as the scroll target when the user
     * jumps back to the newest message.
     */
    /**
     * Shared chat list, handed to whichever chat adapter is attached and refreshed through
     * upDateData when the chat tab is reopened.
     */
    /**
     * Message list handed to whichever chat adapter fireBaseOperation creates; it is cleared
     * before that adapter is built.
     */
    /**
     * Written on the AsyncTask background thread by addOrUpdateItem and read by the chat adapters
     * on the UI thread.
     */
    /**
     * Must stay index-aligned with keyset, because keyset[pos] is taken as the database key of
     * arrChat[pos].
     */
    private var arrChat: ArrayList<chatPojo> = ArrayList()
    private var pollarr: java.util.ArrayList<chatPojo> = ArrayList<chatPojo>()
    private var speedx: String? = null
    /**
     * Its size, not its contents, picks between the islocked and islockedback rules on rotation to
     * portrait.
     */
    private var lockarr = ArrayList<chatPojo>()
    /**
     * Hidden when the content is audio, or when recorded video has vod_chat switched off.
     */
    private lateinit var linearLayout: LinearLayout
    /**
     * Reference and listener pairs for the chat-lock value and for added polls, kept together so
     * each listener can be removed from its own reference.
     */
    /**
     * Each reference is paired with the listener below it. onDestroy removes the listener with !!
     * whenever the reference is non-null.
     */
    private var mFirebaseDatabaseReferenceChatLocked: DatabaseReference? = null
    private  var chatLockedValueEventListener: ValueEventListener? = null
    private var pollAddedEventListener: ValueEventListener? = null
    /**
     * Created on the first call to createPollDataWithId and reused by every later call.
     */
    private var mFirebaseDatabaseReferencePollAdded: DatabaseReference? = null
    /**
     * Rebuilt on every poll fetch or poll creation, so it always points at the most recently
     * requested poll id.
     */
    /**
     * setpollcount points this at the current poll node, and setcountincrement writes through it.
     * While it is null, setcountincrement only shows a toast.
     */
    private var mFirebaseDatabaseReferencepolldata: DatabaseReference? = null
    private var autoplayRow: LinearLayout? = null
    /**
     * val lists, so the reference never changes. Updates must clear and refill them in place, and
     * any adapter given one of these lists sees the same contents.
     */
    /**
     * These are val references, so each adapter rebuilt by setAdapter, setbookmarkadapter or
     * setNotesAdapter gets the same list object.
     */
    private  val indexdata: MutableList<VideoTimeFramePojo> = ArrayList()
    private val bookmarkdata: MutableList<VideoTimeFramePojo> = ArrayList()
    /**
     * Only its emptiness is read here: an empty list gives a 0 PDF flag to isvisiblelayouts and a
     * non-empty list gives 1.
     */
    private val pdf: MutableList<Pdf> = ArrayList()
    /**
     * Collects the snapshot keys of chat messages added to arrChat; poll and lock snapshots are
     * not recorded.
     */
    /**
     * Firebase keys of ordinary chat messages read from history, in snapshot order; poll and
     * chat-lock entries are never recorded here.
     */
    /**
     * Holds the keys of the chat snapshots stored by the listener, appended in arrival order.
     * Repeated keys are not filtered out.
     */
    private val keyset = mutableListOf<String?>()
    private var createPollNestedScrollView: NestedScrollView? = null
    /**
     * Durations are kept as strings, so numeric use needs parsing, and the empty default makes
     * toInt() throw NumberFormatException.
     */
    /**
     * Written back into enterTimeET each time a poll is created, which resets the time field.
     */
    /**
     * Put back into the time field after a poll is added, so the next poll starts with this
     * duration.
     */
    private var defaultTimeDuration = "30 sec"
    private var defaultDelayDuration = "20"
    /**
     * A fixed key string; as an instance val, it is created again with each activity instance.
     */
    private val STATE_PLAYER_FULLSCREEN = "playerFullscreen"
    private var relativeLayout: RelativeLayout? = null
    private var relativeLayout1: RelativeLayout? = null
    private var pollType: TextView? = null
    /**
     * "0" means the bookmark icon currently shows as selected, so the next tap removes the
     * bookmark. "1" means the icon is unselected, so the next tap adds it.
     */
    private var bookmarkState: String? = null
    /**
     * A java.util.Timer runs its tasks on its own background thread, so view changes from those
     * tasks must be posted to the main thread. The timer keeps that thread alive until cancel() is
     * called.
     */
    private var timer: Timer? = null
    /**
     * This set, with mFirebaseDatabaseReferenceone2one, is detached in onDestroy when public chat
     * is off. The listeners are dereferenced with !! once the reference is non-null, so each must
     * be set whenever its reference is.
     */
    private var childEventListener: ChildEventListener? = null
    /**
     * Picks the send route: when true, push to Firebase; when false, serialize to JSON and call
     * sendMessage.
     */
    /**
     * Decides whether getServeyData reads poll counts from Firebase or passes the poll key to
     * sendWSMessage.
     */
    private var isFirebaseChat = true
    /**
     * query and childEventListener form another pair: a listener added to a Query has to be
     * removed from that same Query.
     */
    /**
     * getupdatedchatdata replaces both this query and the listener below on each call, so these
     * fields only ever hold the latest pair.
     */
    private var query: Query? = null
    /**
     * Compared only against "1" and "2" in onConfigurationChanged; the initial empty value matches
     * neither, so no chat or bookmark panel is reopened on rotation to portrait.
     */
    /**
     * Records the active tab: "1" chat, "4" notes, "5" poll.
     */
     /**
      * Holds the panel mode code: setIndex sets "3" and setBookMark sets "2". showchat and
      * hidechat act only on "1", and disableAll shows pin views only for "1" or "6". It starts
      * empty, so it matches none of these.
      */
    /**
     * Set to "7" whenever the doubt list is rendered.
     */
    private var isclicked: String = ""
    /**
     * Sent as index_id by the delete_video_index branch.
     */
    /**
     * Holds the id of the bookmark most recently sent for deletion; BookMarkDeleteApi stores it
     * before the request.
     */
    private var deletedindex: String = ""
    /**
     * Holds "PhotoCameraRequest" or "PhotoGalleryRequest", set in imgClick, so that the crop
     * result knows which save folder and branch to use; any other value makes the crop result do
     * nothing.
     */
    private var str_imgTypeClick: String = ""
    /**
     * References, queries and listeners for the one-to-many and one-to-one chats; each listener
     * must be removed from the exact reference or query it was attached to.
     */
    /**
     * Keeping each Firebase listener instance in a field matters, because removeEventListener only
     * detaches the exact instance that was added.
     */
    private var getchatdata: ChildEventListener?=null
    /**
     * Each DatabaseReference field is paired with the ValueEventListener field below it that is
     * attached to that reference.
     */
    /**
     * Both Firebase references are dereferenced with !! only when isFirebaseChat is true, so they
     * must be set before a Firebase-mode upload completes.
     */
    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    /**
     * In Firebase mode, every sent message is pushed to this reference and to
     * mFirebaseDatabaseReferenceone2many, so both must be non-null then.
     */
    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null
    private var onetomanychildEventListener: ChildEventListener?=null
    private var onetomanyvalueEventListener: ValueEventListener?=null
    private var onetomanyrootRef: DatabaseReference? = null
    /**
     * The one-to-many set is detached in onDestroy only when isPublicChatEnabled is true. The same
     * non-null pairing rule applies.
     */
    private var onetomantquery: Query? = null
    /**
     * Raw value stored in the "VIDEO_BOOKMARK" preferences under `video_id`. The string "0" marks
     * the video as bookmarked, and an empty string means no local record exists.
     */
    private var videoId_value: String? = null
    var youTubeView: YTubePlayerView? = null
    /**
     * Must be non-null whenever the dialog is showing at rotation, because its callbacks are
     * cleared with a non-null assertion there.
     */
    var handler: Handler? = null
    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException; ::topImage.isInitialized tests this without throwing.
     */
    lateinit var topImage: RelativeLayout
    /**
     * The library hands out its YouTubePlayer only through listener callbacks, so commands issued
     * before this is set need a null check.
     */
    /**
     * Null until onReady fires; a tap on relativeLayout before then does nothing.
     */
    var youTubePlayerNew: YouTubePlayer? = null
    private var youTubePlayerListener: AbstractYouTubePlayerListener? = null
    /** The iframe player's current second, as its listener last reported it. */
    private var youTubeSecond = 0f
    /**
     * Registered in a property initializer, so the registration runs while the activity is being
     * constructed, before it reaches STARTED as AndroidX requires.
     */
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so this
     * launcher has to be created during early setup. Calling it while null does nothing through ?.
     * and throws through !!.
     */
    /**
     * Must be registered before OpenChooser runs, because launching an uninitialised lateinit
     * throws.
     */
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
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
     * Used by BookMarkDeleteApi; it must be set before any delete starts, or the !! there throws.
     */
    private var networkCall: NetworkCall? = null
    private var s3IU: s3ImageUploading? = null
    /**
     * Read-only List interface; changing its contents means assigning a new list.
     */
    private var sparseOPUSAudioUrl: List<String>? = null
    private var bottomSetting: BottomSetting? = null
    /**
     * Filled lazily from the stored theme settings the first time a chat adapter is created, and
     * stays null if no setting row exists.
     */
    private var leftMenu: LeftMenu? = null
    private lateinit var llll: LinearLayout

    /*
     * Hosts playback of a stream in an ExoPlayer `PlayerView`, alongside a chat list, polls and
     * pickers for images and documents. The `Player.Listener` drives the loading spinner and speed
     * control, pauses chat audio while video plays, and saves or resets the resume position when
     * playback ends. The single result launcher handles camera, gallery and document picks, and the
     * `requestCode` field tells it which one it is. The chat listener runs on the messaging library's
     * thread, parses each incoming message into `arrChat` and then posts the adapter refresh to the UI
     * thread.
     */
    /**
     * Besides being the screen, the activity is the callback target for network, upload, PDF viewer
     * and image-cropper events, so those components report straight into this object's state.
     */

    /*
     * Holds the state of a live streaming activity that combines a YouTube player view,
     * ExoPlayer-related handles, a PDF viewer, a web view and Firebase chat and poll listeners. It
     * implements callback interfaces for async task completion, Amazon uploads, PDF load and error,
     * image cropping and network calls, so the activity itself can be registered as the listener for
     * each. Every property is public and mutable with a fixed starting value: strings start empty or
     * null, views and listeners start null, flags start false, counters start at zero and lists start
     * empty.
     */
    // Backing state for the live streaming screen (chat, polls, bookmarks, player and
    // download handles), exposed through the generated property accessors.

    /*
     * Hosts a video lesson screen that plays either a live class or a recorded video, alongside a chat
     * list, doubt submission controls, a bookmark toggle and an autoplay row. onCreate drives
     * everything in a fixed order: intent data is read first, because `islive`, `video_id`, `url`,
     * `position` and `allVideosList` feed every later decision. Views are then bound with `setIds()`
     * before any of them is touched, and the player is chosen only after the chat and live-state
     * helpers have run. Server replies return through the `NetworkCall.MyNetworkCallBack` this class
     * implements, which is why `networkCall` is built with `this` as its callback.
     */

    /*
     * The pieces read and write these private fields through Java-style accessors; each one is joined to its field.
     */
    private fun getOptionList() = optionList
    private fun getModeOfPoll() = modeOfPoll
    private fun setModeOfPoll(mode: String) { modeOfPoll = mode }
    private fun getDefaultTimeDuration() = defaultTimeDuration
    private fun getDefaultDelayDuration() = defaultDelayDuration
    private fun getMLastClickTime() = mLastClickTime
    private fun setMLastClickTime(time: Long) { mLastClickTime = time }
    private fun isFirebaseChat() = isFirebaseChat
    private fun getNetworkCall() = networkCall
    private fun getListVideosYoutube() = listVideosYoutube
    private fun isUserOnPoll() = isUserOnPoll
    private fun isUserOnDoubt() = isUserOnDoubt
    private fun isUserScrolled() = isUserScrolled
    private fun setUserScrolled(scrolled: Boolean) { isUserScrolled = scrolled }
    private fun getMediaPlayer() = mediaPlayer
    private fun getRecordtime() = recordtime
    private fun getPlay() = play
    private fun getProgress_bar_pdf() = progress_bar_pdf
    private fun setChatUser(user: ChatUser?) { chatUser = user }
    private fun setIslocked(locked: String) { islocked = locked }
    private fun setCheckstatus(status: String?) { checkstatus = status }
    private fun getPollarr() = pollarr
    private fun getLockarr() = lockarr
    private fun getArrChat() = arrChat
    private fun getChatAdapter() = chatAdapter
    private fun getChatAdapterNextToppers() = chatAdapterNextToppers
    private fun showDialogSubmit(et: EditText, d: Dialog, music: LiveStreamingYoutube, time: String, view: View) =
        showDialogOk(et, d, music, time, view)
    private fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) openFullScreenDialogNew() else closeFullScreenDialogNew()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.setSystemBarLight(this@LiveStreamingYoutube)
        Helper.enableScreenShot(this@LiveStreamingYoutube)
        setContentView(R.layout.activity_youtube_player)
        //Initialize room
        utkashRoom = UtkashRoom.getAppDatabase(this@LiveStreamingYoutube)
        // The activity passes itself both as the context and as the callback that receives results
        // of every request made through this instance.
        networkCall = NetworkCall(this, this)
        //Get data from intent
        getDataFromIntent()
        //USer id checking
        if (MakeMyExam.userId.equals("", true) || MakeMyExam.userId.equals("0", true)) {
            MakeMyExam.userId = SharedPreference.getInstance().loggedInUser.id
            MakeMyExam.setUserId(SharedPreference.getInstance().loggedInUser.id)
        }

        if (savedInstanceState != null) {
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN)
        }

        // Must run before any view field is used, because every view below is dereferenced with
        // `!!`.
        setIds()

        video_name_text!!.isSelected = true
        video_name_text!!.text = video_name

        if (Helper.isShowingFloatingMobile()) {
            floatingText!!.visibility = View.VISIBLE
            floatingText!!.setText(SharedPreference.getInstance().loggedInUser.mobile)
            // `measure(0, 0)` measures with unspecified specs, so the text's natural size is known
            // before layout has run.
            floatingText!!.measure(0, 0)
        } else
            floatingText!!.visibility = View.GONE

        userAgent = Util.getUserAgent(this@LiveStreamingYoutube, "ExoPlayerDemo")
        // Each removal runs only when its reference is non-null. The listener fields are unwrapped
        // with `!!`, so a reference must never be set without its matching listener also being
        // set.
        if (mFirebaseDatabaseReferenceone2one != null) {
            mFirebaseDatabaseReferenceone2one!!.removeEventListener(valueEventListener!!)
            if (query != null) {
                query!!.removeEventListener(childEventListener!!)
            }
            if (rootRefcompleteclass != null) {
                rootRefcompleteclass!!.removeEventListener(childEventListenercompleteclass!!)
            }

        }
        if (mFirebaseDatabaseReferenceChatLocked != null) {
            mFirebaseDatabaseReferenceChatLocked!!.removeEventListener(chatLockedValueEventListener!!)
        }
        if (mFirebaseDatabaseReferenceone2many != null) {
            mFirebaseDatabaseReferenceone2many!!.removeEventListener(onetomanyvalueEventListener!!)
            if (onetomantquery != null) {
                onetomantquery!!.removeEventListener(onetomanychildEventListener!!)
            }
            if (rootRefcompleteclass != null) {
                rootRefcompleteclass!!.removeEventListener(childEventListenercompleteclass!!)
            }
        }
        // Requests content metadata; the reply is handled in the network callback rather than
        // returned here.
        networkCall!!.NetworkAPICall("https://api.videoservice.example/index.php/data_model/poll/get_content_meta", "", false, false)

        initFullscreenDialog()
        // The orientation listener is created and enabled on a background thread. Any exception is
        // printed instead of failing onCreate.
        AsyncTask.execute {
            try {
                val orientationEventListener = object : OrientationEventListener(applicationContext) {
                    override fun onOrientationChanged(orientation: Int) {
                    }
                }
                orientationEventListener.enable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The bookmark logic runs only for non-live content, i.e. when `islive` is anything but
        // "1", case-insensitively. A null `islive` also takes this branch.
        if (!islive.equals("1", true)) {
            video_bookmark!!.visibility = View.VISIBLE
            sharedPreferences = getSharedPreferences("VIDEO_BOOKMARK", 0)
            if (sharedPreferences != null) {
                editor = sharedPreferences!!.edit()
            }
            // Example: a stored "0" shows the selected icon with state "0". A missing key returns
            // "", which falls back to `add_bookmark`. Any other stored value shows the unselected
            // icon with state "1".
            videoId_value = sharedPreferences!!.getString(video_id, "")
            if (videoId_value!!.isEmpty() && videoId_value == "") {
                if (add_bookmark != null && add_bookmark == "1") {
                    video_bookmark!!.setImageResource(R.mipmap.bookmark_selected)
                    bookmarkState = "0"
                }
            } else if (videoId_value == "0") {
                video_bookmark!!.setImageResource(R.mipmap.bookmark_selected)
                bookmarkState = "0"
            } else {
                video_bookmark!!.setImageResource(R.mipmap.bookmark_unselected)
                bookmarkState = "1"
            }
            video_bookmark!!.setOnClickListener {
                if (Helper.isNetworkConnected(this@LiveStreamingYoutube)) {
                    // Only three toggles are sent per screen. Each tap updates the local
                    // preference and icon first, then posts to the server.
                    if (i < 3) {
                        i += 1
                        if (bookmarkState == "0") {
                            bookmarkState = "1"
                            // Removing the key (instead of storing "1") makes a later visit fall
                            // back to the empty-string branch above.
                            editor?.remove(video_id)
                            editor?.apply()
                            video_bookmark!!.setImageResource(R.mipmap.bookmark_unselected)
                            networkCall!!.NetworkAPICall("https://api.videoservice.example/index.php/data_model/course/create_bookmark", "", true, false)
                        } else {
                            bookmarkState = "0"
                            editor?.putString(video_id, "0")
                            editor?.apply()
                            video_bookmark!!.setImageResource(R.mipmap.bookmark_selected)
                            networkCall!!.NetworkAPICall("https://api.videoservice.example/index.php/data_model/course/create_bookmark", "", true, false)
                        }
                    }
                } else
                    Helper.showInternetToast(this@LiveStreamingYoutube)
            }
        } else {
            video_bookmark!!.visibility = View.GONE
        }
        //Bottom settings
        handleBottomSettings()
        handleIsLive()
        setChatAdapter()
        initUI(url)
        setUserOnline()
        // Reset before loading so this player setup runs at most once per true value. In both
        // branches the ExoPlayer `playerView` and the spinner are hidden.
        if(isLoadvedio) {
            isLoadvedio = false
            // Mode "4" plays in the WebView. Every other mode uses the `newYoutubePlayer` layout
            // and also sets up the clipboard bubble.
            if (islive != null && !TextUtils.isEmpty(islive) && islive.equals("4", true)) {
                youtubePlayerView!!.visibility= View.VISIBLE
                playerView!!.visibility= View.GONE
                progressBar!!.visibility = View.GONE
                initPlayerWebView()
            } else {
                newYoutubePlayer!!.visibility = View.VISIBLE
                youtubePlayerView!!.visibility= View.GONE
                playerView!!.visibility= View.GONE
                progressBar!!.visibility = View.GONE
                initYoutubePlayer()
                clipBoardBubbleHandle()
            }
        }

        // Autoplay is offered only when the user setting is "1", a playlist exists, and an
        // eligible video follows the current position.
        if (SharedPreference.getInstance().getString("is_auto_play").equals("1", true)) {
            if (allVideosList != null) {
                if (allVideosList!!.size > 0) {
                    // `position` must parse as an integer here, or `toInt()` throws. Example: with
                    // 5 videos, position "4" is the last entry, so the row is hidden.
                    if (position!!.toInt() + 1 == allVideosList!!.size) {
                        autoplayRow!!.visibility = View.GONE
                    } else {
                        // Show autoplay only if an unlocked video follows the current one
                        var isVideoAvailable = false
                        // This loop's `i` is local and shadows the bookmark tap counter, leaving
                        // that counter untouched. Example: with 5 videos and position "2", indices
                        // 3 and 4 are checked for file_type "3" with is_locked other than "1".
                        for (i in position!!.toInt() + 1 until allVideosList!!.size) {
                            if (allVideosList!![i].file_type.equals("3",true) &&
                                    !allVideosList!![i].is_locked.equals("1",true)) {
                                isVideoAvailable = true
                                break
                            }
                        }
                        if (isVideoAvailable)
                            autoplayRow!!.visibility = View.VISIBLE
                        else
                            autoplayRow!!.visibility = View.GONE
                    }
                } else {
                    autoplayRow!!.visibility = View.GONE
                }
            } else {
                autoplayRow!!.visibility = View.GONE
            }
        } else {
            autoplayRow!!.visibility = View.GONE
        }

        setClicks(savedInstanceState)

        recyclerChat!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A negative `dy` means the list moved up toward older messages. While a poll or
                // doubt view is active, scrolling up does not count as leaving the live end.
                if (dy < 0) {
                    if (isUserOnPoll()) {
                        setUserScrolled(false)
                        goToCurrentRl!!.visibility = View.GONE
                    } else if (isUserOnDoubt()) {
                        setUserScrolled(false)
                        goToCurrentRl!!.visibility = View.GONE
                    } else {
                        setUserScrolled(true)
                        goToCurrentRl!!.visibility = View.VISIBLE
                    }
                }
                // Checked after the upward-scroll branch, so reaching the last item always clears
                // the scrolled state and hides the button, even within the same event.
                if (isLastVisible()) {
                    setUserScrolled(false)
                    goToCurrentRl!!.visibility = View.GONE
                }
            }
        })
        goToCurrentRl!!.setOnClickListener {
            // Clears the scrolled state and refreshes whichever chat adapter exists, then scrolls
            // to the end using `arrChat.size` as the target.
            runOnUiThread {
                isUserScrolled = false
                goToCurrentRl!!.visibility = View.GONE
                if (chatAdapter != null)
                    chatAdapter!!.notifyDataSetChanged()
                if (chatAdapterNextToppers != null)
                    chatAdapterNextToppers!!.notifyDataSetChanged()
                recyclerChat!!.smoothScrollToPosition(arrChat.size)
            }
        }
        refressDoubtRl!!.setOnClickListener {
            getAndUpdateDoubtList()
        }
        submitDoubts!!.setOnClickListener {
            // The completed status is compared ignoring case. Submission needs at least one
            // selected doubt, and it opens a confirmation dialog in "submit" mode.
            if (doubtPublishStatus.equals("publishCompletedDoubt", true)) {
                Helper.showSnackBar(submitDoubts, "Doubts already submitted")
            } else {
                if (doubtVideoAdapter != null && !TextUtils.isEmpty(doubtVideoAdapter!!.selectedDoubts)) {
                    showConfirmationDialog("Are you sure want to continue!", "submit")
                } else {
                    Helper.showSnackBar(submitDoubts, "Please select atleast one doubt")
                }
            }
        }
        publishDoubts!!.setOnClickListener {
            // Only operators may publish. Unless doubts are already completed, publishing asks for
            // confirmation in "manage" mode.
            if (isOperator) {
                if (doubtPublishStatus.equals("publishCompletedDoubt")) {
                    Helper.showSnackBar(publishDoubts, "Doubt submission completed")
                } else {
                    showConfirmationDialog("Are you sure want to continue!", "manage")
                }
            } else {
                Helper.showSnackBar(publishDoubts, "You don't have access for this")
            }
        }
    }

    /*
     * Holds the state and setup helpers for a player screen that shows a video linked from YouTube
     * alongside a chat list. getDataFromIntent fills the string fields and the video list from the
     * launching intent. handleBottomSettings parses the bottom and left-menu JSON stored in the Room
     * database and shows or hides the attachment and audio controls. handleIsLive then uses
     * bottomSetting to decide whether the seek bar appears, and setChatAdapter binds pinchatList to
     * the RecyclerView. The views and utkashRoom must be assigned before these helpers run, because
     * they are dereferenced with !!.
     */
    /**
     * The activity implements these callback interfaces itself, so network, upload, PDF load and
     * error, and image-cropper results are delivered straight to it.
     */

    private fun handleBottomSettings(){
        // Settings are read only when a stored row exists; otherwise bottomSetting keeps its
        // previous value, and if it is still null no visibility changes at all.
        if (utkashRoom!!.getthemeSettingdao().is_setting_exit()) {
            val bottomSettingJson = utkashRoom!!.getthemeSettingdao().data()
            bottomSetting = Gson().fromJson(bottomSettingJson.bottom, BottomSetting::class.java)
            leftMenu = Gson().fromJson(bottomSettingJson.left_menu, LeftMenu::class.java)
        }
        if (bottomSetting != null) {
            // An attachment value of "1", in any case, shows both file_upload and chatAddButton;
            // any other value or null hides both, so the two controls always share one visibility.
            if (bottomSetting!!.attachment != null && bottomSetting!!.attachment.equals(
                    "1",
                    ignoreCase = true
                )
            ) {
                file_upload!!.visibility = View.VISIBLE
                chatAddButton!!.visibility = View.VISIBLE
            } else {
                file_upload!!.visibility = View.GONE
                chatAddButton!!.visibility = View.GONE
            }
            // The audio flag follows the same "1" rule and decides whether cvr is shown.
            if (bottomSetting!!.audio != null && bottomSetting!!.audio.equals("1", ignoreCase = true)) {
                cvr!!.visibility = View.VISIBLE
            } else {
                cvr!!.visibility = View.GONE
            }
        }
    }

    private fun setChatAdapter(){
        // Loads only the left menu and opens the database itself, so this works even when
        // handleBottomSettings has not run; with no stored row the adapter receives a null
        // leftMenu.
        if (leftMenu == null) {
            utkashRoom = UtkashRoom.getAppDatabase(this)
            if (utkashRoom!!.getthemeSettingdao().is_setting_exit()) {
                val bottomSettingJson = utkashRoom!!.getthemeSettingdao().data()
                leftMenu = Gson().fromJson(bottomSettingJson.left_menu, LeftMenu::class.java)
            }
        }


        chatAdapter = ChatAdapter(this, "show_pin",
            pinchatList,
            leftMenu)
        llm = LinearLayoutManager(this)
        llm!!.isAutoMeasureEnabled=false
        // Anchoring items to the bottom puts the last entries of pinchatList in view first.
        llm!!.stackFromEnd=true
        recyclerChat!!.layoutManager = llm
        recyclerChat!!.adapter = chatAdapter
    }

    // Returns true when the last fully visible row is the final item, e.g. 10 items with position
    // 9 gives 9 >= 9. With an empty list the position is NO_POSITION (-1) and itemCount - 1 is
    // also -1, so it returns true.
    fun isLastVisible(): Boolean {
        val pos = (recyclerChat!!.layoutManager as LinearLayoutManager)
            .findLastCompletelyVisibleItemPosition()
        val numItems = recyclerChat!!.adapter!!.itemCount
        return pos >= numItems - 1
    }

    private fun handleIsLive(){
        // Only "5", ignoring case, takes this branch; a null islive compares false and falls to
        // the else branch, which shows the speed control.
        if(islive.equals("5", true)){
            speedTV!!.visibility = View.GONE
            // Without bottomSetting, the time bar and labels keep their layout visibility.
            // Otherwise seek_bar "1" shows them and any other value makes them INVISIBLE, which
            // keeps their space in the row, unlike GONE.
            if(bottomSetting != null ) {
                if (bottomSetting!!.seek_bar != null && bottomSetting!!.seek_bar.equals("1", ignoreCase = true)) {
                    defaultTimeBar.visibility = View.VISIBLE
                    exo_position.visibility = View.VISIBLE
                    exo_duration.visibility = View.VISIBLE
                }else{
                    defaultTimeBar.visibility = View.INVISIBLE
                    exo_position.visibility = View.INVISIBLE
                    exo_duration.visibility = View.INVISIBLE
                }

            }
            // Collapse the fast-forward and rewind buttons during a live stream
            val params = LinearLayout.LayoutParams(
                0, 0
            )
            // Zero-size LinearLayout params take away the buttons' space but leave them in the
            // view hierarchy; this relies on their parent being a LinearLayout.
            findViewById<View>(R.id.exo_ffwd).layoutParams = params
            findViewById<View>(R.id.exo_rew).layoutParams = params
        }else{
            speedTV!!.visibility = View.VISIBLE
        }
    }

    private fun getDataFromIntent(){
        // When there are no extras nothing is assigned, so every field keeps its initial value.
        if (intent.extras != null) {
            url = intent.extras!!.getString("video_link")
            youtubeUri = intent.extras!!.getString("video_link")
            islive = intent.extras!!.getString("live")
            is_ved_live = intent.extras!!.getString("is_ved_live")
            isaudio = intent.extras!!.getString("isaudio")
            thumbnailurl = "http://img.youtube.com/vi/${url}/0.jpg"

            video_id = intent!!.getStringExtra("video_id")
            video_name = intent!!.getStringExtra("video_name")

            Chat_node = intent.getStringExtra("Chat_node")
            islockedback = intent.getStringExtra("islocked")
            course_id = intent.getStringExtra("courseid")
            parentid = intent.getStringExtra("parentid")
            tileid = intent.getStringExtra("tileid")
            tiletype = intent.getStringExtra("tiletype")
            add_bookmark = intent.getStringExtra("bookmark")
            position = intent.getStringExtra("pos")
            val stringArray = intent.getStringExtra("all_videos_list")
            // The TypeToken captures the generic ArrayList<Video> type so that Gson builds Video
            // objects rather than generic maps.
            val type = object : TypeToken<ArrayList<Video?>?>() {}.type
            allVideosList = Gson().fromJson(stringArray, type)
        }
    }

    /*
     * Binds the views of a live-stream player screen: a YouTube player, a PDF viewer, a chat box, poll
     * creation and a row of tabs. The root is sized to a fixed height in dp that depends on the screen
     * size class. The chat input box is restricted so that a multi-character insertion, such as a
     * paste, is checked as it happens. setIds must run before any lateinit view field is read, because
     * those fields are only filled there. handleChatCopyPaste shares the isTextChanging flag with the
     * text watcher it installs.
     */
    /**
     * The class is registered as a listener for several callbacks: async task completion, upload, PDF
     * load and error, image cropping and network calls. Only view binding and the chat-input guard are
     * defined here.
     */

    /**
     * Looks up every view by id and installs the chat input guard. It then resets the tab layouts
     * and buttons, and finally sets the root height in pixels from a dp value.
     */
    private fun setIds() {
        rl_pdf_data = findViewById(R.id.rl_pdf_data)
        ic_full_pdf = findViewById(R.id.ic_full_pdf)
        ic_back_pdf =findViewById(R.id.ic_back_pdf)
        progress_bar_pdf = findViewById(R.id.progress_bar_pdf)
        pdfViewPager = findViewById(R.id.pdfView)

        newYoutubePlayer = findViewById(R.id.newYoutubePlayer)
        youtube_player_view = findViewById(R.id.youtube_player2)
        relativeLayout1 = findViewById(R.id.relativeLayout1)
        relativeLYoutubeLogo = findViewById(R.id.relativeLYoutubeLogo)
        refreshUrl = findViewById(R.id.refreshUrl)
        relativeLayout = findViewById(R.id.relativeLayout)
        progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        autoplayRow = findViewById(R.id.autoplayRow)
        nextVideo = findViewById(R.id.nextVideo)
        quality = findViewById(R.id.quality)


        ivSend = findViewById(R.id.iv_send)
        llll = findViewById(R.id.llll)
        etMessage=findViewById(R.id.et_message)
        // This is called as soon as etMessage is bound. If the id is missing and etMessage is
        // null, every safe call inside does nothing.
        handleChatCopyPaste(etMessage)
        chatAddButton = findViewById(R.id.chatAddButton)
        // The explicit casts throw ClassCastException if the layout has a different view type
        // under that id.
        recyclerChat = findViewById<View>(R.id.recycler_view) as RecyclerView
        goToCurrentRl = findViewById<View>(R.id.goToCurrentRl) as RelativeLayout
        forDoubtll = findViewById<View>(R.id.forDoubtll) as LinearLayout
        publishDoubts = findViewById<View>(R.id.publishDoubts) as RelativeLayout
        unpublishtxt = findViewById<View>(R.id.unpublishtxt) as TextView
        publishTxt = findViewById<View>(R.id.publishTxt) as TextView
        submitDoubts = findViewById<View>(R.id.submitDoubts) as RelativeLayout
        refressDoubtRl = findViewById<View>(R.id.refressDoubtRl) as RelativeLayout
        topImage = findViewById<View>(R.id.topImage) as RelativeLayout
        loveImage = findViewById<View>(R.id.loveImage) as TextView
        linearLayout = findViewById<View>(R.id.bottomlayout) as LinearLayout
        chatlayout = findViewById<View>(R.id.linearLayout) as LinearLayout
        addBookmark = findViewById(R.id.add_bookmark)
        chatMainRl = findViewById(R.id.chatMainRl)
        submitPoll = findViewById(R.id.submitPoll)
        pollType = findViewById(R.id.pollType)
        createPollNestedScrollView = findViewById(R.id.createPollNestedScrollView)

        createPoll = findViewById(R.id.createPoll)
        addPoll = findViewById(R.id.addPoll)
        selectMode = findViewById(R.id.selectMode)
        enterQuestionET = findViewById(R.id.enterQuestionET)
        enterDelayET = findViewById(R.id.enterDelayET)
        addOptionRecycler = findViewById(R.id.addOptionRecycler)
        recylerViewPollOperator = findViewById(R.id.recylerViewPollOperator)
        addOptionRl = findViewById(R.id.addOptionRl)
        enterTimeET = findViewById(R.id.enterTimeET)


        bookmark_btn = findViewById(R.id.bookmark_btn)
        bookmarkLinear = findViewById(R.id.bookmarkLinear)
        bookmarkIcon = findViewById(R.id.bookmarkIcon)

        index_btn = findViewById(R.id.index_btn)
        indexLinear = findViewById(R.id.indexLinear)
        indexIcon = findViewById(R.id.indexIcon)

        vodchat_btn = findViewById(R.id.vodchat_btn)
        vodchatLinear = findViewById(R.id.vodchatLinear)
        vodChatIcon = findViewById(R.id.vodChatIcon)

        chat_btn = findViewById(R.id.chat_btn)
        chatLinear = findViewById(R.id.chatLinear)
        liveChatIcon = findViewById(R.id.liveChatIcon)

        poll = findViewById(R.id.poll)
        pollMain = findViewById(R.id.pollMain)
        pollIcon = findViewById(R.id.pollIcon)

        pdf_btn = findViewById(R.id.pdf_btn)
        pdfLinear = findViewById(R.id.pdfLinear)
        pdfIcon = findViewById(R.id.pdfIcon)
        pdfText = findViewById(R.id.pdfText)

        doubt_btn = findViewById(R.id.doubt_btn)
        doubtLinear = findViewById(R.id.doubtLinear)
        doubtIcon = findViewById(R.id.doubtIcon)
        doubtText = findViewById(R.id.doubtText)

        // This runs only after every tab's button, container and icon above has been looked up.
        // The seven zero and false arguments line up with the seven tab groups.
        isvisiblelayouts(0,0,0,0,0,0,0)
        manageButtonUI(false,false,false,false,false,false,false)

        floatingText = findViewById<View>(R.id.floatingText_new) as TextView
        video_name_text = findViewById(R.id.video_name)
        rootView = findViewById(R.id.root_new)
        startaudio = findViewById(R.id.startaudio)
        stopaudio=findViewById(R.id.stopaudio)
        file_upload = findViewById(R.id.file_upload)

        pinll = findViewById(R.id.pinll)
        cvr = findViewById(R.id.cvr)
        pinChat = findViewById(R.id.pinChat)
        video_bookmark = findViewById(R.id.video_bookmark)
        speedTV = findViewById(R.id.exo_playback_speed)
        defaultTimeBar =  findViewById(R.id.exo_progress)
        exo_position = findViewById(R.id.exo_position)
        exo_duration = findViewById(R.id.exo_duration)
        fullscreen = findViewById(R.id.exo_fullscreen_icon)
        // Clearing the fullscreen flag keeps the status bar visible while the screen is in its
        // initial layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Player height in dp: 350 on large screens, 450 on xlarge, 250 otherwise
        val dpHeight = resources.displayMetrics.density
        // The size class is masked out of screenLayout and compared for equality. This means
        // isLarge and isXLarge can never both be true, so the order of the checks below does not
        // change the result.
        val isLarge = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
        val isXLarge = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
        // Every size class other than large or xlarge, including small and normal, falls back to
        // 250.
        val heightValue = if (isLarge) 350 else if (isXLarge) 450 else 250

        // The dp height is converted to pixels and rounded to the nearest pixel by adding 0.5
        // before truncating. For example, at density 2.0 on a large screen, 350 × 2.0 + 0.5 =
        // 700.5, which becomes 700 px. At density 1.5 otherwise, 250 × 1.5 + 0.5 = 375.5, which
        // becomes 375 px.
        val para = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (heightValue * dpHeight + 0.5f).toInt()
        )
        // The width is always MATCH_PARENT; only the height depends on the screen. Nothing changes
        // if root_new is not found.
        rootView?.layoutParams = para
    }

    /**
     * Installs three layers on the chat box: no suggestions, no long-press selection, and a
     * watcher that reacts to multi-character insertions. The argument may be null, in which case
     * nothing is installed.
     */
    private fun handleChatCopyPaste(editText: EditText?) {
        // Assigning inputType replaces whatever input type the layout declared for this field.
        editText?.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Disabling long-click and selection removes the long-press menu through which text would
        // be selected, copied or pasted.
        editText?.isLongClickable = false
        editText?.setTextIsSelectable(false)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // A nested call made while the outer call is still handling an edit returns at
                // once. This stops the setText below from starting another round.
                if (isTextChanging) {
                    return
                }
                isTextChanging = true


                // An insertion of more than one character (e.g. a paste) resets the text
                if ((after - count) > 1 ) {
                    try {
                        // Here s is the text before the change, so this writes the old contents
                        // back and moves the cursor to its end. For example, pasting "hello" with
                        // nothing selected gives count 0 and after 5, so 5 − 0 = 5 > 1 and this
                        // branch runs. Typing a single character gives 1 − 0 = 1 and does not.
                        // Replacing a selection of 3 characters with 5 gives 2 and does.
                        editText.setText(s)
                        editText.setSelection(s.toString().length)
                    } catch (e: StackOverflowError) {
                        e.printStackTrace()
                    } finally {
                        isTextChanging = false
                    }
                }

                // This clears the flag on the path where the insertion was short. On the other
                // path the finally block has already done it.
                isTextChanging = false
            }

            // These two callbacks are empty because TextWatcher requires them. All checking
            // happens before the change is applied.
            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    /*
     * Wires the controls of a video player screen (chat, pinned chat, bookmarks, index, notes, doubts,
     * polls, quality, speed and fullscreen) to the activity's handlers. A poll is built up in shared
     * state: a mode string ("1" for Survey, "2" for Quiz), an option list of up to four lettered
     * options, and time and delay fields. The selectMode, createPoll and addOptionRl listeners fill
     * that state, and the submitPoll listener checks it before sending it one of two ways, chosen by
     * isFirebaseChat(). Most listeners test connectivity first and only show a toast when offline.
     * Every view field except speedTV is force-unwrapped, so setClicks must run only after those
     * fields have been assigned.
     */
    /**
     * The activity implements these listener interfaces, so it can itself be handed over as the
     * callback for async tasks, uploads, PDF load and error events, the image cropper and network
     * calls.
     */

   // Wires up the click listeners of the player, chat, poll and fullscreen controls.
   private fun setClicks(savedInstanceState: Bundle?) {
      // Alias for the activity, used as the Context and call receiver inside the listener lambdas.
      val youtube = this
      pinChat!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            // The flag is set before setUpPinChat() runs, so code reached from that call already
            // sees pin mode.
            isChatPin = true
            setUpPinChat()
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // This listener, like the vod chat, live chat and fullscreen ones, is a plain
      // View.OnClickListener rather than an OnSingleClickListener.
      nextVideo!!.setOnClickListener(View.OnClickListener { youtube.autoplayNextVideo() })
      // savedInstanceState is captured when setClicks runs and passed to stopWatch on every later
      // tap.
      startaudio!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isNetworkConnected(youtube)) {
            stopWatch(savedInstanceState)
         } else {
            Helper.showInternetToast(youtube)
         }
      })
      file_upload!!.setOnClickListener(View.OnClickListener {
         if (Helper.isNetworkConnected(youtube)) {
            // The type is assigned before the permission check, so anything that reads it during
            // that call sees 3.
            youtube.STORAGE_PERMISSION_TYPE = 3
            youtube.checkStoragePermission2()
         } else {
            Helper.showInternetToast(youtube)
         }
      })
      // No connectivity check is done here, unlike the file upload button.
      chatAddButton!!.setOnClickListener(OnSingleClickListener {
         checkStoragePermission()
      })
      // manageButtonUI takes one flag per tab in the order bookmark, index, vod chat, live chat,
      // poll, notes; the seventh flag is false in every call here.
      bookmark_btn!!.setOnClickListener(OnSingleClickListener {
         manageButtonUI(true, false, false, false, false, false, false)
         setBookMark()
      })
      index_btn!!.setOnClickListener(OnSingleClickListener {
         manageButtonUI(false, true, false, false, false, false, false)
         setIndex()
      })
      vodchat_btn!!.setOnClickListener(View.OnClickListener {
         youtube.manageButtonUI(false, false, true, false, false, false, false)
         youtube.setvodchat()
      })
      chat_btn!!.setOnClickListener(View.OnClickListener {
         youtube.manageButtonUI(false, false, false, true, false, false, false)
         youtube.isChatPin = false
         youtube.setLiveChat()
      })
      // The keyboard is closed only after the poll tab has been selected and set up.
      poll!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            manageButtonUI(false, false, false, false, true, false, false)
            setPoll()
            Helper.closeKeyboard(youtube)
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      pdf_btn!!.setOnClickListener(OnSingleClickListener {
         manageButtonUI(false, false, false, false, false, true, false)
         setNotes()
      })
      // Taps are ignored while isUserOnDoubt() reports true.
      doubt_btn!!.setOnClickListener(OnSingleClickListener {
         if (!isUserOnDoubt()) {
            getAndUpdateDoubtList()
         }
      })
      // Adds the next lettered option in sequence; the current list size decides which one.
      addOptionRl!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            // An empty list is left untouched and no adapter is rebuilt, so the form must first be
            // seeded by createPoll or selectMode.
            if (!(getOptionList().size <= 0)) {
               // For example, a list of two options (A, B) gains "Option 3"/"C" and becomes three;
               // a list of four or more gets only the toast.
               when (getOptionList().size) {
                  1 -> {
                     getOptionList().add(AddOptionModel("Option 2", "B", false))
                  }

                  2 -> {
                     getOptionList().add(AddOptionModel("Option 3", "C", false))
                  }

                  3 -> {
                     getOptionList().add(AddOptionModel("Option 4", "D", false))
                  }

                  else -> {
                     youtube.showToast("You can add up to 4 option only")
                  }
               }

               // The adapter is rebuilt after every tap, including the capped case. Survey mode
               // "1" uses the three-argument constructor and any other mode passes true as well.
               addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
               if (getModeOfPoll().equals("1", true)) {
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(youtube, getOptionList(), addOptionRl)
                     )
               } else {
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(
                           youtube, getOptionList(), true, addOptionRl
                        )
                     )
               }
            }
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // Opens a new poll form that always starts in Quiz mode with four default options A to D and
      // the default time and delay.
      createPoll!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            createPoll!!.visibility = View.GONE
            addPoll!!.visibility = View.VISIBLE
            recylerViewPollOperator!!.visibility = View.GONE
            setModeOfPoll("2")
            pollType!!.setText("Quiz")
            enterQuestionET!!.getText().clear()
            enterTimeET!!.setText(getDefaultTimeDuration())
            enterDelayET!!.setText(getDefaultDelayDuration())
            // The option list is cleared and refilled, not appended to, so options left from an
            // earlier poll never carry over.
            getOptionList().clear()
            getOptionList().add(AddOptionModel("Option 1", "A", false))
            getOptionList().add(AddOptionModel("Option 2", "B", false))
            getOptionList().add(AddOptionModel("Option 3", "C", false))
            getOptionList().add(AddOptionModel("Option 4", "D", false))
            addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
            addOptionRecycler!!
               .setAdapter(
                  AddOptionAdapter(youtube, getOptionList(), true, addOptionRl)
               )
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      submitPoll!!.setOnClickListener(OnSingleClickListener {
         // Ignore repeated taps within one second
         if (SystemClock.elapsedRealtime() - getMLastClickTime() < 1000L) {
            return@OnSingleClickListener
         }
         // The timestamp is stored before the connectivity and form checks, so a tap rejected by
         // validation still starts a new one-second window.
         setMLastClickTime(SystemClock.elapsedRealtime())
         if (Helper.isConnected(youtube)) {
            // Only Quiz polls need option checks; a Survey (mode "1") goes straight to the time
            // and delay checks.
            if (getModeOfPoll().equals("2", true)) {
               var isCorrectAnswerSelected: Boolean = false
               var isAnyBlankInput: Boolean = false
               val iterator = getOptionList().iterator()

               // The scan walks every option in order and stops at the first blank one. If option B
               // is blank and C is marked right, the blank toast wins.
               while (true) {
                  if (iterator.hasNext()) {
                     val option: AddOptionModel = iterator.next()
                     if (TextUtils.isEmpty(option.answer)) {
                        isAnyBlankInput = true
                        isCorrectAnswerSelected = false
                        break
                     }

                     if (option.isThisAnswerRight) {
                        isCorrectAnswerSelected = true
                        isAnyBlankInput = false
                     }
                  } else {
                     isAnyBlankInput = false
                     break
                  }
               }

               // A blank option is reported before a missing answer, and either one stops the
               // submit.
               if (isAnyBlankInput) {
                  youtube.showToast("Option can't be blank")
                  return@OnSingleClickListener
               }

               if (!isCorrectAnswerSelected) {
                  youtube.showToast("Please select any answer")
                  return@OnSingleClickListener
               }
            }

            // The time is only checked for being non-empty, since its text holds labels like "15
            // sec".
            if (enterTimeET!!.getText().length == 0
               || TextUtils.isEmpty(enterTimeET!!.getText().toString())
            ) {
               youtube.showToast("Please enter time duration")
               return@OnSingleClickListener
            }

            if (enterDelayET!!.getText().length == 0
               || TextUtils.isEmpty(enterDelayET!!.getText().toString())
            ) {
               youtube.showToast("Please enter delay time")
               return@OnSingleClickListener
            }

            // Rejects anything that is not all digits, for example "5s" or "-1".
            if (!TextUtils.isDigitsOnly(enterDelayET!!.getText().toString())) {
               youtube.showToast("Please enter valid delay time")
               return@OnSingleClickListener
            }

            // The same validated form is sent either through the network API call or as a
            // websocket message built by createPollDataStr().
            if (isFirebaseChat()) {
               getNetworkCall()!!
                  .NetworkAPICall(
                     "https://api.videoservice.example/index.php/data_model/poll/create_poll", "", true, false
                  )
            } else {
               sendWSMessage(createPollDataStr())
            }
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // The same toast is shown whether no video list has arrived yet or the player view has no
      // player attached. The quality dialog opens only when both are present.
      quality!!.setOnClickListener(OnSingleClickListener {
         if (getListVideosYoutube() == null) {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.no_quality_found_till_yet),
                  Toast.LENGTH_SHORT
               )
               .show()
         } else {
            if (playerView!!.getPlayer() != null) {
               showAlertDialog()
            } else {
               Toast.makeText(
                     youtube,
                     youtube.getResources().getString(R.string.no_quality_found_till_yet),
                     Toast.LENGTH_SHORT
                  )
                  .show()
            }
         }
      })
      // Lets the user switch the form between Survey and Quiz from a two-item popup.
      selectMode!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            val popup: PopupMenu = PopupMenu(youtube, selectMode, Gravity.START)
            popup.getMenu().add("Survey")
            popup.getMenu().add("Quiz")
            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
               getOptionList().clear()
               getOptionList().add(AddOptionModel("Option 1", "A", false))
               getOptionList().add(AddOptionModel("Option 2", "B", false))
               getOptionList().add(AddOptionModel("Option 3", "C", false))
               getOptionList().add(AddOptionModel("Option 4", "D", false))
               // Titles are compared case-insensitively. Survey sets mode "1" with the
               // three-argument adapter and Quiz sets mode "2" with the adapter that also takes
               // true.
               if (item.getTitle()!!.toString().equals("Survey", true)) {
                  setModeOfPoll("1")
                  pollType!!.setText("Survey")
                  enterQuestionET!!.getText().clear()
                  enterTimeET!!.setText(getDefaultTimeDuration())
                  enterDelayET!!.setText(getDefaultDelayDuration())
                  addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(youtube, getOptionList(), addOptionRl)
                     )
               } else if (item.getTitle()!!.toString().equals("Quiz", true)) {
                  setModeOfPoll("2")
                  pollType!!.setText("Quiz")
                  enterQuestionET!!.getText().clear()
                  enterTimeET!!.setText(getDefaultTimeDuration())
                  enterDelayET!!.setText(getDefaultDelayDuration())
                  addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(
                           youtube, getOptionList(), true, addOptionRl
                        )
                     )
               }

               // Returns false, meaning the menu click is not reported as consumed.
               false
            })
            popup.show()
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // The duration is picked from fixed popup entries rather than typed, and the chosen title
      // text, such as "45 sec", is copied into the field as is.
      enterTimeET!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            val popup: PopupMenu = PopupMenu(youtube, enterTimeET, Gravity.START)
            popup.getMenu().add("15 sec")
            popup.getMenu().add("30 sec")
            popup.getMenu().add("45 sec")
            popup.getMenu().add("60 sec")
            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
               enterTimeET!!.setText(item.getTitle()!!.toString())
               false
            })
            popup.show()
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // speedTV is the only view here checked for null, so the screen also works without a speed
      // control. When present, its label starts at the normal-speed string.
      if (speedTV != null) {
         speedTV!!.setText(getResources().getString(R.string.normal))
         speedTV!!.setOnClickListener(View.OnClickListener { youtube.showSpeedOptions() })
      }

      // Both keyboard helpers run before the toggle, so no keyboard stays open across the
      // fullscreen change.
      fullscreen!!.setOnClickListener(View.OnClickListener {
         Helper.hideSoftKeyboard(youtube)
         Helper.closeKeyboard(youtube)
         if (youtube.mExoPlayerFullscreen) {
            youtube.closeFullScreenDialogNew()
         } else {
            youtube.openFullScreenDialogNew()
         }
      })
   }

    /*
     * Runs a YouTube video from a list of muxed streams in an ExoPlayer PlayerView, with side tiles, a
     * poll option editor, a speed menu, a quality picker and a PDF chooser. Picking a quality goes
     * from showAlertDialog, sometimes through showHigherQualityAlert, to changeQuality, which saves
     * the position in the companion's playPosition and passes the chosen stream URL to playVideo. The
     * quality flow relies on listVideosYoutube, lastseleted and a live player, so these must be set
     * before the dialog opens. The PDF flow asks for permissions first and then opens a system
     * document picker through someActivityResultLauncher.
     */
    /**
     * Besides being the screen, the activity serves as the callback target for the upload, PDF load,
     * image cropper and network listeners it implements.
     */

    /**
     * Gives each of the seven tiles a green border when its flag is true and a grey one when
     * false, so several tiles can be highlighted at once. Every tile layout must already be
     * assigned, or the !! calls throw.
     */
    fun manageButtonUI(
        forBookmark: Boolean, forIndex: Boolean, forVODchat: Boolean,
        forChat: Boolean, forPoll: Boolean, forPDF: Boolean, forDoubt: Boolean
    ) {
        bookmarkLinear!!.background =
            ResourcesCompat.getDrawable(
                resources,
                getSelectedDrawable(forBookmark),
                theme
            )

        indexLinear!!.background =
            ResourcesCompat.getDrawable(
                resources,
                getSelectedDrawable(forIndex),
                theme
            )

        vodchatLinear!!.background =
            ResourcesCompat.getDrawable(
                resources,
                getSelectedDrawable(forVODchat),
                theme
            )

        chatLinear!!.background =
            ResourcesCompat.getDrawable(
                resources,
                getSelectedDrawable(forChat),
                theme
            )

        pollMain!!.background =
            ResourcesCompat.getDrawable(
                resources, getSelectedDrawable(forPoll),
                theme
            )

        pdfLinear!!.background =
            ResourcesCompat.getDrawable(
                resources, getSelectedDrawable(forPDF),
                theme
            )

        doubtLinear!!.background =
            ResourcesCompat.getDrawable(
                resources, getSelectedDrawable(forDoubt),
                theme
            )

    }

    /**
     * Besides returning the border, every call also runs showTileIcon(View.VISIBLE), so one
     * manageButtonUI call makes all the icons visible and re-tints them seven times.
     */
    private fun getSelectedDrawable(isSelected: Boolean): Int {
        showTileIcon(View.VISIBLE)
        return if (isSelected) {
            R.drawable.border_green_without_icon
        } else {
            R.drawable.grey_border_without_icon
        }
    }

    /**
     * Applies the same visibility to all seven tile icons; icons not yet assigned are skipped by
     * the null-safe calls.
     */
    fun showTileIcon(visibleGone: Int) {
        setTintWithAppColor(indexIcon, visibleGone)
        setTintWithAppColor(bookmarkIcon, visibleGone)
        setTintWithAppColor(vodChatIcon, visibleGone)
        setTintWithAppColor(liveChatIcon, visibleGone)
        setTintWithAppColor(pollIcon, visibleGone)
        setTintWithAppColor(pdfIcon, visibleGone)
        setTintWithAppColor(doubtIcon, visibleGone)
    }

    fun setTintWithAppColor(imageView: ImageView?, visibleGone: Int) {
        imageView?.visibility = visibleGone
        // MULTIPLY keeps the icon's shape and alpha while tinting it with colorPrimary.
        imageView?.setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary),
            android.graphics.PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes on either side are shared.
     */
    fun updateList(optionList: ArrayList<AddOptionModel>) {
        this.optionList = optionList

    }

    /**
     * Does the same as updateList: it only replaces the list reference.
     */
    fun updateListAfterText(optionList: ArrayList<AddOptionModel>) {
        this.optionList = optionList

    }

    /**
     * Position must be a valid index into optionList. For example, removing index 1 from three
     * options leaves two, renamed "Option 1" and "Option 2", each keeping its typed answer.
     */
    fun removeOption(position: Int) {
        optionList.removeAt(position)
        // Renumber the remaining options after the removal
        optionList.forEachIndexed { i, addOptionModel ->
            optionList[i].option = "Option ${i + 1}"
        }
        // A new layout manager and adapter are attached on every removal, so the recycler is
        // rebuilt from the renumbered list.
        addOptionRecycler!!.layoutManager = LinearLayoutManager(this)
        addOptionRecycler!!.adapter = if (modeOfPoll.equals("1", ignoreCase = true)) {
            AddOptionAdapter(this, optionList, addOptionRl)
        } else
            AddOptionAdapter(this, optionList, true, addOptionRl)
    }

    /**
     * Builds the menu from R.array.speed_values and opens nothing when the array is empty.
     */
    private fun showSpeedOptions() {
        val dropdownMenu = PopupMenu(this, speedTV, R.style.MyPopupMenu)
        val menu = dropdownMenu.menu
        val speed = resources.getStringArray(R.array.speed_values)
        if (speed.isNotEmpty()) {
            for (s in speed) {
                // "1" is labelled "Normal" and any other value gets an x suffix, so "1.5" becomes
                // "1.5x".
                if (s.equals("1", ignoreCase = true)) {
                    menu.add("Normal")
                } else
                    menu.add("${s}x")
            }

            // The label is only shown, and the speed only set, when a player is attached.
            dropdownMenu.setOnMenuItemClickListener { item: MenuItem ->
                playerSpeed = item.title.toString()
                if (playerView!!.player != null) {
                    speedTV!!.text = playerSpeed
                    if (playerSpeed.equals("Normal", ignoreCase = true)) {
                        playerView!!.player!!.playbackParameters =
                            PlaybackParameters.DEFAULT.withSpeed("1".toFloat())

                        isPlaying()
                    } else {
                        // Removing the x turns "1.5x" back into 1.5f; pitch and other parameters
                        // keep their DEFAULT values.
                        val playbackParameters = PlaybackParameters.DEFAULT.withSpeed(
                            playerSpeed!!.replace("x", "").toFloat()
                        )
                        playerView!!.player!!.playbackParameters = playbackParameters
                        isPlaying()
                    }
                }
                // Returning false means the click is not marked as consumed.
                false
            }
            dropdownMenu.show()
        }
    }

    /**
     * True only when a player exists, it is in STATE_READY and it is set to play when ready.
     */
    private fun isPlaying(): Boolean {
        return playerView!!.player != null && playerView!!.player!!.playbackState == Player.STATE_READY && playerView!!.player!!.playWhenReady
    }

    /**
     * The list of stream quality labels is shown with the current track preselected. The choice is
     * only acted on after OK is pressed.
     */
    private fun showAlertDialog() {
        // A one-item array so the click lambda can record the choice; it starts at -1, so OK
        // without a tap shows a toast even though an item looks selected.
        val selectedPos = intArrayOf(-1)
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.select_track))
        val items: Array<CharSequence?> = arrayOfNulls(listVideosYoutube!!.size)
        for (i in listVideosYoutube!!.indices) {
            items[i] = listVideosYoutube!![i].qualityLabel
        }
        // A lastseleted of -1 preselects the first stream, index 0.
        val seleted = if (lastseleted == -1) 0 else lastseleted
        builder.setSingleChoiceItems(items, seleted) { dialog, which -> selectedPos[0] = which }
        builder.setPositiveButton(
            resources.getString(R.string.ok)
        ) { dialog, which ->

            playPosition = playerView!!.player!!.currentPosition
            bitrateapply = true

            if (selectedPos[0] == -1) {
                Toast.makeText(
                    this@LiveStreamingYoutube,
                    R.string.please_change_quality_first,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // A higher index than the current track needs an extra confirmation; for example,
                // with lastseleted 1, picking 3 opens showHigherQualityAlert, while picking 0
                // switches at once.
                if (selectedPos[0] > lastseleted) {
                    showHigherQualityAlert(selectedPos[0])
                } else {
                    lastseleted = selectedPos[0]
                    changeQuality(selectedPos[0])
                }
            }
        }


        // Cancel does not change the track; it calls resumePlayer or pausePlayer based on
        // playWhenReady, and pausePlayer when no player exists.
        builder.setNegativeButton(
            resources.getString(R.string.cancel)
        ) { dialog, which ->
            if (playerView!!.player != null) {
                if (playerView!!.player!!.playWhenReady) {
                    resumePlayer()
                } else {
                    pausePlayer()
                }
            } else {
                pausePlayer()
            }
            dialog.cancel()
        }
        val alertDialog = builder.create()
        // Touching outside does not close the dialog, so it is always left through one of its two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * lastseleted is only updated when Ok is pressed here, so Cancel keeps the current track and
     * index.
     */
    private fun showHigherQualityAlert(position: Int) {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setMessage(resources.getString(R.string.select_higher_track))
        builder.setPositiveButton(
            "Ok"
        ) { dialog, which ->
            lastseleted = position
            changeQuality(position)
            dialog.cancel()
        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which ->
            dialog.cancel()
        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * Stops the player after saving its position, resets the speed label to normal, then passes
     * the chosen stream's URL to playVideo. Position must be a valid index into listVideosYoutube.
     */
    private fun changeQuality(position: Int) {
        if (playerView!!.player != null) {
            playPosition = playerView!!.player!!.currentPosition
            playerView!!.player!!.stop()
        }
        if (speedTV != null) {
            playerSpeed = "Normal"
            speedTV!!.text = resources.getString(R.string.normal)
        }
        // The stream is looked up again by index, so the list must not change between the dialog
        // and this call.
        playVideo(listVideosYoutube!![position].url)
    }

    /**
     * Pauses chat audio from both adapters, then asks for storage and camera permissions through
     * Dexter.
     */
    private fun checkStoragePermission2() {

        PERMISSION_TYPE = 2
        if (chatAdapter != null) {
            chatAdapter!!.pauseAudio()
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.pauseAudio()
        }
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ).withListener(object : MultiplePermissionsListener {
                // Opens the picker once the check finishes, whether or not the permissions were
                // granted.
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    OpenChooser()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continuing makes Dexter go on to the system permission prompt instead of
                    // stopping at the rationale stage.
                    token.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Asks the system document picker for one openable PDF; any failure, such as an unregistered
     * launcher, is only printed.
     */
    private fun OpenChooser() {
        try {
            var chooseFile: Intent

            chooseFile = Intent(Intent.ACTION_OPEN_DOCUMENT)
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
            chooseFile.type = "application/pdf"
            someActivityResultLauncher.launch(chooseFile)
            // Set after launch returns, so it stays unchanged if launch throws.
            requestCode = 101
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Restores the stopwatch from the "seconds", "running" and "wasRunning" keys when a saved
     * state exists; otherwise the fields keep their current values.
     */
    private fun stopWatch(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            seconds = savedInstanceState!!
                .getInt("seconds")
            running = savedInstanceState!!
                .getBoolean("running")
            wasRunning = savedInstanceState!!
                .getBoolean("wasRunning")
        }
        // runTimer is called whether or not state was restored.
        runTimer()
    }

    /*
     * Shows a streamed video in a WebView above a chat list, and lets the user record a voice note in
     * a dialog, play it back and upload it. runTimer opens the dialog and wires its buttons. Record
     * leads to startRecording, which writes to a new file whose path goes into fileName. Play runs
     * PlayClickAction and starttimer, and send runs sendaudio, which passes fileName to
     * s3ImageUploading. The fields seconds, running, fileName, recorder and handler carry state
     * between these handlers, and initUI must run before initPlayerWebView because the latter reads
     * the WebView and videoId that initUI sets.
     */

    /**
     * Toggles playback of the recorded file, switching the label of the button passed in between
     * play and stop.
     */
    private inner class PlayClickAction(var play: Button?) : () -> Unit {
        override fun invoke() {

            if (fileName != null && fileName!!.trim() != "") {
                val mediaPlayer = getMediaPlayer()
                // A second tap while audio is playing pauses it instead of restarting it.
                if (mediaPlayer != null && mediaPlayer.isPlaying) {
                    pausePlayer()
                    play!!.text = resources.getString(R.string.play)
                } else {
                    // Checks that the descriptor of the recorded file is valid before any playback
                    // is attempted.
                    if (FileInputStream(this@LiveStreamingYoutube.fileName).fd.valid()) {
                        play!!.text = resources.getString(R.string.stop)
                        try {
                            Toast.makeText(
                                this@LiveStreamingYoutube,
                                resources.getString(R.string.playing),
                                Toast.LENGTH_SHORT
                            ).show()
                            // If start throws, the player is reset, pointed at fileName and
                            // prepared, but not started in this branch; starttimer still runs
                            // afterwards.
                            try {
                                getMediaPlayer()!!.start()
                            } catch (e: java.lang.Exception) {
                                mediaPlayer!!.reset()
                                mediaPlayer.setDataSource(fileName)
                                mediaPlayer.prepare()
                            }
                            starttimer()
                        } catch (e: java.lang.Exception) {
                            play!!.text = resources.getString(R.string.play)
                        }
                    } else {
                        Toast.makeText(
                            this@LiveStreamingYoutube,
                            resources.getString(R.string.please_record_audio),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                Toast.makeText(
                    this@LiveStreamingYoutube,
                    resources.getString(R.string.please_record_audio),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Pauses audio in both chat adapters so it does not overlap the recording, then opens the
     * recording dialog. The dialog cannot be dismissed by back or an outside touch, so it closes
     * only through send or cancel, and both of those also stop the ticker.
     */
    private fun runTimer()  {
        chatAdapter?.pauseAudio()
        chatAdapterNextToppers?.pauseAudio()
        dialog = Dialog(this)
        dialog!!.setContentView(R.layout.custom_dialog_new)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        dialog!!.show()
        val record = dialog!!.findViewById<Button>(R.id.record)
        recordtime = dialog!!.findViewById(R.id.timerno)
        play = dialog!!.findViewById(R.id.play)
        val send = dialog!!.findViewById<Button>(R.id.send)
        val cancel = dialog!!.findViewById<Button>(R.id.cancel)
        handler = Handler()
        // Shows the elapsed recording time, refreshed every second
        handler!!.post(object : Runnable {
            override fun run() {
                // For example, seconds = 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
                // "1:02:05".
                val hours = seconds / 3600
                val minutes = seconds % 3600 / 60
                val secs = seconds % 60
                val time = String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs)
                this@LiveStreamingYoutube.time = time;
                getRecordtime()?.text=time
                if (running) {
                    seconds++
                }
                // The runnable reposts itself even while running is false, so a stopped count
                // stays on screen until removeCallbacksAndMessages(null) stops the loop.
                handler!!.postDelayed(this, 1000)
            }
        })

        record.text = resources.getString(R.string.record)
        // Send needs a network connection and a recorded file. It pauses any preview playback,
        // resets the counter, uploads, then stops the ticker and closes the dialog; sendaudio
        // reads fileName before clearing it.
        send.setOnClickListener(OnSingleClickListener {
            if (Helper.isNetworkConnected(this@LiveStreamingYoutube))
            {
            if (fileName != "" && fileName != null) {
                val mediaPlayer = getMediaPlayer()
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                }
                seconds = 0
                running = false
                sendaudio()
                handler!!.removeCallbacksAndMessages(null)
                dialog!!.dismiss()
            } else {
                Toast.makeText(
                    this@LiveStreamingYoutube,
                    resources.getString(R.string.please_record_audio),
                    Toast.LENGTH_SHORT
                ).show()
            }
            }
            else {

                Toast.makeText(this@LiveStreamingYoutube, resources.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
            }
        })
        // OnSingleClickListener wraps each button handler.
        record.setOnClickListener(OnSingleClickListener { onRecordBtnClicked(record) })

        play?.setText(resources.getString(R.string.play))
        play?.setOnClickListener(OnSingleClickListener(PlayClickAction(play)))
        // Cancel stops any recording, discards the file path and resets the counter, so the next
        // dialog starts empty.
        cancel.setOnClickListener(OnSingleClickListener {
            stopRecording()
            val mediaPlayer = getMediaPlayer()
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
            seconds = 0
            running = false
            fileName = ""
            dialog!!.dismiss()
            handler!!.removeCallbacksAndMessages(null)
        })
    }

    /**
     * Releases the recorder and nulls the field, so later calls do nothing until startRecording
     * creates a new recorder.
     */
    internal fun stopRecording() {
        recorder?.let {
            it.stop()
            it.reset();
            it.release()
            recorder = null
        }
    }

    /**
     * Without the microphone permission, this tap only records PERMISSION_TYPE = 3 and asks for
     * the permission with request code 10; it does not start recording.
     */
    fun onRecordBtnClicked(record: Button) {
        if (ActivityCompat.checkSelfPermission(
                this@LiveStreamingYoutube,
                Manifest.permission.RECORD_AUDIO
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            pausePlayer()
            PERMISSION_TYPE = 3

            ActivityCompat.requestPermissions(
                this@LiveStreamingYoutube, arrayOf(
                    Manifest.permission.RECORD_AUDIO
                ), 10
            )
        } else {
            // With the permission granted, playback is paused, the counter restarts from zero and
            // the button label becomes stop.
            pausePlayer()
            seconds = 0
            running = true
            record.setText(resources.getString(R.string.stop))
            startRecording()
        }
    }

    /**
     * Puts audio into normal mode and unmutes the microphone, then releases any earlier recorder
     * so only one holds the mic.
     */
    private fun startRecording() {
        val audioManager = applicationContext
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setMode(AudioManager.MODE_NORMAL)
        audioManager.setMicrophoneMute(false)
        recorder?.let {
            it.stop()
            it.reset()
            it.release()
            recorder = null
        }
        // A random UUID gives each recording its own file in the external cache directory.
        val uuid = UUID.randomUUID().toString()
        fileName =
            externalCacheDir!!.absolutePath + "/" + uuid + ".mp3"
        recorder = MediaRecorder()
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare and start.
        recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        // The output is AAC in an ADTS stream, even though the file name ends in .mp3.
        recorder!!.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        recorder!!.setOutputFile(fileName)
        recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        try {
            recorder!!.prepare()
        } catch (e: IOException) {

        }

        recorder!!.start()
    }

    /**
     * Checks the player every 1000 ms on the Timer's background thread, starting at once. When
     * playback has ended, the task cancels itself and resets the play label through runOnUiThread,
     * because views may only be changed on the main thread.
     */
    fun starttimer() {
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                val mediaPlayer = getMediaPlayer()
                if (!mediaPlayer!!.isPlaying) {
                    stoptimer()
                    runOnUiThread {
                        getPlay()!!.setText(resources.getString(R.string.play))
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Can be called again safely, because a null timer is skipped.
     */
    fun stoptimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Stops the recorder so the file is complete, then uploads it as a single MediaFile of type
     * "audio". The upload key is built from Chat_node and MakeMyExam.userId, and this activity
     * receives the upload callbacks.
     */
    fun sendaudio() {
        recorder?.let {
            it.stop()
            it.reset()
            it.release()
            recorder = null
        }
        s3IU = s3ImageUploading(
            Chat_node, "vc-YOUR_CLIENT_ID/application/chat_system/" +
                    Chat_node + "/" + MakeMyExam.userId, this, this, null
        )
        val list = ArrayList<MediaFile>()
        val mediaFile = MediaFile()
        mediaFile.file_type = "audio"
        mediaFile.file = fileName
        list.add(mediaFile)
        s3IU!!.execute(list)
        // Cleared after execute, so a second send without a new recording hits the empty-file
        // check in runTimer.
        fileName = ""
    }

    /**
     * Switches the side panel to chat: it hides the poll, doubt, bookmark and PDF views and marks
     * isclicked as "6".
     */
    private fun setvodchat() {
        poll.setVisibility(View.GONE)
        isUserOnPoll = false
        isUserOnDoubt = false
        forDoubtll.setVisibility(View.GONE)
        unpublishtxt.setVisibility(View.GONE)
        refressDoubtRl.setVisibility(View.GONE)
        isclicked = "6"
        addBookmark.setVisibility(View.GONE)
        rl_pdf_data.setVisibility(View.GONE)
        recyclerChat.setVisibility(View.VISIBLE)
        // Theme settings are read from Room only while leftMenu is still null, and left_menu is
        // parsed from JSON with Gson.
        if (leftMenu == null) {
            utkashRoom = UtkashRoom.getAppDatabase(this@LiveStreamingYoutube)
            if (utkashRoom!!.getthemeSettingdao()!!.is_setting_exit()) {
                val themeSettings = utkashRoom!!.getthemeSettingdao()!!.data()
                leftMenu = Gson().fromJson(themeSettings!!.left_menu, LeftMenu::class.java)
            }
        }
        // A new adapter is built over arrChat each time this runs.
        chatAdapter = ChatAdapter(this, "", arrChat, leftMenu)
        llm = LinearLayoutManager(this)
        llm!!.setAutoMeasureEnabled(false)
        // Stacking from the end makes the list open at its last message.
        llm!!.setStackFromEnd(true)
        chatAdapter?.pauseAudio()
        chatAdapterNextToppers?.pauseAudio()
        recyclerChat.setLayoutManager(llm)
        recyclerChat.setAdapter(chatAdapter)
        disableAll()

        handleVisibilityChatMessageLayout()
        // This sets chatlayout visible again after handleVisibilityChatMessageLayout, even where
        // that method hid it.
        chatlayout.setVisibility(View.VISIBLE)
        // Only clicks goToCurrentRl when that view has been set.
        goToCurrentRl?.performClick()
    }

    /**
     * islocked "1" shows the input row. "0" shows or hides both rows depending on islockedback
     * ("1" hides them). Any other value, including null, hides the input row, because Kotlin's
     * equals on a null String? returns false.
     */
    private fun handleVisibilityChatMessageLayout() {
        if (islocked.equals("1", ignoreCase = true)) {
            linearLayout.setVisibility(View.VISIBLE)
        } else if (islocked.equals("0", ignoreCase = true)) {
            if (islockedback.equals("1", ignoreCase = true)) {
                linearLayout.setVisibility(View.GONE)
                chatlayout.setVisibility(View.GONE)
            } else {
                linearLayout.setVisibility(View.VISIBLE)
                chatlayout.setVisibility(View.VISIBLE)
            }
        } else {
            linearLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Finds the WebView and the ExoPlayer PlayerView and keeps url as videoId for
     * initPlayerWebView.
     */
    private fun initUI( url: String) {

        youtubePlayerView = this@LiveStreamingYoutube.findViewById(R.id.youtube_player_view);

        playerView= findViewById(R.id.youtube_player_view_exo);
        videoId=url

    }

    /**
     * Creates a YTubePlayerView tied to this activity and drives the WebView found by initUI,
     * which throws on the !! if initUI has not run. It sets a hardware layer and
     * PlayerWebViewClient, then loads the embed page with videoId appended.
     */
    private fun initPlayerWebView( ) {

         yTubePlayerView=  YTubePlayerView(this)
         youTubeView = yTubePlayerView
        yTubePlayerView.setInstanseOfActivity(this)
         webView=youtubePlayerView!!
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView!!.webViewClient = PlayerWebViewClient()
        webView!!.loadUrl("https://www.youtube.com/embed/" + videoId)

    }

    /*
     * Activity for a live YouTube lesson that saves a watch-history row, reacts to PDF download and
     * render callbacks, and rearranges the screen when the orientation changes. handleIsAudio writes
     * one UserHistroyTable row through utkashRoom, typed as audio or video by isaudio, but only while
     * islive is "1". loadComplete and onError share the urlConnection and input fields and both close
     * them; loadComplete may also start one more LOADURL_new run when retry is set.
     * onConfigurationChanged decides which panels show from isclicked, lockarr, islocked, islockedback
     * and isChatPin, resizes rootView, and closes any open recording dialog.
     */
    /**
     * Live streaming YouTube screen. Among others, it records the audio and video
     * history entries, handles the PDF loading callbacks, updates the layout and
     * player on orientation changes and checks the storage permission.
     */

    /**
     * Both branches build the same row and differ only in type. Nothing is written unless islive
     * is "1". Any exception, including a null utkashRoom, is printed and the row is not stored.
     */
    private fun handleIsAudio() {

        if (isaudio.equals("1", ignoreCase = true)) {
            if (islive.equals("1", ignoreCase = true)) {
                try {
                    val userHistroyTable = UserHistroyTable()

                    userHistroyTable.video_id = video_id
                    userHistroyTable.video_name = video_name
                    userHistroyTable.type = "Youtube Audio"
                    userHistroyTable.youtube_url = url
                    userHistroyTable.tileid = tileid
                    userHistroyTable.user_id = MakeMyExam.userId
                    // With parentid "" and course_id "12" the stored course_id is "12#"; with
                    // parentid "5" it is "5#12".
                    if (parentid.equals("", ignoreCase = true)) {
                        userHistroyTable.course_id = course_id + "#"
                    } else {
                        userHistroyTable.course_id = parentid + "#" + course_id
                    }
                    // The server time is stored as a string, prefixed with "" to force the
                    // conversion.
                    userHistroyTable.current_time = "" + MakeMyExam.getTime_server()
                    utkashRoom!!.getuserhistorydao().addUser(userHistroyTable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (islive.equals("1", ignoreCase = true)) {
                try {
                    val userHistroyTable = UserHistroyTable()

                    userHistroyTable.video_id = video_id
                    userHistroyTable.video_name = video_name
                    userHistroyTable.type = "Youtube Video"
                    userHistroyTable.tileid = tileid
                    userHistroyTable.youtube_url = url
                    userHistroyTable.user_id = MakeMyExam.userId
                    if (parentid.equals("", ignoreCase = true)) {
                        userHistroyTable.course_id = course_id + "#"
                    } else {
                        userHistroyTable.course_id = parentid + "#" + course_id
                    }
                    userHistroyTable.current_time = "" + MakeMyExam.getTime_server()
                    utkashRoom!!.getuserhistorydao().addUser(userHistroyTable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Hides the progress dialog and releases the stream and connection. The bar hide is outside
     * the try, so it runs even when closing throws IOException.
     */
    override fun onError(t: Throwable) {
        Helper.dismissProgressDialog()
        try {
            if (input != null) input!!.close()
            urlConnection?.disconnect()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        progress_bar_pdf!!.visibility = View.GONE
    }

    /**
     * The viewer is shown at once, but the progress bar is hidden only after a 750 ms delay on a
     * new Handler, so the spinner briefly overlaps the first page.
     */
    override fun loadComplete(nbPages: Int) {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                getProgress_bar_pdf()!!.visibility = View.GONE
            }
        }, 750)

        pdfViewPager!!.visibility = View.VISIBLE
        try {
            if (input != null) input!!.close()
            urlConnection?.disconnect()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // retry is a one-shot flag: it starts one more LOADURL_new download of finalPdfUrl and is
        // cleared, so later load completions do not loop.
        if (retry) {
            LOADURL_new(this).execute(finalPdfUrl)
            retry = false
        }
    }

    /**
     * The viewer is shown and the bar hidden before the status check, so this happens on failure
     * too. Only a status equal to "success", ignoring case, opens the file at filepath; anything
     * else shows a toast.
     */
    override fun onTaskComplete(inputStream: String, filepath: File) {
        try {
            pdfViewPager!!.visibility = View.VISIBLE
            progress_bar_pdf!!.visibility = View.GONE
            if (inputStream.equals("success", ignoreCase = true)) {
                showPDF(filepath.absolutePath)
            } else {
                Toast.makeText(this@LiveStreamingYoutube, this@LiveStreamingYoutube.resources.getString(R.string.pdf_loading_error_please_wait), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // The keyboard is closed before any layout change.
        Helper.hideSoftKeyboard(this@LiveStreamingYoutube)
        Helper.closeKeyboard(this@LiveStreamingYoutube)
        try {
            // Portrait restores the normal layout; every other orientation value falls into the
            // fullscreen branch.
            val currentOrientation = configuration.orientation
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mExoPlayerFullscreen = false
                fullscreen!!.setImageDrawable(ContextCompat.getDrawable(this@LiveStreamingYoutube, R.drawable.exo_controls_fullscreen_enter))
                llll!!.visibility = View.VISIBLE
                video_name_text!!.visibility = View.VISIBLE
                // With lockarr non-empty, islocked "1" shows the chat and anything else hides it.
                // With lockarr empty, islockedback "1" hides it; otherwise chatlayout shows, and
                // linearLayout shows only for islocked "1" or "0". A null lockarr throws into the
                // catch below, which skips every later step of this branch.
                if (isclicked.equals("1", ignoreCase = true)) {
                    if (lockarr!!.size > 0) {
                        if (islocked.equals("1", ignoreCase = true)) {
                            if (!isChatPin) {
                                linearLayout!!.visibility = View.VISIBLE
                            }
                            chatlayout!!.visibility = View.VISIBLE
                        } else {
                            linearLayout!!.visibility = View.GONE
                            chatlayout!!.visibility = View.GONE
                        }
                    } else {
                        if (islockedback.equals("1", ignoreCase = true)) {
                            linearLayout!!.visibility = View.GONE
                            chatlayout!!.visibility = View.GONE
                        } else {
                            if (!isChatPin) if (islocked.equals("1", ignoreCase = true) || islocked.equals("0", ignoreCase = true)) {
                                linearLayout!!.visibility = View.VISIBLE
                            }
                            chatlayout!!.visibility = View.VISIBLE
                        }
                    }
                }
                // isclicked "2" brings back the bookmark button and, unless the chat is pinned,
                // linearLayout.
                if (isclicked.equals("2", ignoreCase = true)) {
                    if (!isChatPin) linearLayout!!.visibility = View.VISIBLE
                    addBookmark!!.visibility = View.VISIBLE
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Player height in dp depends on the screen size class
                val scale = this@LiveStreamingYoutube.resources.displayMetrics.density
                // Only one screen size class can match the mask, so at most one of these two flags
                // is true.
                val xlargeScreens = this@LiveStreamingYoutube.resources.configuration.screenLayout and
                        Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE
                val largeScreens = this@LiveStreamingYoutube.resources.configuration.screenLayout and
                        Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE
                // Large screens get 350 dp, xlarge 450 dp and all others 250 dp. Example: a large
                // screen at density 2.0 gives 350 × 2.0 + 0.5 = 700.5, truncated to 700 px.
                val heightDp = if (largeScreens) 350 else if (xlargeScreens) 450 else 250
                val heightPixel = (heightDp * scale + 0.5f).toInt()
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPixel)
                rootView!!.layoutParams = params
                // An open recording dialog does not survive rotation: the recording is stopped,
                // playback paused, the timer state reset, pending handler callbacks removed, and
                // the dialog dismissed. The same steps repeat in the fullscreen branch.
                if (dialog != null && dialog!!.isShowing) {
                    if (recorder != null) {
                        stopRecording()
                    }
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.pause()
                    }
                    seconds = 0
                    running = false
                    fileName = ""
                    handler!!.removeCallbacksAndMessages(null)
                    dialog!!.dismiss()
                }
                if (this::yTubePlayerView.isInitialized) {
                    // Replacing the flags with LAYOUT_STABLE alone brings the status and
                    // navigation bars back before the player leaves fullscreen.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    yTubePlayerView!!.hideFullScreen()
                    llll!!.visibility = View.VISIBLE
                    if (!isChatPin) linearLayout!!.visibility = View.VISIBLE
                    video_name_text!!.visibility = View.VISIBLE
                }
            } else {
                // linearLayout, chatlayout, addBookmark, llll and the title are all hidden, so the
                // player owns the whole screen whatever isclicked holds.
                llll!!.visibility = View.GONE
                linearLayout!!.visibility = View.GONE
                mExoPlayerFullscreen = true
                fullscreen!!.setImageDrawable(ContextCompat.getDrawable(this@LiveStreamingYoutube, R.drawable.exo_icon_fullscreen_exit))
                video_name_text!!.visibility = View.GONE
                chatlayout!!.visibility = View.GONE
                addBookmark!!.visibility = View.GONE
                linearLayout!!.visibility = View.GONE
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // MATCH_PARENT in both directions replaces the dp height used in portrait.
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                rootView!!.layoutParams = params
                if (dialog != null && dialog!!.isShowing) {
                    if (recorder != null) {
                        stopRecording()
                    }
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.pause()
                    }
                    seconds = 0
                    running = false
                    fileName = ""
                    handler!!.removeCallbacksAndMessages(null)
                    dialog!!.dismiss()
                }
                if (this::yTubePlayerView.isInitialized) {
                    // Hides the status and navigation bars in immersive mode and keeps the layout
                    // stable while the player switches to fullscreen.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
                    yTubePlayerView!!.goFullScreenVideo()
                }
            }
        } catch (e: Exception) {
            // Any null view or state met above lands here, which leaves the layout partly updated.
            e.printStackTrace()
            Helper.hideSoftKeyboard(this@LiveStreamingYoutube)
        }
    }

    /**
     * Both chat adapters' audio is paused before the permission prompt appears.
     */
    private fun checkStoragePermission() {
        if (chatAdapter != null) {
            chatAdapter!!.pauseAudio()
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.pauseAudio()
        }
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).withListener(object : MultiplePermissionsListener {
                    // imgClick runs once the check finishes, without reading from the report which
                    // permissions were granted.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        imgClick()
                    }

                    // The request continues straight away without a rationale screen.
                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest?>?, token: PermissionToken) {
                        token.continuePermissionRequest()
                    }
                }).check()
    }

    /*
     * Switches the panel under a live class stream between chat, notes and polls, and tracks whether
     * the viewer is online. Each tab method clears the doubt and poll flags, hides the other panels,
     * pauses audio in whichever chat adapter exists, then installs its own adapter and layout manager
     * on the shared recyclerChat. Chat and poll entries live in arrChat and pollarraylist, so rebuilt
     * adapters always wrap the same lists. setUserOnline must run before setUserOffline, because it
     * stores the node reference that setUserOffline writes to. All view fields must be bound before a
     * tab method runs, since they are dereferenced with !!.
     */

    private fun setLiveChat() {
        isUserOnPoll = false
        isUserOnDoubt = false
        forDoubtll!!.visibility = View.GONE
        unpublishtxt!!.visibility = View.GONE
        refressDoubtRl!!.visibility = View.GONE
        isclicked = "1";
        addBookmark!!.visibility = View.GONE
        recyclerChat!!.visibility = View.VISIBLE
        chatMainRl!!.visibility = View.VISIBLE
        createPollNestedScrollView!!.visibility = View.GONE
        rl_pdf_data!!.visibility = View.GONE
        if (chatAdapter != null) {
            chatAdapter!!.pauseAudio()
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.pauseAudio()
        }
        // An adapter already attached is reused and only given the current list.
        if (recyclerChat!!.adapter === chatAdapter) {
            chatAdapter!!.upDateData(arrChat)
        } else if (recyclerChat!!.adapter is ChatAdapterNextToppers) {
            chatAdapterNextToppers!!.upDateData(arrChat)
        } else {
            // Only the first time: with no attached chat adapter, a ChatAdapterNextToppers is
            // built, passing leftMenu from the Room theme row if one exists.
            if (leftMenu == null) {
                utkashRoom = UtkashRoom.getAppDatabase(this)
                if(utkashRoom!!.getthemeSettingdao().is_setting_exit()){
                    val  themeSettings = utkashRoom!!.getthemeSettingdao().data()
                    leftMenu = Gson().fromJson(themeSettings.left_menu, LeftMenu::class.java)
                }
            }
            chatAdapterNextToppers = ChatAdapterNextToppers(this@LiveStreamingYoutube, "", arrChat,leftMenu)
            recyclerChat!!.adapter = chatAdapterNextToppers
        }
        // A fresh manager stacking from the end makes the list open at its newest message;
        // setNotes and setPoll replace it with a plain top-down manager.
        llm = LinearLayoutManager(this)
        llm!!.isAutoMeasureEnabled = false
        llm!!.stackFromEnd = true
        recyclerChat!!.layoutManager = llm

        disableAll();
        handleVisibilityChatMessageLayout()
        chatlayout!!.visibility = View.VISIBLE
        // Runs the jump-to-latest view's click handler, if any, after the layout is ready; it does
        // nothing when the view is null.
        goToCurrentRl?.performClick()
    }

    private fun setNotes() {
        isUserOnPoll = false
        isUserOnDoubt = false
        goToCurrentRl!!.visibility = View.GONE
        refressDoubtRl!!.visibility = View.GONE
        forDoubtll!!.visibility = View.GONE
        unpublishtxt!!.visibility = View.GONE
        if (chatAdapter != null) {
            chatAdapter!!.pauseAudio()
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.pauseAudio()
        }
        isclicked = "4"
        linearLayout!!.visibility = View.GONE
        addBookmark!!.visibility = View.GONE
        disableAll()
        recyclerChat!!.visibility = View.VISIBLE
        rl_pdf_data!!.visibility = View.GONE
        // Replaces the stack-from-end manager left by the chat tab so notes start at the top.
        recyclerChat!!.layoutManager = LinearLayoutManager(this)
        setNotesAdapter()
    }

    private fun setPoll() {
        isUserOnPoll = true
        isUserOnDoubt = false

        forDoubtll!!.visibility = View.GONE
        unpublishtxt!!.visibility = View.GONE



        goToCurrentRl!!.visibility = View.GONE
        refressDoubtRl!!.visibility = View.GONE
        isclicked = "5"
        linearLayout!!.visibility = View.GONE
        addBookmark!!.visibility = View.GONE
        rl_pdf_data!!.visibility = View.GONE
        recyclerChat!!.layoutManager = LinearLayoutManager(this)
        disableAll();
        // Operators see the create panel and their own recycler and hide recyclerChat;
        // participants get the poll list inside recyclerChat.
        if (isOperator) {
            createPoll!!.visibility = View.VISIBLE
            recylerViewPollOperator!!.visibility = View.VISIBLE
            addPoll!!.visibility = View.GONE
            recyclerChat!!.visibility = View.GONE
            chatMainRl!!.visibility = View.GONE
            createPollNestedScrollView!!.visibility = View.VISIBLE
        } else {

            addPoll!!.visibility = View.GONE
            createPoll!!.visibility = View.GONE
            recylerViewPollOperator!!.visibility = View.GONE
            recyclerChat!!.visibility = View.VISIBLE
            chatMainRl!!.visibility = View.VISIBLE
            createPollNestedScrollView!!.visibility = View.GONE
            setpollAdapter()
        }

    }

    //*************************POLLS**************************//
    private fun setpollAdapter() {
        // Audio is paused, and stopped on the adapter currently attached, before recyclerChat's
        // adapter is swapped for a poll adapter.
        if (chatAdapter != null) {
            chatAdapter!!.pauseAudio()
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.pauseAudio()
        }
        if (recyclerChat!!.adapter != null) {
            if (recyclerChat!!.adapter is ChatAdapter) {
                chatAdapter!!.stopMusic()
            }
        }
        if (recyclerChat!!.adapter != null) {
            if (recyclerChat!!.adapter is ChatAdapterNextToppers) {
                chatAdapterNextToppers!!.stopMusic()
            }
        }
        // A new adapter is built on every call, so each tab switch shows the current contents of
        // pollarraylist.
        if (isOperator) {
            pollAdapterOperator = PollAdapterOperator(this@LiveStreamingYoutube, pollarraylist);
            recylerViewPollOperator!!.adapter = pollAdapterOperator
        } else {
            pollAdapter = PollAdapter(this@LiveStreamingYoutube, pollarraylist)
            recyclerChat!!.adapter = pollAdapter

        }
    }

    fun pausePlayer() {
        // Only clears playWhenReady, so playback can resume from the same position; it does
        // nothing when no player is attached.
        if (playerView!!.player != null) {
            playerView!!.player!!.playWhenReady = false
            val playbackState: Int = playerView!!.player!!.playbackState
        }
    }

    fun pausePlayerFromAdapter() {
        // Routing: islive "4" pauses the web view; otherwise a stored is_exo_player of "1" pauses
        // ExoPlayer; any other case goes to the web view. For example, islive "2" with the
        // preference "1" calls pausePlayer.
        if (islive != null && !TextUtils.isEmpty(islive) && islive.equals("4", true)) {
            callPauseWebview()
        } else if ("1".equals(
                SharedPreference.getInstance().getString("is_exo_player"),
                true
            )
        ) {
            pausePlayer()
        } else {
            callPauseWebview()
        }
    }

    fun resumePlayer() {
        // Counterpart of pausePlayer: setting playWhenReady back to true resumes from where it
        // stopped, and nothing happens without a player.
        if (playerView!!.player != null) {
            playerView!!.player!!.playWhenReady = true
            val playbackState: Int = playerView!!.player!!.playbackState
        }
    }

    // method to update the live users
    private fun setUserOnline() {

         // Cleared first so that, if building the reference throws, setUserOffline finds null and
         // writes nothing.
         mFirebaseDatabaseReference1 = null
        try {

            val database =
                FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
            // Presence path: chat_master, then the room key, then User, then this user's id.
            mFirebaseDatabaseReference1 = database.reference.child("695/chat_master/")
                .child(Chat_node!!).child("User")
                .child(MakeMyExam.userId)
            // One read, no lasting listener. A missing record becomes a full OnlineUser with
            // online "true" and the current device time; an existing one only has online set to
            // "true" and is passed to setChatUser.
            mFirebaseDatabaseReference1?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.value == null) {
                        val chatOnline = OnlineUser(
                            SharedPreference.getInstance().getLoggedInUser().getName(), SharedPreference.getInstance()
                                .getLoggedInUser().getProfilePicture(), "1",
                            "true", MakeMyExam.userId, SharedPreference.getInstance().getLoggedInUser().getMobile(),
                            "0", System.currentTimeMillis()
                        )
                        mFirebaseDatabaseReference1!!.setValue(chatOnline)
                    } else {
                        mFirebaseDatabaseReference1!!.child("online").setValue("true")
                        setChatUser(dataSnapshot.getValue( ChatUser::class.java))
                    }
                }

                // Read failures are ignored, so the user simply is not marked online.
                override fun onCancelled(databaseError: DatabaseError) {}
            })
        } catch (e: Exception) {

        }
    }

    private fun setUserOffline() {
        // Overwrites online with the server's write time, so the field holds "true" while present
        // and a millisecond timestamp after leaving.
        if (mFirebaseDatabaseReference1 != null && ServerValue.TIMESTAMP != null)
            try {
                mFirebaseDatabaseReference1!!.child("online").setValue(ServerValue.TIMESTAMP)
            } catch (e: Exception) {
                e.printStackTrace()

            }

    }

    //This Method is used for setting a post message again after 30 second of its previous message.
    fun setIvSend() {
        // A no-argument Handler uses the calling thread's looper, so this must be called on the
        // main thread for the click change to reach the view; the 30001 ms delay is just over 30
        // seconds.
        val handler = Handler()
        handler.postDelayed({ ivSend!!.isClickable = true }, 30001)
    }

    /*
     * Connects a live session's chat to Firebase Realtime Database. fireBaseOperation builds
     * references under the session's chat node and attaches lasting listeners for this user's
     * chat-lock flag and for poll changes. It then reads the existing chat history once, either the
     * shared one-to-many thread or this user's one-to-one thread. History is parsed on a background
     * thread into shared lists, and the UI is refreshed through runOnUiThread. When the read finishes,
     * a follow-up fetch starts from the date of the newest entry, so Chat_node, isPublicChatEnabled,
     * islive and recyclerChat must be set before fireBaseOperation runs.
     */
    /**
     * Besides the interfaces it declares, the shown code drives its Firebase work through anonymous
     * ValueEventListener objects kept in fields.
     */

    /**
     * Builds all references from Chat_node and MakeMyExam.userId, attaches the listeners, wires
     * sending, then installs the layout manager and adapter. A null Chat_node is concatenated as
     * the text "null", so it should be set first.
     */
    private fun fireBaseOperation() {
        // Three sibling paths are used: 1TOM for the shared thread, User/<userId> for this user's
        // state and 1TO1/<userId> for this user's private thread.
        mFirebaseDatabaseReferenceone2many = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url)).reference
                .child("695/chat_master/" + Chat_node + "/1TOM/")
        mFirebaseDatabaseReferenceChatLocked = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url)).reference
                .child("695/chat_master/" + Chat_node + "/User/" + MakeMyExam.userId)
        mFirebaseDatabaseReferenceone2one = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url)).reference
                .child("695/chat_master/" + Chat_node + "/1TO1/" + MakeMyExam.userId)
        val mMessagePushKeyRef: DatabaseReference? = mFirebaseDatabaseReferenceone2one!!.push()
        mMessagePushKeyRef!!.key
        // Node whose children describe polls added to or closed in the session.
        mFirebaseDatabaseReferencePollAdded = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url)).reference
                .child("695/chat_master/" + Chat_node + "/is_poll_added")

        // Lasting listener: it fires once with the current value and again on every change to the
        // user's node.
        chatLockedValueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // check if the node exists
                try {
                    // A missing node leaves the lock state and chat visibility unchanged.
                    if (dataSnapshot.value != null) {
                        val value = dataSnapshot.getValue(OnlineUser::class.java)
                        // Only an is_chat_locked of "1" (any case) locks chat. For example "1"
                        // leads to setIslocked("2") and hidechat(), while "0", empty or null leads
                        // to setIslocked("1") and showchat().
                        if (!TextUtils.isEmpty(value?.getIs_chat_locked()) &&
                                "1".equals(value?.getIs_chat_locked(), ignoreCase = true)) {
                            setIslocked("2")
                            hidechat()
                        } else {
                            setIslocked("1")
                            showchat()
                        }
                    }
                } catch (e: Exception) {
                    // A snapshot that cannot be mapped to OnlineUser is logged and ignored,
                    // keeping the previous state.
                    e.printStackTrace()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        mFirebaseDatabaseReferenceChatLocked!!.addValueEventListener(chatLockedValueEventListener!!)

        // Lasting listener that rescans every poll entry each time anything under is_poll_added
        // changes.
        pollAddedEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.value != null) {
                    var data: chatPojo
                    val childDataSnapshot = dataSnapshot.children.iterator()
                    while (childDataSnapshot.hasNext()) {
                        // The non-null assertion throws if a child cannot be mapped to chatPojo,
                        // which ends the scan for that change.
                        data = childDataSnapshot.next().getValue(chatPojo::class.java)!!
                        // Entries of any other type are ignored here.
                        if ("poll".equals(data.getType(), ignoreCase = true)) {
                            // is_active "2" marks the matching local poll (firebase_id compared
                            // ignoring case) with status "2". Any other value fetches that poll by
                            // id through getpolldatawithid.
                            if ("2".equals(data.getIs_active(), ignoreCase = true)) {
                                for (i in pollarraylist.indices) {
                                    if (pollarraylist[i].getRendomkey().equals(data.firebase_id, ignoreCase = true)) {
                                        pollarraylist[i].setStatus("2")
                                        // Adapter notification is posted to the UI thread once for
                                        // each matching poll; either adapter may be null.
                                        runOnUiThread(Runnable {
                                            pollAdapter?.notifyDataSetChanged()
                                            pollAdapterOperator?.notifyDataSetChanged()
                                        })
                                    }
                                }
                            } else {
                                getpolldatawithid(data.firebase_id)
                            }
                        }
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        mFirebaseDatabaseReferencePollAdded!!.addValueEventListener(pollAddedEventListener!!)

        // Only one history branch runs, and each has its own listener field.
        if (isPublicChatEnabled) {
            onetomanyvalueEventListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // An empty thread still marks the check status and starts the update fetch,
                    // from the server time in this branch.
                    if (dataSnapshot.value == null) {
                        setCheckstatus("1")
                        onetomanygetupdatedchatdata(MakeMyExam.getTime_server())
                    } else {
                        dataSnapshot.value
                        try {
                            // Parsing runs off the main thread, and adapters are touched only
                            // inside runOnUiThread blocks.
                            AsyncTask.execute(Runnable {
                                val childDataSnapshot = dataSnapshot.children.iterator()
                                while (childDataSnapshot.hasNext()) {
                                    val snapshot = childDataSnapshot.next()
                                    val data = snapshot.getValue(chatPojo::class.java)!!
                                    // Ordinary messages go to the chat list, pollarr and keyset.
                                    // Poll and lock entries go only to pollarr, and lock entries
                                    // also go to lockarr. For example, children [message, poll,
                                    // lock] add 3 to pollarr, 1 to lockarr, 1 to keyset and 1 to
                                    // the chat list.
                                    if (!("poll".equals(data.getType(), ignoreCase = true) || "is_chat_locked".equals(data.getType(), ignoreCase = true))) {
                                        addOrUpdateItem(data)
                                        getPollarr().add(data)
                                        keyset.add(snapshot.key!!)
                                    } else {
                                        if ("is_chat_locked".equals(data.getType(), ignoreCase = true)) {
                                            getLockarr().add(data)
                                        }
                                        getPollarr().add(data)
                                    }
                                    // A refresh is posted for every child, so a long history
                                    // queues one UI update per entry.
                                    runOnUiThread(Runnable {
                                        if (!isUserScrolled()) {
                                            getChatAdapter()?.notifyDataSetChanged()
                                            getChatAdapterNextToppers()?.notifyDataSetChanged()
                                        }
                                    })
                                }

                                runOnUiThread(Runnable {
                                    if (!isUserScrolled()) {
                                        // Scrolls to index arrChat.size, just past the last item,
                                        // once the whole history has been queued.
                                        recyclerChat!!.smoothScrollToPosition(getArrChat().size)
                                    }
                                })

                                setCheckstatus("1")
                                // Continues from the date of the last element of pollarr, which
                                // may hold entries added before this read as well as this
                                // snapshot's.
                                onetomanygetupdatedchatdata(getPollarr()[getPollarr().size - 1].getDate())

                                if (getLockarr().size > 0) {
                                    getLockarr()[getLockarr().size - 1].getMessage()
                                }
                            })
                        } catch (e: Exception) {
                            Toast.makeText(this@LiveStreamingYoutube, "null pointer exception", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            }
            // Single read: this listener fires once and does not deliver later messages.
            mFirebaseDatabaseReferenceone2many!!.addListenerForSingleValueEvent(onetomanyvalueEventListener!!)
            mFirebaseDatabaseReferenceone2many!!.limitToLast(100)
        } else {
            // Mirrors the public branch on this user's one-to-one node but calls
            // getupdatedchatdata instead.
            valueEventListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.value == null) {
                        setCheckstatus("1")
                        // An empty private thread starts the update fetch from the device clock
                        // rather than the server time used in the public branch.
                        getupdatedchatdata(System.currentTimeMillis())
                    } else {
                        try {
                            AsyncTask.execute(Runnable {
                                val childDataSnapshot = dataSnapshot.children.iterator()
                                while (childDataSnapshot.hasNext()) {
                                    val snapshot = childDataSnapshot.next()
                                    val data = snapshot.getValue(chatPojo::class.java)!!
                                    if (!("poll".equals(data.getType(), ignoreCase = true) || "is_chat_locked".equals(data.getType(), ignoreCase = true))) {
                                        addOrUpdateItem(data)
                                        getPollarr().add(data)
                                        keyset.add(snapshot.key!!)
                                    } else {
                                        if ("is_chat_locked".equals(data.getType(), ignoreCase = true)) {
                                            getLockarr().add(data)
                                        }
                                        getPollarr().add(data)
                                    }
                                    runOnUiThread(Runnable {
                                        if (!isUserScrolled()) {
                                            getChatAdapter()?.notifyDataSetChanged()
                                            getChatAdapterNextToppers()?.notifyDataSetChanged()
                                        }
                                    })
                                }

                                runOnUiThread(Runnable {
                                    if (!isUserScrolled()) {
                                        recyclerChat!!.smoothScrollToPosition(getArrChat().size)
                                    }
                                })

                                setCheckstatus("1")
                                getupdatedchatdata(getPollarr()[getPollarr().size - 1].getDate())

                                if (getLockarr().size > 0) {
                                    getLockarr()[getLockarr().size - 1].getMessage()
                                }
                            })
                        } catch (e: Exception) {
                            Toast.makeText(this@LiveStreamingYoutube, resources.getString(R.string.null_pointer_exception), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            }
            // One-time read of the private thread, as in the public branch.
            mFirebaseDatabaseReferenceone2one!!.addListenerForSingleValueEvent(valueEventListener!!)
            mFirebaseDatabaseReferenceone2one!!.limitToLast(100)
        }
        setSendListener()
        arrChat.clear()
        // The menu is loaded from stored theme settings only when not already set. If no settings
        // row exists, leftMenu stays null and the adapter receives null.
        if (leftMenu == null) {
            utkashRoom = UtkashRoom.getAppDatabase(this@LiveStreamingYoutube)
            if (utkashRoom!!.getthemeSettingdao().is_setting_exit()) {
                val settings: ThemeSettings = utkashRoom!!.getthemeSettingdao().data()
                // The left menu is kept in settings as a JSON string and parsed with Gson.
                val left_menu = Gson().fromJson(settings.getLeft_menu(), LeftMenu::class.java)
                leftMenu = left_menu
            }
        }
        // The layout manager is created and attached here, after the listeners are registered.
        llm = LinearLayoutManager(this)
        llm!!.setAutoMeasureEnabled(false)
        recyclerChat!!.setLayoutManager(llm)

        // Exactly one of the two chat adapters is created, so the other stays null, which is why
        // the refresh code calls both through safe calls.
        if ("4".equals(islive, ignoreCase = true)) {
            chatAdapterNextToppers = ChatAdapterNextToppers(this, "", arrChat, leftMenu)
            recyclerChat!!.setAdapter(chatAdapterNextToppers)
        } else {
            chatAdapter = ChatAdapter(this, "", arrChat, leftMenu)
            recyclerChat!!.setAdapter(chatAdapter)
        }
    }

    /*
     * Shows a live chat alongside the player and sends typed messages through one of two routes.
     * Messages are sent either by pushing the same object to two Firebase references or by serializing
     * it with Gson and passing it to sendMessage, depending on isFirebaseChat. Incoming messages come
     * from a Firebase query on the node's 1TOM path, filtered by date. Each snapshot is parsed on a
     * background thread, and polls are routed to pollarraylist while chat messages go into arrChat,
     * which is capped at 100. Adapter refreshes and scrolling are posted back to the UI thread.
     * Chat_node, the Firebase references, the views and the adapters must be set before the send
     * listener fires or the query is started.
     */

    /**
     * Uses ivSend and etMessage with !!, so both views must be bound before this is called.
     */
    private fun setSendListener() {
        loveImage.setOnClickListener {
            openEmojiPopup()
        }

        ivSend!!.setOnClickListener {
            try {
                if (Helper.isConnected(this@LiveStreamingYoutube)) {
                    val _et = etMessage!!.text.toString()
                    // Trimming with the predicate it <= ' ' drops spaces and control characters,
                    // so input such as "   " counts as empty and shows the snack bar.
                    if (_et.trim { it <= ' ' }.isNotEmpty()) {
                        if (!isintractavailable)
                        checkintract()


                        // The URL check runs on the trimmed text only to pick the type "url" or
                        // "text". The message body itself is sent untrimmed.
                        if (Helper.IsValidUrl(etMessage!!.text.toString().trim { it <= ' ' })) {
                            if (isFirebaseChat) {
                                // Builds the 9-argument chatPojo form. push() gives the message a
                                // fresh key in each of the two nodes, so it is stored twice under
                                // different keys.
                                val xyz = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "", "1", "url", course_id)
                                mFirebaseDatabaseReferenceone2one!!.push().setValue(xyz)
                                mFirebaseDatabaseReferenceone2many!!.push().setValue(xyz)
                            } else {
                                // Uses the 7-argument chatPojo form, then serializes it with Gson
                                // and hands the JSON to sendMessage with false.
                                val obj = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "url",course_id)
                                val str = Gson().toJson(obj)
                                sendMessage(str, false)
                            }

                        } else {
                            if (isFirebaseChat) {
                                val xyz = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "", "1", "text", course_id)
                                mFirebaseDatabaseReferenceone2one!!.push().setValue(xyz)
                                mFirebaseDatabaseReferenceone2many!!.push().setValue(xyz)
                            } else {
                                val obj = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "text", course_id)
                                val str = Gson().toJson(obj)
                                sendMessage(str, false)
                            }
                        }
                        // Runs after either route, so the keyboard is hidden and
                        // enableDisableMsgET is called on every non-empty send.
                        Helper.closeHideKeyboard(this@LiveStreamingYoutube)
                        enableDisableMsgET()
                    } else {
                        Helper.showSnackBar(ivSend, "Please enter your query first.")
                    }
                } else {
                    Helper.showSnackBar(ivSend, "Please connect internet first.")
                }
            } catch (e: Exception) {
                // Any exception in the send path is only printed, and the user gets no feedback.
                e.printStackTrace()
            }
        }

    }

    /**
     * actualdate is a millisecond timestamp. Only children whose date is at or after it are
     * delivered, first the existing ones and then each new one as it arrives.
     */
    fun onetomanygetupdatedchatdata(actualdate: Long) {
        onetomanyrootRef = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url)).reference
            .child("695/chat_master/$Chat_node/1TOM/")

        // The numeric startAt takes a Double, so the Long timestamp is converted.
        onetomantquery = onetomanyrootRef!!.orderByChild("date").startAt(actualdate.toDouble())

        onetomanychildEventListener = object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                // When checkstatus is "1", snapshots take the initial-load branch below. That
                // branch resets checkstatus to "0" inside a background task, so several snapshots
                // delivered before the task runs can all take it.
                if (!checkstatus.equals("1", true)) {
                    try {
                        // AsyncTask.execute runs the block on a background executor. Parsing
                        // happens off the main thread, and UI work is posted back with
                        // runOnUiThread.
                        AsyncTask.execute {
                            val message = dataSnapshot.getValue(chatPojo::class.java)
                            // The stored date is replaced by the local receive time, so items in
                            // arrChat carry arrival time, not send time.
                            message!!.date = System.currentTimeMillis()

                            if (message.type.equals("poll", true)) {
                                if ("examapp".equals("studyapp", true)) {
                                } else {
                                    // is_active "2" marks a poll as closed. The pollarraylist
                                    // entry whose rendomkey matches firebase_id gets status "2",
                                    // and both poll adapters refresh. Any other is_active value
                                    // fetches the poll through getpolldatawithid.
                                    if (message.is_active.equals("2", true)) {

                                        for (i in 0 until pollarraylist.size) {
                                            if (pollarraylist[i]!!.rendomkey.equals(message.firebase_id, true)) {
                                                pollarraylist[i]!!.status = "2"

                                                runOnUiThread {
                                                    if (pollAdapter != null) {
                                                        pollAdapter!!.notifyDataSetChanged()
                                                    }
                                                    if (pollAdapterOperator != null) {
                                                        pollAdapterOperator!!.notifyDataSetChanged()
                                                    }
                                                }

                                            }
                                        }

                                    } else {
                                        getpolldatawithid(message.firebase_id)
                                    }
                                }
                            } else if (message.type.equals("poll", true) || message.type.equals("is_chat_locked", true)) {
                            } else {
                                // Only messages that are neither "poll" nor "is_chat_locked" reach
                                // the chat list.
                                addOrUpdateItem(message)
                                keyset.add(dataSnapshot.key)
                            }

                            // The scroll target is arrChat.size, one past the last index. For
                            // example, with 100 items it scrolls to position 100, which lands on
                            // the end of the list.
                            runOnUiThread {
                                if (!isUserScrolled) {
                                    if (chatAdapter != null) {
                                        chatAdapter!!.notifyDataSetChanged()
                                    }
                                    if (chatAdapterNextToppers != null) {
                                        chatAdapterNextToppers!!.notifyDataSetChanged()
                                    }
                                    recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                }
                            }
                        }

                    } catch (e: Exception) {
                        Toast.makeText(this@LiveStreamingYoutube, "null pointer exception", Toast.LENGTH_SHORT)
                            .show()
                    }

                } else {
                    // In the initial-load branch, the UI refresh is posted before the message is
                    // parsed, so it shows the list as it was before this snapshot.
                    AsyncTask.execute {
                        runOnUiThread {
                            if (chatAdapter != null) {
                                chatAdapter!!.notifyDataSetChanged()
                            }
                            if (chatAdapterNextToppers != null) {
                                chatAdapterNextToppers!!.notifyDataSetChanged()
                            }
                            recyclerChat!!.smoothScrollToPosition(arrChat.size)
                        }

                        try {
                            val message = dataSnapshot.getValue(chatPojo::class.java)

                            if (message!!.type.equals("poll", true)) {
                                // A poll is fetched only if none are loaded yet.
                                if (pollarraylist.size == 0) {
                                    getpolldatawithid(message.firebase_id)
                                }
                            } else if (message.type.equals("is_chat_locked", true)) {
                                if (lockarr.size != 0) {
                                }
                            } else {
                                // A chat message is added only when arrChat is empty, so at most
                                // the first chat message of this branch is kept.
                                if (arrChat.size == 0) {
                                    addOrUpdateItem(message)
                                    keyset.add(dataSnapshot.key)
                                    runOnUiThread {
                                        if (!isUserScrolled) {
                                            if (chatAdapter != null) {
                                                chatAdapter!!.notifyDataSetChanged()
                                            }
                                            if (chatAdapterNextToppers != null) {
                                                chatAdapterNextToppers!!.notifyDataSetChanged()
                                            }
                                            recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                        checkstatus = "0"
                    }
                }
            }

            // Edits, removals, moves and cancellations of the query are all ignored, so the chat
            // shows only additions.
            override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
            }

            override fun onChildRemoved(dataSnapshot: DataSnapshot) {


            }

            override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {


            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        }
        // The listener stays attached to onetomantquery, and onetomanychildEventListener keeps a
        // reference to it for later use.
        onetomantquery!!.addChildEventListener(onetomanychildEventListener!!)
        onetomantquery!!.limitToLast(100)
    }

    // Keeps the chat list at no more than 100 messages by dropping the oldest one.
    private fun addOrUpdateItem(newItem: chatPojo) {
        // Example: with 100 items, index 0 is removed and the new item is added at the end, so the
        // size stays at 100 and order runs oldest to newest.
        if (arrChat != null && !arrChat!!.isEmpty())
            if (arrChat!!.size >= 100) {

                arrChat!!.removeAt(0)
            }

        arrChat!!.add(newItem)

    }

    /**
     * Lets other code reach the one-to-many reference. The setter below only swaps the field and
     * does not detach any listener from the previous reference.
     */
    fun getOnetomanyrootRef(): DatabaseReference? {
        return onetomanyrootRef
    }

    fun setOnetomanyrootRef(onetomanyrootRef: DatabaseReference?) {
        this.onetomanyrootRef = onetomanyrootRef
    }

    fun getRootRef(): DatabaseReference?{
        return rootRef
    }

    fun setRootRef(rootRef: DatabaseReference? ) {
        this.rootRef = rootRef
    }

    fun getChildEventListener(): ChildEventListener?{
        return childEventListener
    }

    /**
     * Replacing the stored listener does not remove the old one from Firebase, since only the
     * field changes.
     */
    fun setChildEventListener(childEventListener: ChildEventListener? ) {
        this.childEventListener = childEventListener
    }

    fun getQuery(): Query?{
        return query
    }

    fun setQuery(query: Query? ) {
        this.query = query
    }

    /*
     * Listens to a Firebase chat node for a live session, merges incoming chat messages into the
     * shared chat list and poll records into the poll list, and then refreshes whichever chat and poll
     * adapters exist. getupdatedchatdata attaches a child listener to the current user's one-to-one
     * branch. Any poll entry it receives goes to getpolldatawithid, which loads the poll body and then
     * either reactivates a matching local poll or prepends a new one, sometimes after a countdown.
     * createPollDataWithId pushes a poll announcement, checkintract flips the user's interact flag,
     * and showDialog pauses playback to collect text stamped with the current playback time. Chat_node
     * must be set before any of these run, because every database path is built from it.
     */
    /**
     * The activity implements these callback interfaces so it can pass itself as the listener for
     * async tasks, uploads, PDF loading, image cropping and network calls.
     */

    /**
     * actualdate becomes the lower bound on each child's "date" value. Firebase's startAt includes
     * equal values, so a message dated exactly actualdate is also delivered.
     */
    fun getupdatedchatdata(actualdate: Long) {


        rootRef = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url)).reference.child("695/chat_master/" + Chat_node + "/1TO1/" + MakeMyExam.userId)

        query = rootRef!!.orderByChild("date").startAt(actualdate.toDouble())

        childEventListener = object : ChildEventListener {

            override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                // checkstatus "1" marks the first delivery. That branch refreshes the adapters,
                // handles the snapshot, and finally sets checkstatus to "0", so later children
                // take the else branch.
                if (checkstatus.equals("1", ignoreCase = true)) {
                    // The snapshot is parsed on a background thread. All adapter and RecyclerView
                    // calls are posted back to the main thread with runOnUiThread.
                    AsyncTask.execute {
                        runOnUiThread {
                            if (chatAdapter != null) {
                                chatAdapter!!.notifyDataSetChanged()
                            }
                            if (chatAdapterNextToppers != null) {
                                chatAdapterNextToppers!!.notifyDataSetChanged()
                            }
                            recyclerChat!!.smoothScrollToPosition(arrChat.size)
                        }
                        try {
                            val topic = dataSnapshot.getValue(chatPojo::class.java)!!
                            if (topic.type.equals("poll", ignoreCase = true)) {
                                // On the first pass a poll body is fetched only when no polls are
                                // held locally yet.
                                if (pollarraylist.size == 0) {
                                    getpolldatawithid(topic.firebase_id)
                                }
                            } else if (topic.type.equals("is_chat_locked", ignoreCase = true)) {
                                if (lockarr.size > 0) {
                                }
                            } else {
                                // On the first pass a chat message is stored only if the chat list
                                // is still empty. For example, if arrChat already holds three
                                // messages, the first delivered message is not added.
                                if (arrChat.size == 0) {
                                    addOrUpdateItem(topic)
                                    keyset.add(dataSnapshot.key)

                                    runOnUiThread {
                                        if (!isUserScrolled) {
                                            if (chatAdapter != null) {
                                                chatAdapter!!.notifyDataSetChanged()
                                            }
                                            if (chatAdapterNextToppers != null) {
                                                chatAdapterNextToppers!!.notifyDataSetChanged()
                                            }
                                            recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // From here on, every delivered child follows the incremental path below.
                        checkstatus = "0"
                    }
                } else {
                    // This catch covers only the call to AsyncTask.execute. The lambda runs later
                    // on another thread, outside this try.
                    try {
                        AsyncTask.execute {
                            val topic = dataSnapshot.getValue(chatPojo::class.java)!!

                            if (topic.type.equals("poll", ignoreCase = true)) {
                                if (!"appbrand".equals("OtherBrand", ignoreCase = true)) {
                                    // When is_active is "2", every local poll whose rendomkey
                                    // matches firebase_id (ignoring case) gets status "2". The
                                    // loop does not break, so all matching entries are updated.
                                    if (topic.is_active.equals("2", ignoreCase = true)) {
                                        for (a in pollarraylist.indices) {
                                            if (pollarraylist.get(a).rendomkey.equals(topic.firebase_id, ignoreCase = true)) {
                                                pollarraylist.get(a).status = "2"
                                                runOnUiThread {
                                                    if (pollAdapter != null) {
                                                        pollAdapter!!.notifyDataSetChanged()
                                                    }
                                                    if (pollAdapterOperator != null) {
                                                        pollAdapterOperator!!.notifyDataSetChanged()
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other is_active value reloads the poll, which either
                                        // reactivates the existing entry or inserts a new one.
                                        getpolldatawithid(topic.firebase_id)
                                    }
                                }
                            } else if (!topic.type.equals("is_chat_locked", ignoreCase = true)) {
                                addOrUpdateItem(topic)
                                keyset.add(dataSnapshot.key)
                            }

                            // The refresh runs after every child, poll children included, unless
                            // the user has scrolled.
                            runOnUiThread {
                                if (!isUserScrolled) {
                                    if (chatAdapter != null) {
                                        chatAdapter!!.notifyDataSetChanged()
                                    }
                                    if (chatAdapterNextToppers != null) {
                                        chatAdapterNextToppers!!.notifyDataSetChanged()
                                    }
                                    recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            this@LiveStreamingYoutube,
                            resources.getString(R.string.null_pointer_exception),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Only additions are handled. Edits, removals, moves and cancellation all leave the
            // local lists unchanged.
            override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {}
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {}

            override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {}
            override fun onCancelled(databaseError: DatabaseError) {}
        }


        // Once attached, Firebase first delivers the existing children that match the query and
        // then each new one as it arrives.
        query!!.addChildEventListener((this.childEventListener)!!)
        query!!.limitToLast(100)
    }

    /**
     * Does a one-time read of the user's presence record and writes interact "1" only when the
     * stored value is "0". A null record, an unparsable user or a missing interact field leaves
     * the database untouched.
     */
    private fun checkintract() {
        if (mFirebaseDatabaseReference1 == null) {
            return
        }
        try {


            // A single-value listener, so the record is read once and later changes are not
            // observed.
            mFirebaseDatabaseReference1!!.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        if (dataSnapshot.value != null) {
                            val user = dataSnapshot.getValue(OnlineUser::class.java)
                            isintractavailable = true
                            if (user != null && user.interact != null && user.interact.equals(
                                    "0",
                                    ignoreCase = true
                                )
                            ) {
                                mFirebaseDatabaseReference1!!.child("interact").setValue("1")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads one poll by its key and merges it into pollarraylist. Whether it updates an existing
     * entry or inserts a new one depends on whether the key is already present.
     */
    fun getpolldatawithid(randomid: String?) {
        mFirebaseDatabaseReferencepolldata = null
        mFirebaseDatabaseReferencepolldata = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
            .reference.child("695/chat_master/" + Chat_node + "/Poll/" + randomid)
        mFirebaseDatabaseReferencepolldata!!.addListenerForSingleValueEvent(object : ValueEventListener {


            override fun onDataChange(dataSnapshot: DataSnapshot) {

                AsyncTask.execute {
                    var isthere = true
                    val gson = Gson()
                    // The raw snapshot value is converted to JSON and back so that Gson can map
                    // the untyped structure onto Polldata.
                    val polldata = gson.fromJson(gson.toJson(dataSnapshot.value), Polldata::class.java)
                    // A poll already held under the same key is reactivated with status "1" and
                    // the loop stops. In that case no delay check or insertion takes place.
                    for (a in pollarraylist.indices) {
                        if (pollarraylist[a].rendomkey.equals(randomid, ignoreCase = true)) {
                            pollarraylist[a].status = "1"
                            runOnUiThread {
                                if (pollAdapter != null) {
                                    pollAdapter!!.notifyDataSetChanged()
                                }
                                if (pollAdapterOperator != null) {
                                    pollAdapterOperator!!.notifyDataSetChanged()
                                }
                            }
                            isthere = false
                            break
                        }
                    }
                    if (isthere) {
                        try {
                            // delay is compared with the current epoch time in seconds. For
                            // example, if delay is 60 seconds ahead of now, delayTime is 60 and
                            // the timer runs for 60,000 ms with 1-second ticks. A delay of 0, or
                            // one already passed, takes the immediate path.
                            if (polldata.delay.toLong() > 0 && polldata.delay.toLong() - System.currentTimeMillis() / 1000 > 0) {
                                val delayTime = polldata.delay.toLong() - System.currentTimeMillis() / 1000
                                // The poll is scheduled for later: add it once the delay has run out
                                runOnUiThread {
                                    // The CountDownTimer is created on the main thread so that its
                                    // callbacks run there. That lets onFinish notify the adapters
                                    // directly.
                                    object : CountDownTimer(1000 * delayTime, 1000) {
                                        override fun onTick(millisUntilFinished: Long) {}
                                        override fun onFinish() {
                                            try {
                                                polldata!!.rendomkey = randomid!!
                                                polldata.status = "1"
                                                Snackbar.make(rootView!!.rootView, "New Poll Added", Snackbar.LENGTH_SHORT)
                                                    .show()
                                                polldata.myAnswer = "0"
                                                // The new poll is prepended by rebuilding the list,
                                                // so the newest poll sits at index 0. For example,
                                                // [B, C] becomes [A, B, C].
                                                val arrLocal: ArrayList<Polldata> = ArrayList()
                                                arrLocal.add(0, polldata)
                                                arrLocal.addAll(pollarraylist)
                                                pollarraylist.clear()
                                                pollarraylist.addAll(arrLocal)
                                                if (pollAdapter != null) {
                                                    pollAdapter!!.notifyDataSetChanged()
                                                }
                                                if (pollAdapterOperator != null) {
                                                    pollAdapterOperator!!.notifyDataSetChanged()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }.start()
                                }
                            } else {
                                // The immediate path adds a poll only when a key was given, which
                                // keeps rendomkey non-null.
                                if (randomid != null) {
                                    polldata.rendomkey = randomid
                                    polldata.status = "1"
                                    runOnUiThread {
                                        Snackbar.make(rootView!!.rootView,
                                            "New Poll Added",
                                            Snackbar.LENGTH_SHORT).show()
                                    }
                                    polldata.myAnswer = "0"
                                    val arrLocal: ArrayList<Polldata> = ArrayList()
                                    arrLocal.add(0, polldata)
                                    arrLocal.addAll(pollarraylist)
                                    // pollarraylist is rewritten on the background thread, and the
                                    // adapters are told about it afterwards on the main thread.
                                    pollarraylist.clear()
                                    pollarraylist.addAll(arrLocal)
                                    runOnUiThread {
                                        if (pollAdapter != null) {
                                            pollAdapter!!.notifyDataSetChanged()
                                        }
                                        if (pollAdapterOperator != null) {
                                            pollAdapterOperator!!.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Failed reads are ignored, so the poll is never added.
            override fun onCancelled(databaseError: DatabaseError) {}
        })


    }

    /**
     * Builds references for the poll, the one-to-many branch and the user's one-to-one branch
     * under Chat_node. It then pushes a "poll" announcement carrying randomid as firebase_id under
     * is_poll_added.
     */
    fun createPollDataWithId(randomid: String?, pollId: String, jsonstring: JSONObject) {
        mFirebaseDatabaseReferencepolldata = null
        mFirebaseDatabaseReferencepolldata = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
            .reference.child("695/chat_master/" + Chat_node + "/Poll/" + randomid)
        mFirebaseDatabaseReferenceone2many = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
            .reference.child("695/chat_master/" + Chat_node + "/1TOM/")
        mFirebaseDatabaseReferenceone2one = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
            .reference.child("695/chat_master/" + Chat_node + "/1TO1/" + MakeMyExam.userId)

        mFirebaseDatabaseReferenceone2one!!.push().key


        // The reference is created once, so later calls reuse the path built from whatever
        // Chat_node held at the first call.
        if (mFirebaseDatabaseReferencePollAdded == null) {
            mFirebaseDatabaseReferencePollAdded = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
                .reference.child("695/chat_master/" + Chat_node + "/is_poll_added")

        }
        if (modeOfPoll.equals("1", ignoreCase = true)) {
            pollAnswer = "0"
        }

        // The message is built from the logged-in user's id, name and profile picture, the current
        // time in milliseconds, the type "poll" and course_id.
        val `object` = chatPojo(
            MakeMyExam.userId, "",
            SharedPreference.getInstance().getLoggedInUser().name,
            System.currentTimeMillis(),
            "1",
            SharedPreference.getInstance().getLoggedInUser().profilePicture,
            "1",
            "poll",
            course_id
        )

        `object`.firebase_id = (randomid)
        if (mFirebaseDatabaseReferencePollAdded != null) {
            // push() generates a new child key on every call, so calling again adds another
            // announcement instead of overwriting the previous one.
            mFirebaseDatabaseReferencePollAdded!!.push().setValue(`object`)
        }
    }

    /**
     * Needs both a network connection and an attached player. If either is missing, the user only
     * sees a toast.
     */
    fun showDialog(view: View) {
        if (Helper.isNetworkConnected(this)) {
            if (playerView!!.player != null || youTubePlayerNew != null) {
                // Playback is paused before the position is read, so the time shown in the dialog
                // matches where the video stopped.
                pausePlayer()
                isActivityLive = false
                val time = formattedTime(playerView!!.player?.currentPosition ?: (youTubeSecond * 1000).toLong())
                val dialog = Dialog(this, R.style.CustomAlertDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                // The dialog cannot be cancelled, so the user must choose cancel or submit. Cancel
                // resumes playback only when the player is in STATE_READY; otherwise the video
                // stays paused.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.add_book_dialog)

                val dialogTime = dialog.findViewById<TextView>(R.id.text_dialog_time)
                dialogTime.text = resources.getString(R.string.time_) + time

                val text = dialog.findViewById<EditText>(R.id.nameTV)

                dialog.findViewById<View>(R.id.btn_dialog_cancel).setOnClickListener {
                    dialog.dismiss()
                    if (playerView!!.player != null) {
                        val player = playerView!!.player!!
                        if (player.playbackState == Player.STATE_READY) {
                            val player = playerView!!.player!!
                            player.playWhenReady = true
                        }
                    }
                }
                dialog.findViewById<View>(R.id.btn_dialog_submit).setOnClickListener {
                    // Submit passes the text field, the dialog, the activity, the captured time
                    // and the clicked view to showDialogSubmit.
                    showDialogSubmit(text,dialog,this,time,it)
                }
                dialog.show()
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.player_is_not_initialized_yet),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            // Without a network connection no dialog opens and playback is left as it was.
            Helper.showInternetToast(this)
        }
    }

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

    /**
     * The request goes out with an empty parameter string and both boolean flags false. time,
     * info_2 and state are stored first, so they are in place before the request starts.
     */
    private fun BookMarkApi(id: String, time: String, info_2: String, state: String) {
        this.time = time
        this.info_2 = info_2
        this.state = state
        networkCall!!.NetworkAPICall(
            "https://api.videoservice.example/index.php/data_model/poll/add_video_index",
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
            youTubePlayerNew?.play()
            youTubePlayerNew?.toggleFullscreen()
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
                override fun onCallStateChanged(state: Int, incomingNumber: String?) {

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

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                youTubeSecond = second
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

    /*
     * Runs a video lesson screen that plays through an ExoPlayer PlayerView or web-based YouTube
     * views, with chat audio and Firebase chat and poll listeners alongside. Most of the work shown
     * here is lifecycle teardown. onPause stores the ExoPlayer position in the companion's
     * playPosition, pauses chat audio, tears down the web player and closes streams. onStop releases
     * the player and, when islive is "1", saves that position to the Room table. onDestroy disconnects
     * MQTT and XMPP, detaches the Firebase listeners and releases the players. Fullscreen switches to
     * landscape and hides the surrounding views, and back press in landscape leaves it.
     */

    /**
     * Forces landscape, raises mExoPlayerFullscreen, and swaps the icon to the exit drawable. It
     * then hides the title, chat, bookmark and both layouts, sets the window FLAG_FULLSCREEN, and
     * stretches rootView. Back press while in landscape calls closeFullScreenDialogNew.
     */
    private fun openFullScreenDialogNew() {

        llll.visibility = View.GONE
        linearLayout.visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        mExoPlayerFullscreen = true
        fullscreen!!.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.exo_icon_fullscreen_exit
            )
        )
        video_name_text!!.visibility  = View.GONE
        chatlayout!!.visibility  = View.GONE
        addBookmark!!.visibility  = View.GONE
        linearLayout.visibility  = View.GONE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // MATCH_PARENT in both directions lets rootView fill the landscape screen. These are
        // RelativeLayout params, so rootView's parent is expected to be a RelativeLayout.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)



        rootView!!.layoutParams = params


    }

    override fun onStop() {
        clearClipBoard()
        // The position is not read here. Because onPause runs before onStop, playPosition already
        // holds the value captured there.
        if (playerView.player!=null){
            playerView.player!!.release()
            isLoadvedio=true
        }

        if (webView!=null){
            webView!!.loadUrl("")
            isLoadvedio=true
        }

        // Upserts a row keyed by video_id, user id and isaudio: an existing row gets its time
        // updated, otherwise a new row is inserted with url stored as youtubeid. Exceptions are
        // only printed, so a failed save never blocks super.onStop.
        if (islive.equals("1", ignoreCase = true)){
            try {

                if (utkashRoom.getyoutubedata().isUserExist(video_id, MakeMyExam.userId, isaudio)) {

                    utkashRoom.getyoutubedata().updateTime(playPosition, video_id, MakeMyExam.userId, isaudio)

                } else {
                    val youtubePlayerTable = YoutubePlayerTable()
                    youtubePlayerTable.youtubeid = url
                    youtubePlayerTable.youtubetime = playPosition
                    youtubePlayerTable.isaudio = isaudio
                    youtubePlayerTable.videoid = video_id
                    youtubePlayerTable.videoname = video_name
                    youtubePlayerTable.userid= MakeMyExam.userId
                    utkashRoom.getyoutubedata().addVideo(youtubePlayerTable)
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        super.onStop()
    }

    /**
     * Resets isUserCopied. In landscape it only leaves fullscreen and the activity stays open. In
     * portrait it tears down the web player and finishes through super. Chat audio is paused in
     * both cases.
     */
    override fun onBackPressed() {
        isUserCopied = false
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            closeFullScreenDialogNew()
        else {
            try {
                // The page is blanked and caches cleared before destroy(), which comes last
                // because the view cannot be used after it.
                yTubePlayerView.loadUrl("about:blank")
                yTubePlayerView.clearHistory()
                yTubePlayerView.stopLoading()
                yTubePlayerView.clearCache(true)
                yTubePlayerView.clearView()
                yTubePlayerView.freeMemory()
                yTubePlayerView.destroy()

            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onBackPressed()

        }
        // Pauses only when audio is actually playing, so a stopped player is left untouched.
        chatAdapter?.let {
            if (chatAdapter!!.mediaPlayer != null) {
                if (chatAdapter!!.mediaPlayer.isPlaying) {
                    chatAdapter!!.mediaPlayer.pause()
                }
            }
        }

        chatAdapterNextToppers?.let {
            if (chatAdapterNextToppers!!.mediaPlayer != null) {
                if (chatAdapterNextToppers!!.mediaPlayer.isPlaying) {
                    chatAdapterNextToppers!!.mediaPlayer.pause()
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        clearClipBoard()
        chatAdapter?.let {
            chatAdapter!!.pauseAudio()
        }
        chatAdapterNextToppers?.let {
            chatAdapterNextToppers?.pauseAudio()
        }

        // The guard skips teardown when the web player view was never created.
        if (this::yTubePlayerView.isInitialized) {
            try {
                yTubePlayerView.loadUrl("about:blank")
                yTubePlayerView.clearHistory()
                yTubePlayerView.stopLoading()
                yTubePlayerView.clearCache(true)
                yTubePlayerView.clearView()
                yTubePlayerView.freeMemory()
                yTubePlayerView.destroy()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
        if (playerView.player!=null){
            // The position is captured before pausePlayer. It is stored in the companion, so it
            // survives this activity instance within the process.
            playPosition=playerView.player!!.currentPosition
            pausePlayer()
        }

        if (!starttime.equals("0", ignoreCase = true)) {
            networkCall!!.NetworkAPICall(
                "https://api.videoservice.example/index.php/data_model/course/user_video_view_data",
                "",
                false,
                false
            )
        }
        // Stream close failures are swallowed so that the progress bar and connection cleanup
        // below still run.
        try {
            if (output != null) {
                output!!.close()
            }
            if (input != null) {
                input!!.close()
            }
        } catch (e: Exception) {
        }

        // progress_bar_pdf is lateinit with no check, so it must be assigned before the first
        // pause.
        progress_bar_pdf.visibility = View.GONE
        if (urlConnection != null) {
            urlConnection!!.disconnect()
        }
        if ("2".equals("1", ignoreCase = true)) {
            addRecordTime()
        }
    }

    /**
     * Builds a full-screen themed dialog. On back press it first restores portrait through
     * closeFullscreenDialog when mExoPlayerFullscreen is set, then dismisses normally.
     */
    private fun initFullscreenDialog() {
        mFullScreenDialog = object : Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                if (mExoPlayerFullscreen) closeFullscreenDialog()
                super.onBackPressed()
            }
        }
    }

    /**
     * Updates mFullScreenIcon, which is not the fullscreen icon that openFullScreenDialogNew
     * swaps, so it must be non-null whenever this runs.
     */
    private fun closeFullscreenDialog() {
        mExoPlayerFullscreen = false
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mFullScreenIcon!!.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.exo_controls_fullscreen_enter
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        clearClipBoard()
        //mqtt
        if (this::mqttClientListen.isInitialized ) {
            mqttDisconnect()
        }

        //xmpp
        if (this::xmppManager.isInitialized ) {
            xmppManager.disconnect()
        }
        youtube_player_view?.release()
        if (!starttime.equals("0", ignoreCase = true)){
            networkCall!!.NetworkAPICall(
                "https://api.videoservice.example/index.php/data_model/course/user_video_view_data",
                "",
                false,
                false
            )
        }
        // Written on every destroy, regardless of playback state or chat mode.
        SharedPreference.getInstance().putString("is_recent_referesh", "1")
        // Only the listener set matching the current isPublicChatEnabled value is detached.
        if (isPublicChatEnabled) {
            mFirebaseDatabaseReferenceone2many?.let {
                mFirebaseDatabaseReferenceone2many!!.removeEventListener(
                    onetomanyvalueEventListener!!
                )
                if (onetomantquery != null) {
                    onetomantquery!!.removeEventListener(
                        onetomanychildEventListener!!
                    )
                }
            }

        } else {
            mFirebaseDatabaseReferenceone2one?.let {
                mFirebaseDatabaseReferenceone2one!!.removeEventListener(
                    valueEventListener!!
                )
                if (query != null) {
                    query!!.removeEventListener(childEventListener!!)
                }
            }
        }
        mFirebaseDatabaseReferenceChatLocked?.let {
            mFirebaseDatabaseReferenceChatLocked!!.removeEventListener(chatLockedValueEventListener!!)
        }

        mFirebaseDatabaseReferencePollAdded?.let {
            mFirebaseDatabaseReferencePollAdded!!.removeEventListener(pollAddedEventListener!!)
        }

        if(islive.equals("4", ignoreCase = true)){
            setUserOffline()
        }

        // youtubeUri lives in the companion, so clearing it affects any later instance of this
        // screen in the same process.
        youtubeUri = ""
        // The position is captured again before release, covering a destroy that arrives without a
        // prior onPause capture.
        if (playerView.player!=null){
            playPosition=playerView.player!!.currentPosition
            playerView.player!!.release()
        }

        // The non-null webView gates the teardown of yTubePlayerView, which then needs to be
        // initialized.
        if (webView != null) {
            yTubePlayerView.apply {
                loadUrl("about:blank")
                clearHistory();
                stopLoading();
                clearCache(true);
                clearView();
                freeMemory();
                destroy();
            }

        }

    }

    /*
     * Lets a user attach a camera photo, a gallery image or a document to a chat, and seeks a video
     * player to bookmarked times. Image choices go out through an activity-result launcher and come
     * back as crop requests. The cropped bitmap is then compressed to a local JPEG and handed to
     * s3ImageUploading. Documents are copied or resolved to a file path and uploaded the same way. The
     * activity is passed in as the AmazonCallBack, and its onS3UploadData turns the first uploaded
     * file into a chat message. str_imgTypeClick carries the chosen image source from imgClick through
     * to the crop result.
     */

    override fun onS3UploadData(images: ArrayList<MediaFile>) {
        if (images.isNotEmpty()) {
            // The type is picked by substring on the uploaded path, first match wins: "notes.pdf"
            // gives "pdf", "clip.mp3" gives "audio", and anything else, including a document with
            // no ".pdf" in its path, gives "image".
            val stype: String = if (images[0].file.contains(".pdf")) {
                "pdf"
            } else if (images[0].file.contains(".mp3")) {
                "audio"
            } else {
                "image"
            }
            try {
                Helper.closeHideKeyboard(this)
                // A blank path (only whitespace or control characters) sends nothing; only the
                // first list element is ever sent.
                if (images[0].file.trim { it <= ' ' } != "") {
                    if (!isintractavailable) {
                        checkintract()
                    }
                    // In Firebase mode the same message object is pushed under a new child key to
                    // both the one-to-one and the one-to-many node, and this constructor also
                    // carries the profile picture.
                    if (isFirebaseChat) {
                        val pojo = chatPojo(
                            MakeMyExam.userId, images[0].file,
                            SharedPreference.getInstance().loggedInUser.name,
                            System.currentTimeMillis(),
                            "1", SharedPreference.getInstance().loggedInUser.profilePicture,
                            "1", stype, course_id
                        )
                        mFirebaseDatabaseReferenceone2one!!.push().setValue(pojo)
                        mFirebaseDatabaseReferenceone2many!!.push().setValue(pojo)
                    } else {
                        val pojo = chatPojo(
                            MakeMyExam.userId, images[0].file,
                            SharedPreference.getInstance().loggedInUser.name,
                            System.currentTimeMillis(),
                            "1", stype, course_id
                        )
                        // Outside Firebase mode the message is serialized to JSON and handed to
                        // sendMessage with false.
                        val message: String = Gson().toJson(pojo)
                        sendMessage(message, false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* Open Dialog For Chat Image */
    private fun imgClick() {
        // Items are matched by their text, so renaming an entry here also requires changing the
        // comparisons below.
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Photo!")
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                try {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The camera writes its full-size photo to this fixed file in the app's
                    // external pictures directory, and onActivityResult looks for the same name
                    // later; each new photo overwrites the previous one.
                    val storageDir = File(
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "temp_image.jpg"
                    )
                    val photoFileUri: Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoFileUri =
                            FileProvider.getUriForFile(
                                this@LiveStreamingYoutube,
                                "com.quizhub.app.provider",
                                storageDir
                            )
                    } else {
                        photoFileUri = Uri.fromFile(storageDir)
                    }
                    str_imgTypeClick = "PhotoCameraRequest"
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri)
                    // The launch throws if someActivityResultLauncher was never registered; the
                    // empty catch means the dialog then just closes with no feedback.
                    someActivityResultLauncher!!.launch(takePictureIntent)
                    requestCode = 10000
                } catch (e: Exception) {
                }
            } else if (items[item] == "Choose from Gallery") {
                val intent2 =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                val storageDir = File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "temp_gallery.jpg"
                )
                val photoFileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        this@LiveStreamingYoutube,
                        "com.quizhub.app.provider",
                        storageDir
                    )
                } else {
                    Uri.fromFile(storageDir)
                }
                str_imgTypeClick = "PhotoGalleryRequest"
                // The gallery intent also receives an output URI pointing at temp_gallery.jpg, but
                // the result branch below reads the picked image from the returned intent data.
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri)
                someActivityResultLauncher!!.launch(intent2)
                requestCode = 20000
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            try {
                // Starts as the directory itself; if no entry named temp_image.jpg is found, the
                // directory is what gets passed to the cropper.
                var fileUri =
                    File("${getExternalFilesDir(Environment.DIRECTORY_PICTURES)}")
                // listFiles returns null when the directory is missing or unreadable; the !! then
                // throws, and the catch below just logs it.
                val file = fileUri.listFiles()!!

                for (f in file) {
                    if (f.getName().equals("temp_image.jpg")) {
                        fileUri = f
                        break
                    }
                }
                val photoFileUri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoFileUri = FileProvider.getUriForFile(
                        this@LiveStreamingYoutube,
                        "com.quizhub.app.provider",
                        fileUri
                    )
                } else {
                    photoFileUri = Uri.fromFile(fileUri)
                }
                CropImage.activity(photoFileUri).setGuidelines(CropImageView.Guidelines.ON)
                    .start(this@LiveStreamingYoutube)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (requestCode == 20000 && resultCode == RESULT_OK) {
            try {
                // A picked image arrives as a content URI in data, which is cropped directly; if
                // data is null, the !! throws and the catch logs it.
                CropImage.activity(data!!.data).setGuidelines(CropImageView.Guidelines.ON)
                    .start(this@LiveStreamingYoutube)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The crop screen returns here, and CropImage.getActivityResult extracts the cropped image
        // URI.
        if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                if (str_imgTypeClick.equals("PhotoCameraRequest", ignoreCase = true)) {
                    val resultUri = CropImage.getActivityResult(data).uri
                    try {
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
                        val dirloc = filesDir.toString() + "/Mediaroom/Profile/"
                        val fl = File(dirloc)
                        fl.mkdirs()
                        // The file name is the user id plus the current millisecond time, so saves
                        // made in different milliseconds do not overwrite each other.
                        val fname = "${MakeMyExam.userId}_${Calendar.getInstance().timeInMillis}.jpg"
                        val file1 = File(dirloc + File.separator + fname)
                        val ostream: OutputStream = FileOutputStream(file1)
                        // The bitmap is written at JPEG quality 30 to keep the local copy small,
                        // but the upload below sends the in-memory bitmap, not this file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, ostream)
                        ostream.flush()
                        ostream.close()

                        // The upload folder is built from the chat node and the user id; with a
                        // null Chat_node the string "null" becomes part of the path.
                        s3IU = s3ImageUploading(
                            Chat_node,
                            ("YOUR_S3_BUCKET_FOLDER/application/chat_system/"
                                    +  Chat_node
                            + "/" + MakeMyExam.userId), this, this, null)
                        val image: ArrayList<MediaFile?> = ArrayList()
                        val mediaFile = MediaFile()
                        mediaFile.file_type = "image"
                        mediaFile.image = bitmap
                        image.add(mediaFile)
                        s3IU!!.execute(image)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (str_imgTypeClick.equals("PhotoGalleryRequest", ignoreCase = true)) {
                    // Same flow as the camera branch but saved under a different folder. Only
                    // IOException is caught here, so other exceptions leave the method.
                    val resultUri = CropImage.getActivityResult(data).uri
                    try {
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
                        val dirloc = filesDir.toString() + "/mediaroom/ProfileImage/"
                        val fl = File(dirloc)
                        fl.mkdirs()
                        val fname = "${MakeMyExam.userId}_${Calendar.getInstance().timeInMillis}.jpg"
                        val file1 = File(dirloc + File.separator + fname)
                        val ostream: OutputStream = FileOutputStream(file1)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, ostream)
                        ostream.flush()
                        ostream.close()
                        s3IU = s3ImageUploading(
                            Chat_node,
                            ("YOUR_S3_BUCKET_FOLDER/application/chat_system/"
                                    + Chat_node + "/" + MakeMyExam.userId)
                            , this, this, null)
                        val image: ArrayList<MediaFile?> = ArrayList()
                        val mediaFile = MediaFile()
                        mediaFile.file_type = "image"
                        mediaFile.image = bitmap
                        image.add(mediaFile)
                        s3IU!!.execute(image)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Request 101 carries a picked document; on API 30 and above its content is copied into
        // app storage and that path is uploaded, and on older versions RealPathUtil resolves a
        // filesystem path instead.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val path = copyFileToInternalStorage(
                    data.getData(),
                    resources.getString(R.string.pdf_path_last_segment)
                )
                setupDoc(path)
            } else {
                setupDoc(RealPathUtil.getPath(this, data.getData()))
            }
        }
    }

    private fun copyFileToInternalStorage(uri: Uri?, newDirName: String): String {
        // Only display name and size are asked for; a null cursor or a URI the resolver cannot
        // answer throws at the !! below.
        val returnCursor = contentResolver.query(
            uri!!, arrayOf(
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
            ), null, null, null
        )

        val nameIndex: Int = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex: Int = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        returnCursor.moveToFirst()
        // Keep only the last path segment so a provider-supplied name cannot leave the target folder
        val name = returnCursor.getString(nameIndex)?.let { File(it).name }
        val size = java.lang.Long.toString(returnCursor.getLong(sizeIndex))
        val output: File
        // An empty folder name puts the copy straight in filesDir; mkdir creates just one level,
        // so a nested folder name needs its parent to exist already.
        if (newDirName != "") {
            val dir = File(this.filesDir.toString() + "/" + newDirName)
            if (!dir.exists()) {
                dir.mkdir()
            }
            output = File(this.filesDir.toString() + "/" + newDirName + "/" + name)
        } else {
            output = File(this.filesDir.toString() + "/" + name)
        }
        try {
            // If a file with this name is already there, it is reused without copying again, so
            // two different documents with the same display name map to the first one's content.
            if (!output.exists()) {
                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                val outputStream = FileOutputStream(output)
                var read = 0
                val buffers = ByteArray(1024)
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while (inputStream!!.read(buffers).also { read = it } != -1) {
                    outputStream.write(buffers, 0, read)
                }
                inputStream.close()
                outputStream.close()
            }
        } catch (e: Exception) {

        }
        // The path is returned even when the copy failed, since the catch is empty; setupDoc then
        // uploads whatever is there.
        return output.getPath()
    }

    /*Set Up PDF*/
    fun setupDoc(selectedURI: String) {
        val file = MediaFile()
        val mediaFiles: ArrayList<MediaFile> = ArrayList()
        // Only a non-empty path is checked; an empty one skips the check and still goes on to the
        // upload.
        if (!TextUtils.isEmpty(selectedURI)) {
            // The check is a substring match on resource-defined extensions, so the extension may
            // appear anywhere in the path, not only at the end.
            if (!(selectedURI.contains(resources.getString(R.string.pdf_extension)) ||
                        selectedURI.contains(resources.getString(R.string.doc_extension)) ||
                        selectedURI.contains(resources.getString(R.string.xls_extension)))
            ) {
                Toast.makeText(
                    this, resources.getString(R.string.file_format_error),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        // Only PDFs get the bundled pdf icon as their preview bitmap; every accepted file is then
        // tagged "pdf" below regardless.
        if (selectedURI.contains(resources.getString(R.string.pdf_extension))) {
            file.image = BitmapFactory.decodeResource(resources, R.mipmap.pdf)
            file.file_type = "pdf"
        }
        s3IU = s3ImageUploading(
            Chat_node,
            "YOUR_S3_BUCKET_FOLDER/application/chat_system/" +  Chat_node +
                    "/" + MakeMyExam.userId, this, this, null
        )
        // The display name is the last non-empty path segment: "/data/files/pdf/notes.pdf" gives
        // "notes.pdf".
        val name =
            selectedURI.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        file.file_name = name[name.size - 1]
        file.file = selectedURI
        file.file_type = "pdf"
        mediaFiles.add(file)
        s3IU!!.execute(mediaFiles)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            // An empty result array, which Android delivers when the request is interrupted,
            // triggers a fresh permission request; otherwise only the first result is read.
            if (grantResults.size > 0) {
                val cameraPermission = grantResults[0]
            } else {
                AppPermissionsRunTime.checkPermission(
                    this,
                    myPermissionConstantsArrayList,
                    REQUEST_CODE_PERMISSION_MULTIPLE
                )
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onSeek(data: Bookmark) {
        try {
            if (data.time != null) {
                // "h:m:s", "h:m" or "h" turned into seconds
                val timelist =
                    data.time.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                val seconds: Long
                // Two parts are read as hours and minutes, not minutes and seconds: "1:30:15"
                // gives 3600 + 1800 + 15 = 5415 seconds, and "1:30" gives 5400. A non-numeric part
                // throws NumberFormatException, which the catch logs, and the player does not
                // move.
                if (timelist.size == 3) {
                    seconds = (timelist[0].toInt() * 60 * 60
                            + timelist[1].toInt() * 60 + timelist[2].toInt()).toLong()
                } else if (timelist.size == 2) {
                    seconds =
                        (timelist[0].toInt() * 60 * 60 + timelist[1].toInt() * 60).toLong()
                } else if (timelist.size == 1) {
                    seconds = (timelist[0].toInt() * 60 * 60).toLong()
                } else {
                    seconds = 0
                }
                if (inErrorState) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.unable_to_play_video),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // ExoPlayer's seekTo takes milliseconds, so 5415 seconds becomes 5,415,000; the
                    // iframe player, when it plays, takes seconds.
                    if (youTubePlayerNew != null) youTubePlayerNew!!.seekTo(seconds.toFloat())
                    else playerView!!.player!!.seekTo(seconds * 1000)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * Builds the encrypted request body for each video-screen endpoint this activity calls. getAPIB is
     * handed an endpoint URL, fills an EncryptionData model from activity state, turns it into JSON
     * with Gson, encrypts it with AES, and returns the matching APIInterface call. The ids, timing
     * fields, poll inputs and deletedindex must be set before the network call asks for its request,
     * because every branch reads them at that moment. The create_poll branch also copies what it sends
     * into the poll* fields.
     */
    /**
     * Implements NetworkCall.MyNetworkCallBack, so a NetworkCall can fetch the request it should send
     * from getAPIB.
     */

    // Builds the encrypted request for the endpoint named by apitype.
    override fun getAPIB(
        apitype: String,
        typeApi: String,
        service: APIInterface
    ): Call<String>? {
        // Branches match the full endpoint URL exactly.
        when (apitype) {


            "https://api.videoservice.example/index.php/data_model/meta_distributer/on_request_meta_source" -> {
                val requestModel = EncryptionData()
                // Kotlin string concatenation turns a null video_id into "null", so id 42 gives
                // "42_0_0" and a null id gives "null_0_0".
                requestModel.name = video_id + "_0_" + 0
                requestModel.course_id = course_id
                requestModel.tile_id = tileid
                requestModel.type =tiletype
                return service.getVideoLink(AES.encrypt(Gson().toJson(requestModel)))
            }
            "https://api.videoservice.example/index.php/data_model/course/video_logging" -> {
                endtime = System.currentTimeMillis()
                // Integer division truncates, so a gap of 90,500 ms is logged as 90 seconds.
                val totalTimeTaken = (endtime - currentTime) / 1000
                val requestModel = EncryptionData()
                requestModel.video_id = video_id
                requestModel.end_time = totalTimeTaken.toString()

                return service.get_video_logging(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }

            "https://api.videoservice.example/index.php/data_model/poll/add_video_index" -> {
                val requestModel = EncryptionData()
                requestModel.video_id = video_id
                requestModel.time = time
                requestModel.info = info_2
                return service.addvideoindex(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }

            "https://api.videoservice.example/index.php/data_model/course/user_video_view_data" -> {
                // endtime is refreshed here and then used for both end_time and the view_time
                // difference.
                endtime = System.currentTimeMillis()
                val requestModel = EncryptionData()

                requestModel.user_id = MakeMyExam.getUserId_2()
                requestModel.video_id = video_id
                requestModel.course_id = course_id
                // An empty or null tileid is sent as "0".
                requestModel.tile_id = if (TextUtils.isEmpty(tileid)) {
                    "0"
                } else {
                    tileid
                }
                requestModel.type = islive
                requestModel.total_time = totaltime.toString()
                requestModel.platform = "android"
                requestModel.remaining_time = "0"
                requestModel.end_time = endtime.toString()
                requestModel.start_time = starttime.toString()
                // For example, a start of 1,000,000 and an end of 1,045,000 give 45 seconds.
                val total = (endtime - starttime.toString().toLong()) / 1000
                requestModel.view_time = total.toString()
                // Encryption runs before starttime is reset, so this request carries the real
                // start. A later call made without a new start measures against 0.
                val encryptedData = AES.encrypt(Gson().toJson(requestModel))
                starttime = "0"
                return service.user_video_view_data(encryptedData)
            }
            "https://api.videoservice.example/index.php/data_model/poll/get_content_meta" -> {
                val requestModel = EncryptionData()
                requestModel.user_id = MakeMyExam.getUserId_2()
                // The video id is sent in the token field for this endpoint.
                requestModel.token = video_id
                requestModel.course_id = course_id
                return service.getmetaData(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }
            "https://api.videoservice.example/index.php/data_model/course/create_bookmark" -> {
                val requestModel = EncryptionData()
                requestModel.content_id = video_id
                requestModel.is_unbookmarked = bookmarkState
                // content_type is fixed at "3", and the bookmark direction comes from
                // bookmarkState.
                requestModel.content_type = "3"
                return service.addPdfBookMark(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }
            "https://api.videoservice.example/index.php/data_model/poll/create_poll" ->{
                val requestModel = EncryptionData()



                // The first two options are read unconditionally, so a list shorter than two
                // throws IndexOutOfBoundsException. Each value sent is also kept in the matching
                // pollOption field.
                requestModel.option_1 = optionList!![0].answer
                    this.pollOption1=optionList!![0].answer

                requestModel.option_2 = optionList!![1].answer
                this.pollOption2=optionList!![1].answer

                // Each size branch copies every option up to that count. A size of 2, or more than
                // 6, matches no branch, so only options 1 and 2 are sent.
                when (optionList!!.size) {
                    3 -> {
                        requestModel.option_3 = optionList!![2].answer
                        this.pollOption3=optionList!![2].answer

                    }
                    4 -> {
                        requestModel.option_3 = optionList!![2].answer
                        requestModel.option_4 = optionList!![3].answer
                        this.pollOption3=optionList!![2].answer
                        this.pollOption4=optionList!![3].answer

                    }
                    5 -> {
                        requestModel.option_3 = optionList!![2].answer
                        requestModel.option_4 = optionList!![3].answer
                        requestModel.option_5 = optionList!![4].answer

                        this.pollOption3=optionList!![2].answer
                        this.pollOption4=optionList!![3].answer
                        this.pollOption5=optionList!![4].answer

                    }

                    6 -> {
                        requestModel.option_3 = optionList!![2].answer
                        requestModel.option_4 = optionList!![3].answer
                        requestModel.option_5 = optionList!![4].answer
                        requestModel.option_6 = optionList!![5].answer

                        this.pollOption3=optionList!![2].answer
                        this.pollOption4=optionList!![3].answer
                        this.pollOption5=optionList!![4].answer
                        this.pollOption6=optionList!![5].answer
                    }


                }
                // These views are dereferenced with !!, so they must be bound before a create_poll
                // request is built.
                requestModel.question = enterQuestionET!!.text.toString()
                requestModel.delay = enterDelayET!!.text.toString()
                // Validity is the leading number of the time text.
                if (!TextUtils.isEmpty(enterTimeET!!.text.toString()))
                {
                    // For example, "30 sec" gives "30". The toInt round trip also normalises "030"
                    // to "30". Text that does not start with an integer throws
                    // NumberFormatException.
                    requestModel.validity = enterTimeET!!.text.toString().split(" ")[0].toInt().toString()
                    pollValidity= enterTimeET!!.text.toString().split(" ")[0].toInt().toString()
                }
                requestModel.video_id = video_id
                // The answer is sent as the 1-based position of the option marked right.
                for (i1 in optionList!!.indices)
                {
                    // The first option marked right wins; for example, index 2 is sent as "3". If
                    // no option is marked, answer and pollAnswer keep their earlier values.
                    if(optionList!![i1].isThisAnswerRight)
                    {
                        requestModel.answer = (i1+1).toString()
                        this.pollAnswer=(i1+1).toString()
                        break
                    }
                }
                return service.createPoll(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }

            "https://api.videoservice.example/index.php/data_model/poll/delete_video_index" -> {
                val requestModel = EncryptionData()
                requestModel.index_id = deletedindex
                return service.deletevideoindex(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }
        }
        // Reached when apitype matches no branch above.
        return null
    }

    /*
     * Handles server responses and Firebase updates for a video screen. SuccessCallBack picks a branch
     * by the endpoint string. The metadata branch fills the bookmark, index, PDF and poll lists, sets
     * operator and chat permissions, and chooses Firebase or server chat. It also sets the visible
     * panels through isvisiblelayouts. Other branches add or delete bookmarks, read the stream link,
     * and store a newly created poll. completeclass watches a Firebase node and closes the activity
     * when offline_status reaches 0; fields such as pos, islive and isaudio must be set before the
     * matching response arrives, because the branches read them directly.
     */
    /**
     * Implements the callback interfaces of the network layer, the upload helper, the PDF viewer and
     * the image cropper, so each of them can report back to this activity.
     */

    /**
     * Matches apitype against full endpoint URLs; an unknown endpoint, or user_video_view_data,
     * falls through with no effect.
     */
    @Throws(JSONException::class)
    override fun SuccessCallBack(
        jsonstring: JSONObject,
        apitype: String,
        typeApi: String,
        showprogress: Boolean
    ) {
        // The matched string is also passed on to ErrorCallBack in the failure branches.
        when (val currentWservice = apitype) {
            "https://api.videoservice.example/index.php/data_model/poll/add_video_index" -> {
                try
                {
                    // status is read as text and compared ignoring case, so a JSON boolean true or
                    // the string "TRUE" both count as success.
                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        // The whole response is parsed into Addindex, and only its data entry is
                        // appended.
                        val addindex = Gson().fromJson(
                            jsonstring.toString(),
                            Addindex::class.java
                        )
                        bookmarkdata.add(addindex.data)
                        // Only the new last row is announced to the adapter, which matches the
                        // append on the line above.
                        bookmarkAdapter!!.notifyItemInserted(bookmarkdata.size - 1)
                        if (playerView!!.player != null) {
                            // In ExoPlayer, playbackState 3 is STATE_READY, so playback resumes
                            // only once the player is ready.
                            if (playerView!!.player!!.playbackState == 3) {
                                playerView!!.player!!.playWhenReady = true
                            }
                        }
                    } else {
                        // auth_code is optional here; when it is absent, an empty string goes to
                        // GetApiData.
                        val strauth_code: String =
                            if (jsonstring.has("auth_code")) jsonstring.getString("auth_code") else ""
                        var message=jsonstring.getString("message")
                       RetrofitResponse.GetApiData(this,strauth_code,message,false)
                    }
                }
                catch (e: Exception) {
                    // Failures are printed and not retried; entries added before the exception
                    // stay in the list.
                    e.printStackTrace()
                }
            }

            "https://api.videoservice.example/index.php/data_model/course/create_bookmark" -> {
                // optString gives "" when status is missing, so a missing status counts as
                // failure, and this comparison is case-sensitive.
                if (jsonstring.optString("status") == "true") {
                    Toast.makeText(this,  jsonstring.optString("message"), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    var message=jsonstring.getString("message")
                    ErrorCallBack(message, currentWservice, typeApi)
                    // auth_code is read with getString outside any try here, so a failure response
                    // without it throws JSONException out of this method, as its @Throws allows.
                    RetrofitResponse.GetApiData(this,jsonstring.getString("auth_code"),message,false)

                }
            }
            "https://api.videoservice.example/index.php/data_model/poll/get_content_meta" -> {
                try
                {


                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        val metadata =
                            Gson().fromJson(jsonstring.toString(), Metadata::class.java)
                        // Lists are appended, not cleared, so a second metadata response adds its
                        // entries a second time.
                        indexdata.addAll(metadata.data.index)
                        bookmarkdata.addAll(metadata.data.bookmark)
                        pdf.addAll(metadata.data.pdf)
                        pollarraylist.addAll(metadata.data.poll)
                        Collections.reverse(pollarraylist)

                        if (metadata != null) {
                            if (metadata.data != null) {
                                if (metadata.data.live_chat != null) {
                                    liveChat = metadata.data.live_chat
                                    // Firebase chat is used only when is_firebase equals "1", in
                                    // any letter case; a null value means server chat.
                                    isFirebaseChat = metadata.data.live_chat.is_firebase != null && metadata.data.live_chat.is_firebase.equals("1", ignoreCase = true)
                                }
                            }
                        }
                        // The react button is shown only when server chat is in use.
                        showReactButton(!isFirebaseChat)
                        if (!TextUtils.isEmpty(metadata.data.video.p_chat_user)) {
                            videoAdmin=metadata.data.video.p_chat_user
                            // Example: p_chat_user "12,45" with user id "45" gives true; the parts
                            // are not trimmed, so "12, 45" would not match "45".
                            isOperator =
                                    metadata.data.video.p_chat_user.split(",")
                                            .contains(MakeMyExam.getUserId_2())
                        }
                        // Operators always get public chat enabled, whatever the video's
                        // public_chat says.
                        if (isOperator) {
                            if (isFirebaseChat) {
                                islocked = "1"
                            }
                            isPublicChatEnabled = true
                        } else {
                            if (isFirebaseChat) {
                                islocked = metadata.data.video.data.public_chat.toString()
                            }
                            isPublicChatEnabled = metadata.data.video.data.public_chat != null && metadata.data.video.data.public_chat.equals("1", ignoreCase = true)
                        }
                        // islive "4" with isaudio "0" starts polls, the offline_status watcher,
                        // the chosen chat connection and the live chat view.
                        if (islive.equals("4", ignoreCase = true) && isaudio.equals("0", ignoreCase = true)) {
                            var pdflink = ""
                            if (pdf.size == 0) {
                                pdflink = "0"
                            } else pdflink = "1"
                            setpollAdapter()
                            completeclass()

                            if (isFirebaseChat) {

                                fireBaseOperation()
                            } else {
                                connectToServer()
                            }
                            setLiveChat()
                            // The last flag is 0 for Firebase chat and 1 for server chat; the PDF
                            // flag comes from pdflink, so "1" becomes 1.
                            isvisiblelayouts(1, 0, 0, 1, pdflink.toInt(), 0, if (isFirebaseChat) 0 else 1)
                        }
                        // toLong throws NumberFormatException for non-numeric text; the catch
                        // below then hides all seven panels.
                        if (metadata.data.video.video_length != null && !TextUtils.isEmpty(metadata.data.video.video_length)) {
                            totaltime = metadata.data.video.video_length.toLong()


                        }
                        // islive "1" or "5" with video takes the recorded-content path, where the
                        // index flag also depends on indexdata being non-empty.
                        if ((islive.equals("1", ignoreCase = true) || islive.equals("5", ignoreCase = true)) && isaudio.equals("0", ignoreCase = true)) {
                            var pdflink = ""
                            if (pdf.size == 0) {
                                pdflink = "0"
                            } else pdflink = "1"


                            var indexlink = ""
                            if (indexdata.size == 0) {
                                indexlink = "0"
                            } else indexlink = "1"

                            // Polls and chat are set up only when vod_chat equals "1", in any
                            // letter case.
                            if (metadata.data.video.data.vod_chat != null && metadata.data.video.data.vod_chat.equals("1", ignoreCase = true)) {

                                setpollAdapter()
                                if (isFirebaseChat) {

                                    fireBaseOperation()
                                } else {
                                    connectToServer()
                                }
                                setvodchat()
                                isvisiblelayouts(0, indexlink.toInt(), 0, 0, pdflink.toInt(), 1, 0)
                            } else {
                                // Without VOD chat the chat container is hidden, and notes load
                                // only when PDFs exist.
                                linearLayout!!.visibility=(View.GONE)
                                isvisiblelayouts(0, indexlink.toInt(), 0, 0, pdflink.toInt(), 0, 0)
                                if (pdflink.toInt() == 1) {
                                    setNotes()
                                }
                            }
                        }
                        // Runs after the branches above, so audio content always ends with every
                        // panel hidden.
                        if (isaudio.equals("1",ignoreCase = true)) {
                            linearLayout!!.visibility=(View.GONE)
                            isvisiblelayouts(0, 0, 0, 0, 0, 0, 0)

                        }

                    } else {
                        val strauth_code: String = if (jsonstring.has("auth_code")) jsonstring.getString("auth_code") else ""
                        var message=jsonstring.getString("message")
                        RetrofitResponse.GetApiData(this,strauth_code,message,false)



                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception in the metadata handling hides all seven panels.
                    isvisiblelayouts(0, 0, 0, 0, 0, 0, 0)
                }
            }
            "https://api.videoservice.example/index.php/data_model/poll/delete_video_index" -> {
                try {
                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        // Removes the row at pos and then redraws the whole list.
                        bookmarkdata.removeAt(pos)
                        bookmarkAdapter!!.notifyDataSetChanged()
                    } else {
                        var message=jsonstring.getString("message")
                        ErrorCallBack(message, currentWservice, typeApi)
                        RetrofitResponse.GetApiData(this,jsonstring.getString("auth_code"),jsonstring.getString("message"),false)
                    }
                } catch (e: Exception) {
                    // failures are ignored here
                }
            }
            "https://api.videoservice.example/index.php/data_model/meta_distributer/on_request_meta_source" -> {
                try {
                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        val jsonObject = JSONObject(jsonstring.toString())
                        if(jsonObject.has("data")){
                            val dataObject = jsonObject.getJSONObject("data")
                            link = dataObject.getString("link")
                            // The link is placed as the id in a fixed thumbnail URL pattern.
                            thumbnailurl = "http://img.youtube.com/vi/$link/0.jpg"
                            if(isaudio.equals("1",true)) {
                                // For audio, the thumbnail is downloaded on a separate thread,
                                // because Android forbids network I/O on the main thread; if it
                                // fails, image stays as it was.
                                Thread {
                                    try {
                                        image = BitmapFactory.decodeStream(
                                            URL(thumbnailurl).openConnection().getInputStream()
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }.start()
                            }
                        }
                        else {
                            // A success response without data only shows a toast, and link keeps
                            // its old value.
                            Toast.makeText(this, resources!!.getString(R.string.url_is_not_found), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        var message=jsonstring.getString("message")
                        ErrorCallBack(message, currentWservice, typeApi)
                        RetrofitResponse.GetApiData(this,jsonstring.getString("auth_code"),jsonstring.getString("message"),false)
                    }
                } catch (e: Exception) {
                    // failures are ignored here
                }
            }
            "https://api.videoservice.example/index.php/data_model/course/user_video_view_data" -> {
            }
            "https://api.videoservice.example/index.php/data_model/poll/create_poll" -> {
                try {
                    // optBoolean is true for a JSON true or the string "true" in any case; a
                    // missing status gives false, and nothing happens.
                    if (jsonstring.optBoolean("status")) {

                        // Resets the poll form: shows createPoll, restores the default time, hides
                        // addPoll and shows the operator list.
                        createPoll!!.visibility= View.VISIBLE
                        enterTimeET!!.text = defaultTimeDuration
                        addPoll!!.visibility=(View.GONE)
                        recylerViewPollOperator!!.visibility=(View.VISIBLE)

                        // Operators scroll the operator poll list; other users scroll the chat
                        // list.
                        if (isUserOnPoll) {
                            if (isOperator) {
                                recylerViewPollOperator?.smoothScrollToPosition(0)
                            } else {
                               recyclerChat?.smoothScrollToPosition(0)
                            }

                        }

                        if (jsonstring.has("data")) {
                            // If data is present but is not an object, optJSONObject returns null,
                            // and the !! throws into the catch below.
                            val dataObject = jsonstring.optJSONObject("data")!!
                            if (dataObject.has("poll_id")) {
                                pollId = dataObject.optString("poll_id")
                            }
                            if (dataObject.has("poll_key")) {
                                pollKey = dataObject.optString("poll_key")
                            }
                            if (dataObject.has("delay")) {
                                pollDelay = dataObject.optString("delay")
                            }

                            // Receives the ids stored just above together with the full response.
                            createPollDataWithId(pollKey, pollId, jsonstring)
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }

    }

    /**
     * Chat_node must be set first; a null value is joined into the path as the text "null".
     */
    fun completeclass() {
        rootRefcompleteclass =
            FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
                .getReference()
                .child("695/chat_master/" + Chat_node + "/completevideo/")
        // Added and changed events share the same check, so offline_status ends the screen whether
        // it is first seen as 0 or later changes to 0.
        childEventListenercompleteclass = object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                try {
                    if (dataSnapshot.key.equals("offline_status", ignoreCase = true)) {
                        // Firebase returns whole numbers as Long; any other type throws
                        // ClassCastException, which the catch logs. Example: 0 finishes the
                        // activity, and 1 does nothing.
                        val completevideo = dataSnapshot.getValue() as Long?
                        if (completevideo != null && completevideo == 0L) {
                                // Three global flags in Constants are set before finish() closes
                                // the activity.
                                Constants.REFRESHPAGE = "true"
                            Constants.REFRESHPAGENEW = "true"
                            Constants.revison_set = true
                            finish()

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same logic as onChildAdded, for a value that changes while the listener is attached.
            override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
                try {
                    if (dataSnapshot.key.equals("offline_status", ignoreCase = true)) {
                        val completevideo = dataSnapshot.getValue() as Long?
                        if (completevideo != null && completevideo == 0L) {
                                Constants.REFRESHPAGE = "true"
                            Constants.REFRESHPAGENEW = "true"
                            Constants.revison_set = true
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Removal, move and cancel events are ignored.
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
            override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {}
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        // Firebase calls onChildAdded for children that already exist, so an offline_status
        // already at 0 closes the activity straight away.
        rootRefcompleteclass!!.addChildEventListener(childEventListenercompleteclass!!)
    }

    /**
     * The check runs only when islive is null, empty or not "4"; it then reads is_exo_player from
     * shared preferences, and the matching branch holds no statements.
     */
    public fun callPauseWebview ( ) {
        if (islive == null || TextUtils.isEmpty(islive) || !this.islive.equals("4", ignoreCase = true)) {
            if (SharedPreference.getInstance().getString("is_exo_player")
                    .equals("1", ignoreCase = true)
            ) {

            }
        }
    }

    /*
     * Runs a video player screen with a side panel whose single RecyclerView switches between an index
     * list, a bookmark list and a notes list. The string isclicked records the current panel mode, and
     * disableAll, showchat and hidechat read it to decide what to show. Poll votes go one of two ways:
     * when isFirebaseChat is true, setpollcount opens the poll node, and a single-value listener later
     * calls back into setcountincrement to write the counts; otherwise a websocket message is sent.
     * Bookmark deletion records the id and list position, then starts a network call.
     */

    /**
     * Switches the panel to the index list. It clears the poll and doubt flags, hides the doubt
     * and refresh controls, pauses audio in either chat adapter, sets the mode to "3" and installs
     * the index adapter.
     */
    private fun setIndex() {
        isUserOnPoll = false
        isUserOnDoubt = false
        goToCurrentRl!!.visibility = View.GONE
        refressDoubtRl!!.visibility = View.GONE
        forDoubtll!!.visibility = View.GONE
        unpublishtxt!!.visibility = View.GONE
        if (chatAdapter != null) {
            chatAdapter!!.pauseAudio()
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.pauseAudio()
        }
        isclicked = "3"
        addBookmark!!.visibility = View.GONE
        recyclerChat!!.visibility = View.VISIBLE
        rl_pdf_data!!.visibility = View.GONE
        linearLayout!!.visibility = View.GONE

        // The list gets a fresh layout manager on every switch, so no scroll state is carried over
        // from the previous mode.
        recyclerChat!!.layoutManager = LinearLayoutManager(this@LiveStreamingYoutube)

        // isclicked must be set before this call because disableAll reads it. With mode "3" it
        // hides the pin views.
        disableAll()
        setAdapter()
    }

    /**
     * Seeks by milliseconds; for example, timeMS 90000 jumps to 1:30. Until a player is
     * attached, a toast is shown instead. playerView itself must already be non-null.
     */
    fun setVideoTimeMS(timeMS: Int) {
        if (youTubePlayerNew != null) {
            youTubePlayerNew!!.seekTo(timeMS / 1000f)
        } else if (playerView!!.player != null) {
            playerView!!.player!!.seekTo(timeMS.toLong())
        } else {
            Toast.makeText(this, resources.getString(R.string.please_wait_player_is_not_ready), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Always resets the pin background to off_white. The pin views become visible only when the
     * mode is "1" or "6", is_ved_live is "1" and leftMenu.chatPinUnPin is "1". For example, mode
     * "3" makes them GONE whatever the other values are.
     */
    fun disableAll() {
        pinChat!!.setBackgroundColor(resources.getColor(R.color.off_white))
        if (isclicked.equals("1", ignoreCase = true) || isclicked.equals("6", ignoreCase = true)) {
            if (is_ved_live != null && !TextUtils.isEmpty(is_ved_live) && is_ved_live.equals("1", ignoreCase = true)) {
                // Without a left menu the pin views keep their current visibility
                if (leftMenu != null) {
                    if (leftMenu!!.chatPinUnPin != null && (leftMenu!!.chatPinUnPin.equals("1", ignoreCase = true))) {
                        pinChat!!.visibility = View.VISIBLE
                        pinll!!.visibility = View.VISIBLE

                    } else {
                        pinChat!!.visibility = View.GONE
                        pinll!!.visibility = View.GONE

                    }
                }
            } else {
                pinChat!!.visibility = View.GONE
                pinll!!.visibility = View.GONE

            }
        } else {
            pinChat!!.visibility = View.GONE
            pinll!!.visibility = View.GONE
        }
    }

    /**
     * Replaces whatever adapter the list had with the index adapter over indexdata, passing the
     * tag "custom" as it stands.
     */
    private fun setAdapter() {
        adapter = Adapter_recycleveiw_vedio(this, indexdata,"custom")
        recyclerChat!!.adapter = adapter
    }

    private fun setbookmarkadapter() {
        bookmarkAdapter = BookmarkAdapter(this,bookmarkdata,"customplayer")
        recyclerChat!!.adapter = bookmarkAdapter
    }

    /**
     * Switches the panel to the bookmark list with mode "2". Unlike setIndex, it shows
     * linearLayout and hides chatlayout, and it sets the adapter after disableAll has run.
     */
    private fun setBookMark() {
        isUserOnPoll = false
        isUserOnDoubt = false

        goToCurrentRl!!.visibility = View.GONE
        refressDoubtRl!!.visibility = View.GONE
        forDoubtll!!.visibility = View.GONE

        unpublishtxt!!.visibility = View.GONE

        if (chatAdapter != null) {
            chatAdapter!!.pauseAudio()
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.pauseAudio()
        }
        isclicked = "2"
        recyclerChat!!.visibility = View.VISIBLE
        rl_pdf_data!!.visibility = View.GONE
        recyclerChat!!.layoutManager = LinearLayoutManager(this@LiveStreamingYoutube)

        linearLayout!!.visibility = View.VISIBLE

        disableAll()
        addBookmark!!.visibility = View.GONE
        chatlayout!!.visibility = View.GONE
        setbookmarkadapter()

    }

    /**
     * Shows the notes over the pdf list; course_id is passed even while it is still null.
     */
    private fun setNotesAdapter() {
        notesAdapter = NotesAdapter(this, pdf,course_id)
        recyclerChat!!.adapter = notesAdapter
    }

    /**
     * Every button is first made visible, then each flag equal to 0 hides its button; any other
     * value leaves it shown.
     */
    fun isvisiblelayouts(ispoll: Int, isindex: Int, isbookmark: Int, islivechat: Int, ispdf: Int, isvod: Int, isDoubt: Int) {
        bookmark_btn!!.visibility = View.VISIBLE
        index_btn!!.visibility = View.VISIBLE
        vodchat_btn!!.visibility = View.VISIBLE
        chat_btn!!.visibility = View.VISIBLE
        poll!!.visibility = View.VISIBLE
        pdf_btn!!.visibility = View.VISIBLE
        doubt_btn!!.visibility = View.VISIBLE
        // The pdf tab label is replaced with the pdf string when the preference is_live_class_pdf
        // is "1".
        if (SharedPreference.getInstance().getString("is_live_class_pdf") != null && SharedPreference.getInstance().getString("is_live_class_pdf").equals("1", ignoreCase = true)
                || "appalpha".equals("appbeta", ignoreCase = true) || "appalpha".equals("appgamma", ignoreCase = true)) {
            pdfText!!.text = resources.getString(R.string.pdf)
        }
        if (isbookmark == 0) {
            bookmark_btn!!.visibility = View.GONE
        }
        if (isindex == 0) {
            index_btn!!.visibility = View.GONE
        }
        if (isvod == 0) {
            vodchat_btn!!.visibility = View.GONE
        }
        if (islivechat == 0) {
            chat_btn!!.visibility = View.GONE
        }
        if (ispoll == 0) {
            poll!!.visibility = View.GONE
        } else if (bottomSetting != null) {

            if (bottomSetting!!.poll_management != null && bottomSetting!!.poll_management.equals("1", ignoreCase = true)) {
                poll!!.visibility = View.VISIBLE
            } else {
                poll!!.visibility = View.GONE
            }
        }
        if (ispdf == 0) {
            pdf_btn!!.visibility = View.GONE
        }
        if (isDoubt == 0) {
            doubt_btn!!.visibility = View.GONE
        }

        // Picks the starting tab: the fourth button flag when live chat is enabled, otherwise the
        // first.
        if (islivechat == 1) {
            manageButtonUI(false, false, false, true, false, false, false)
        } else {
            manageButtonUI(true, false, false, false, false, false, false)
        }
    }

    /**
     * On the Firebase path, this rebuilds the reference to this poll under Chat_node and reads it
     * once. PollCountListener receives the answer and this activity, so the later count write goes
     * through setcountincrement. On the websocket path, it sends the update with "0" as the third
     * argument.
     */
    fun setpollcount(pollkey: String, answer: String) {
        if (isFirebaseChat) {
            mFirebaseDatabaseReferencepolldata = null
            val firebaseApp_chat = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
            mFirebaseDatabaseReferencepolldata = firebaseApp_chat.reference.child("695/chat_master/" + Chat_node + "/Poll/" + pollkey)
            mFirebaseDatabaseReferencepolldata!!.addListenerForSingleValueEvent(PollCountListener(answer, this))
        } else {
            sendWSMessage(updatePollDataStr(pollkey, answer, "0"))
        }
    }

    /**
     * Writes count under the given child of the current poll node. A null child makes the !!
     * throw; the catch only prints that exception.
     */
    fun setcountincrement(count: Long, child: String?) {
        try {
            if (mFirebaseDatabaseReferencepolldata != null) {
                mFirebaseDatabaseReferencepolldata!!.child(child!!).setValue(count)
            } else {
                Toast.makeText(this, resources.getString(R.string.key_is_empty), Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same write as the two-argument overload, plus the chosen answer stored under "my_answer" on
     * the same poll node.
     */
    fun setcountincrement(count: Long, child: String?,answer:String) {
        try {
            if (mFirebaseDatabaseReferencepolldata != null) {
                mFirebaseDatabaseReferencepolldata!!.child(child!!).setValue(count)
                mFirebaseDatabaseReferencepolldata!!.child("my_answer").setValue(answer)
            } else {
                Toast.makeText(this, resources.getString(R.string.key_is_empty), Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Works like the two-argument setpollcount, but carries userData. The websocket message uses
     * userData.timeleft where the other overload sends "0".
     */
    fun setpollcount(pollkey: String, answer: String, userData: SendUserData) {
        if (isFirebaseChat) {
            mFirebaseDatabaseReferencepolldata = null

            val firebaseApp_chat = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
            mFirebaseDatabaseReferencepolldata = firebaseApp_chat.reference.child("695/chat_master/" + Chat_node + "/Poll/" + pollkey)
            mFirebaseDatabaseReferencepolldata!!.addListenerForSingleValueEvent(PollUserListener(answer, this, userData))
        } else {
            sendWSMessage(updatePollDataStr(pollkey, answer, userData.timeleft))
        }
    }

    /**
     * Besides the count, stores userData under users/<MakeMyExam.userId>, so a repeat vote by the
     * same user overwrites that entry.
     */
    fun setcountincrement(count: Long, child: String?, userData: SendUserData) {
        try {
            if (mFirebaseDatabaseReferencepolldata != null) {
                mFirebaseDatabaseReferencepolldata!!.child(child!!).setValue(count)
                mFirebaseDatabaseReferencepolldata!!.child("users").child(MakeMyExam.userId).setValue(userData)
            } else {
                Toast.makeText(this, resources.getString(R.string.key_is_empty), Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Treats timestamp as seconds; for example, "60" becomes 60000 ms. Formats it as "dd MMM yyyy
     * hh:mm a" in the default locale and zone, then passes the result through Helper.changeAMPM.
     * Non-numeric input throws NumberFormatException from toLong.
     */
    fun getdate(timestamp: String): String {
        val c = Calendar.getInstance()
        val tz: TimeZone = TimeZone.getDefault()
        c.add(Calendar.MILLISECOND, tz.getOffset(c.timeInMillis))
        val sdf = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
        // The timestamp is given in seconds
        val netDate = Date(timestamp.toLong() * 1000)
        return Helper.changeAMPM(sdf.format(netDate))
    }

    /**
     * Starts the delete for data.id, then records position in pos so the deleted row's place in
     * the list is kept.
     */
    fun onDelete(data: VideoTimeFramePojo, position: Int) {

        BookMarkDeleteApi(data.id, "", "", "2",)
        this.pos=position


    }

    /**
     * Stores the id in deletedindex first, then issues the delete call through networkCall.
     */
    private fun BookMarkDeleteApi(id: String, text1: String, text2: String, text3: String) {
        deletedindex = id
            networkCall!!.NetworkAPICall("https://api.videoservice.example/index.php/data_model/poll/delete_video_index", "", false, false)
    }

    /**
     * Acts only in mode "1" and only when the screen is not in landscape; in landscape the chat
     * views are left as they are.
     */
    fun showchat() {
        if (isclicked.equals("1", ignoreCase = true)) {
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                linearLayout!!.visibility = View.VISIBLE
                chatlayout!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Mirrors showchat: it hides the chat views only in mode "1" and only outside landscape.
     */
    fun hidechat() {
        if (isclicked.equals("1", ignoreCase = true)) {
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                linearLayout!!.visibility = View.GONE
                chatlayout!!.visibility = View.GONE
            }
        }
    }

    /*
     * Screen for a live stream that keeps a chat list and poll results in step with a Firebase
     * Realtime Database. arrChat holds the chat messages and keyset holds their database keys at the
     * same positions. The pin, unpin and delete methods use a position to find the database key, write
     * the change to the database, then update the local list and refresh whichever chat adapters
     * exist. getServeyData reads a poll's attempt counts once, turns them into percentages and passes
     * them to the poll adapters. When isFirebaseChat is false, getServeyData hands the poll key to
     * sendWSMessage instead.
     */
    /**
     * Implements several callback interfaces so that network, upload, PDF, image-cropper and
     * async-task listeners can all report back to this activity.
     */

    // Loads the attempt counts of a poll and hands the percentages to the poll adapters.
    fun getServeyData(polldata: Polldata) {
        val servaydata = HashMap<String, Float>()
        if (isFirebaseChat) {
            mFirebaseDatabaseReferencepolldata = null
            // Points at this poll's node, identified by rendomkey, under the Poll child of the
            // current Chat_node.
            mFirebaseDatabaseReferencepolldata = FirebaseDatabase.getInstance(getString(R.string.firebase_db_url))
                .reference.child("695/chat_master/" + Chat_node + "/Poll/" + polldata.rendomkey)
            // A single-value listener reads the counts once; later votes do not refresh the
            // results unless this method is called again.
            mFirebaseDatabaseReferencepolldata!!.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        // A missing poll node gives a null value, and then no result is sent to
                        // either adapter.
                        if (dataSnapshot.value != null) {
                            for (snapshot in dataSnapshot.children) {
                                val key = snapshot.key
                                // Keys are matched ignoring case and any other child is skipped; a
                                // value that is not numeric makes toFloat throw, which ends the
                                // whole callback at the catch below.
                                if (key.equals("attempt_1", ignoreCase = true)) {
                                    attempt_1_count = snapshot.value.toString().toFloat()
                                }
                                if (key.equals("attempt_2", ignoreCase = true)) {
                                    attempt_2_count = snapshot.value.toString().toFloat()
                                }
                                if (key.equals("attempt_3", ignoreCase = true)) {
                                    attempt_3_count = snapshot.value.toString().toFloat()
                                }
                                if (key.equals("attempt_4", ignoreCase = true)) {
                                    attempt_4_count = snapshot.value.toString().toFloat()
                                }
                            }
                            total = attempt_1_count + attempt_2_count + attempt_3_count + attempt_4_count
                            servaydata["total"] = total
                            // Checking the count for zero avoids 0/0 when nobody has voted, so
                            // every share becomes 0 instead of NaN. With counts 3, 1, 0, 0 the
                            // total is 4, so perA is 75, perB is 25, and perC and perD are 0.
                            if (attempt_1_count != 0f) {
                                servaydata["perA"] = attempt_1_count / total * 100
                            } else {
                                servaydata["perA"] = 0f
                            }
                            if (attempt_2_count != 0f) {
                                servaydata["perB"] = attempt_2_count / total * 100
                            } else {
                                servaydata["perB"] = 0f
                            }
                            if (attempt_3_count != 0f) {
                                servaydata["perC"] = attempt_3_count / total * 100
                            } else {
                                servaydata["perC"] = 0f
                            }
                            if (attempt_4_count != 0f) {
                                servaydata["perD"] = attempt_4_count / total * 100
                            } else {
                                servaydata["perD"] = 0f
                            }
                            // Both adapters get the same map, so the regular and operator poll
                            // views show the same figures.
                            if (pollAdapter != null) {
                                pollAdapter!!.SetServeyresult(polldata, servaydata)
                            }
                            if (pollAdapterOperator != null) {
                                pollAdapterOperator!!.SetServeyresult(polldata, servaydata)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
        } else {
            // No counts are worked out here; only the poll key is passed on through sendWSMessage.
            sendWSMessage(resultPollDataStr(polldata.rendomkey))
        }
    }

    /**
     * Marks the message at pos as pinned. The database write is sent without waiting for it to
     * finish, and chatPojo.pin is changed right away. If the chosen reference is null, nothing
     * happens. A pos outside keyset throws, which is caught before anything local changes.
     */
    fun setpin(chatPojo: chatPojo, pos: Int) {
        if (isPublicChatEnabled) {
            if (mFirebaseDatabaseReferenceone2many != null) {
                try {
                    // keyset[pos] must not be null, or the !! throws and the catch leaves the
                    // local state unchanged.
                    mFirebaseDatabaseReferenceone2many!!.child(keyset[pos]!!).child("pin").setValue("1")
                    chatPojo.pin = "1"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (mFirebaseDatabaseReferenceone2one != null) {
                try {
                    mFirebaseDatabaseReferenceone2one!!.child(keyset[pos]!!).child("pin").setValue("1")
                    chatPojo.pin = "1"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Mirror of setpin that writes "0", using the same choice of reference and the same order of
     * steps.
     */
    fun setunPin(chatPojo: chatPojo, pos: Int) {
        if (isPublicChatEnabled) {
            if (mFirebaseDatabaseReferenceone2many != null) {
                try {
                    mFirebaseDatabaseReferenceone2many!!.child(keyset[pos]!!).child("pin").setValue("0")
                    chatPojo.pin = "0"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (mFirebaseDatabaseReferenceone2one != null) {
                try {
                    mFirebaseDatabaseReferenceone2one!!.child(keyset[pos]!!).child("pin").setValue("0")
                    chatPojo.pin = "0"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Shows only the pinned messages of the current user and highlights the pin tab.
    private fun setUpPinChat() {
        // Clearing first stops repeated calls from adding the same messages twice.
        pinchatList.clear()
        for (i in 0 until arrChat.size) {
            // Entries of arrChat must be non-null because of !!. A null pin or id leaves the
            // message out, and both comparisons ignore case.
            if (arrChat[i]!!.pin != null && arrChat[i]!!.pin.equals("1", ignoreCase = true)
                && arrChat[i]!!.id != null && arrChat[i]!!.id.equals(MakeMyExam.userId, ignoreCase = true)
            ) {
                pinchatList.add(arrChat[i])
            }
        }
        // linearLayout is hidden while only pinned messages are shown.
        linearLayout!!.visibility = View.GONE
        if (chatAdapter != null) {
            chatAdapter!!.upDateData(pinchatList)
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.upDateData(pinchatList)
        }
        // The pin tab is styled after disableAll so that its highlight is the last one applied.
        disableAll()
        pinChat!!.background = ContextCompat.getDrawable(this, R.drawable.clickcurveback)
        pinChat!!.setTextColor(resources.getColor(android.R.color.black))
    }

    /**
     * Deletes through the public or the one-to-one reference, as isPublicChatEnabled says. If the
     * one-to-one reference is null, nothing is removed.
     */
    fun deleteChat(position: Int) {
        if (mFirebaseDatabaseReferenceone2one != null) {
            try {
                // The key is read before the local lists change, because removing the entries
                // shifts every later position down by one.
                (if (isPublicChatEnabled) mFirebaseDatabaseReferenceone2many else mFirebaseDatabaseReferenceone2one)!!.child(keyset[position]!!).removeValue()
                // keyset and arrChat lose the same index together, which keeps them aligned for
                // later pin and delete calls.
                keyset.removeAt(position)
                arrChat.removeAt(position)
                if (chatAdapter != null) {
                    // A full refresh is used because every item after the removed position has
                    // moved.
                    chatAdapter!!.notifyDataSetChanged()
                }
                if (chatAdapterNextToppers != null) {
                    chatAdapterNextToppers!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /*
     * Runs a live-stream screen that can jump to the next playable course item, reacts to clipboard
     * copies, shows a PDF over the chat area, and joins an XMPP group chat room. autoplayNextVideo
     * reads position and allVideosList, finds the next item with file_type "3", opens the matching
     * player for its video_type and then finishes this activity. clipBoardBubbleHandle registers a
     * listener that sets isUserCopied, and clearClipBoard acts on that flag whenever the window loses
     * focus. CallPDFOnSameScreen swaps the chat list for the PDF container and starts a download
     * through LOADURL_new. Its back button closes the shared output, input and urlConnection fields.
     * loadOrSendChat must run before chatManager is read, because it is the only place here that sets
     * that lateinit field.
     */

    /**
     * Scans forward from position + 1 for the first item whose file_type is "3", ignoring case.
     * For example, with position "2" and six items it checks indices 3, 4 and 5; if index 4
     * matches, that item opens with "4" as its new position. If position is already the last
     * index, if the list is null or empty, or if nothing matches, it does nothing and the screen
     * stays open.
     */
    private fun autoplayNextVideo() {
        if (allVideosList != null) {
            if (allVideosList!!.size > 0) {
                // If position is null, !! throws; if it is not numeric, parseInt throws
                // NumberFormatException.
                if (Integer.parseInt(position!!) + 1 != allVideosList!!.size) {
                    // This local i hides the class field i, so the field is not changed; the for
                    // loop's count also hides the field count.
                    var i = Integer.parseInt(position!!) + 1
                    var isAvailable = false
                    for (count in i until allVideosList!!.size) {
                        if (allVideosList!![count].file_type.equals("3", true) && !allVideosList!![count].is_locked.equals("1", true)) {
                            i = count
                            isAvailable = true
                            break
                        }
                    }

                    if (isAvailable) {
                        val video = allVideosList!![i]
                        // Picks the target screen by video_type. "2", "3", "6" and any value not
                        // listed do nothing, so no activity starts and this one stays open.
                        when (video.video_type) {
                            "0" -> {
                                Helper.GoToLiveAwsVideoActivity(
                                    video.video_type,
                                    video.chat_node, this,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId, video.start_date,
                                    allVideosList
                                )
                                // Each branch that launches another screen finishes this one, so
                                // Back does not return to the stream that ended.
                                finish()
                            }
                            "1" -> {
                                Helper.GoToLiveVideoActivity(
                                    video.chat_node,
                                    this,
                                    video.file_url,
                                    video.getVideo_type(),
                                    video.getId(),
                                    video.getTitle(),
                                    "0",
                                    video.thumbnail_url,
                                    video.is_chat_lock,
                                    video.payloadData.course_id,
                                    i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type,
                                    video.is_bookmarked,
                                    video.is_live,
                                    allVideosList

                                )
                                finish()
                            }
                            "2" -> {

                            }
                            "3" -> {

                            }
                            "4" -> {
                                // For type "4", only live_status "1" opens the player. "2" and "3"
                                // show the ended or cancelled message and keep this screen, and
                                // any other status does nothing.
                                if (video.live_status.equals("1", true)) {
                                    Helper.GoToLiveVideoActivity(
                                        video.chat_node,
                                        this, video.file_url,
                                        video.getVideo_type(),
                                        video.getId(),
                                        video.getTitle(),
                                        "0",
                                        video.thumbnail_url,
                                        video.is_chat_lock,
                                        video.payloadData.course_id,
                                        i.toString(),
                                        SingleStudy.parentCourseId,
                                        video.payloadData.tile_id,
                                        video.payloadData.tile_type,
                                        video.is_bookmarked,
                                        video.is_live,
                                        allVideosList
                                    )
                                    finish()
                                } else if (video.live_status.equals("2", true)) {
                                    Toast.makeText(this, resources.getString(R.string.live_class_is_ended), Toast.LENGTH_SHORT).show()
                                } else if (video.live_status.equals("3", true)) {
                                    Toast.makeText(this, resources.getString(R.string.live_class_is_cancelled), Toast.LENGTH_SHORT).show()
                                }
                            }
                            "5" -> {
                                Helper.GoToLiveAwsVideoActivity(
                                    video.video_type,
                                    video.chat_node, this,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId, video.start_date,
                                    allVideosList
                                )
                                finish()
                            }
                            "6" -> {

                            }
                            "7" -> if (video.is_drm.equals("1", true)) {
                                Helper.GoToVideoCryptActivity(
                                    this,
                                    video.vdc_id,
                                    SharedPreference.getInstance().loggedInUser.id,
                                    SharedPreference.getInstance().loggedInUser.deviceId,
                                    video.video_type,
                                    video.chat_node,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(),
                                    video.title,
                                    "0",
                                    video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type,
                                    video.is_chat_lock,
                                    i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.start_date,
                                    "0",
                                    allVideosList
                                )
                                finish()
                            } else {
                                Helper.GoToLiveAwsVideoActivity1(
                                    video.video_type,
                                    video.chat_node,
                                    this, video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.start_date,
                                    allVideosList
                                )
                                finish()
                            }
                            "8" -> if (video.is_drm.equals("1", true)) {
                                Helper.GoToVideoCryptActivity(
                                    this,
                                    video.vdc_id,
                                    SharedPreference.getInstance().loggedInUser.id,
                                    SharedPreference.getInstance().loggedInUser.deviceId,
                                    video.video_type,
                                    video.chat_node,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(),
                                    video.title,
                                    "0",
                                    video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type,
                                    video.is_chat_lock,
                                    i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.start_date,
                                    "0",
                                    allVideosList
                                )
                                finish()
                            } else {
                                Helper.GoToLiveAwsVideoActivity(
                                    video.video_type,
                                    video.chat_node, this,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId, video.start_date,
                                    allVideosList
                                )
                                finish()
                            }
                        }
                    }


                }

            }
        }
    }

    /**
     * Losing focus, for example when another app or a system dialog comes to the front, is the
     * trigger for wiping the clipboard.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            clearClipBoard()
        }
    }

    /**
     * Does nothing unless isUserCopied is true.
     */
    private fun clearClipBoard() {
        val clipboard = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
        if (isUserCopied) {

            // clearPrimaryClip exists only from API 28 (Android P), so older devices rely only on
            // the loop below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboard.clearPrimaryClip()
            }
            // Overwrite the clipboard history with harmless entries
            for (i in 0..50) {
                // The range 0..50 is inclusive, so it writes 51 clips with labels label0 to
                // label50. The last one, the app name followed by 50, is left as the primary clip.
                val clip = ClipData.newPlainText("label$i", getString(R.string.app_name) + i)
                clipboard.setPrimaryClip(clip)
            }
        }
    }

    @SuppressLint("NewApi")
    fun clipBoardBubbleHandle() {
        // The listener is attached to the system ClipboardManager, so clipboard changes made by
        // clearClipBoard also trigger it and set isUserCopied.
        val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        manager.addPrimaryClipChangedListener {
            isUserCopied = true
            // count is increased before setText, so the change that setText causes runs the
            // listener again but skips this block.
            if (count < 1) {
                count++
                manager.setText("You Have Try To Copy Secure Content.")
                Toast.makeText(this@LiveStreamingYoutube, "You Have Try To Copy Secure Content.", Toast.LENGTH_SHORT).show()
                // Closes the screen after the first copy is detected.
                finish()
            }
        }
    }

    /**
     * Needs pdfViewPager, recyclerChat, rl_pdf_data, progress_bar_pdf, ic_back_pdf and ic_full_pdf
     * to be non-null, or the !! calls throw. It hides the chat list, shows the PDF container with
     * its spinner, and hands the URL to LOADURL_new. Each call replaces both button listeners, so
     * they always use this call's arguments.
     */
    fun CallPDFOnSameScreen(id: String?, pdfUrl: String, isDownload: Boolean, pdfTitle: String?, course_id: String?) {
        pdfViewPager!!.visibility=View.GONE
        recyclerChat!!.visibility=View.GONE
        rl_pdf_data!!.visibility=View.VISIBLE
        progress_bar_pdf!!.visibility = View.VISIBLE
        finalPdfUrl = pdfUrl
        retry = false
        // Runs LOADURL_new with the raw URL, not finalPdfUrl. The two are the same at this point.
        LOADURL_new(this@LiveStreamingYoutube).execute(pdfUrl)
        // Back restores the chat list, hides the PDF area and closes the shared streams and
        // connection, so a transfer still in progress stops. Exceptions thrown while closing are
        // ignored, so the UI still resets.
        ic_back_pdf!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                recyclerChat!!.visibility=View.VISIBLE
                rl_pdf_data!!.visibility=View.GONE
                try {
                    if (output != null) {
                        output!!.close()
                    }
                    if (input != null) {
                        input!!.close()
                    }
                } catch (exception: Exception) {
                }
                progress_bar_pdf!!.visibility = View.GONE
                // Disconnects only after both streams have been closed.
                if(urlConnection!=null){
                    urlConnection!!.disconnect()
                }
            }
        })

        // Hides the inline PDF area and passes finalPdfUrl and the download flag to the web-view
        // PDF screen.
        ic_full_pdf!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                recyclerChat!!.visibility=View.VISIBLE
                rl_pdf_data!!.visibility=View.GONE
                progress_bar_pdf!!.visibility = View.GONE
                Helper.GoToWebViewPDFActivity(this@LiveStreamingYoutube, id, finalPdfUrl, isDownload, pdfTitle, course_id)
            }
        })

    }

    /**
     * Takes a local file path, not a URL. Because this activity is passed to onLoad and onError,
     * the result comes back through its OnLoadCompleteListener and OnErrorListener methods.
     */
    private fun showPDF(pdf: String) {
        pdfViewPager!!.fromFile(File(pdf)).onLoad(this).onError(this).load()
    }

    /**
     * Joins a fixed room JID with a fixed nickname, then attaches ejabberedMessageListener and
     * messageInterceptor to the same room. connection must already be usable; Smack's join throws
     * if the room cannot be joined, and in that case no listener is added.
     */
    fun loadOrSendChat(connection: XMPPConnection) {
        val jid: EntityBareJid = JidCreate.entityBareFrom("1711709551398@conference.chat.example")
        // getInstanceFor returns the manager tied to this connection, and getMultiUserChat returns
        // the room object for jid on that manager.
        chatManager = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(jid)
        chatManager.join(Resourcepart.from("guest(5550000000)"))
        chatManager.addMessageListener(ejabberedMessageListener)
        chatManager.addMessageInterceptor(messageInterceptor)

    }

    fun connectToServer() {
        setVisibleUi(false)

        if (liveChat == null) {
            showMessage("Server url not found")
            return
        }
        if (TextUtils.isEmpty(liveChat?.listenUrl)) {
            showMessage("Server url not found(listenUrl)")
            return
        }
        if (TextUtils.isEmpty(liveChat?.port)) {
            showMessage("Server url not found(port)")
            return
        }

        if (TextUtils.isEmpty(liveChat?.chat_node)) {
            showMessage("Server url not found(chat_node)")
            return
        }

        if (TextUtils.isEmpty(liveChat?.setting_node)) {
            showMessage("Server url not found(setting_node)")
            return
        }

        listenUrl = "tcp://" + liveChat?.listenUrl + ":" + liveChat?.port
        publishUrl = "tcp://" + liveChat?.publishUrl + ":" + liveChat?.port
        subscribeUrl = "tcp://" + liveChat?.subscribeUrl + ":" + liveChat?.port
        chatNode = liveChat?.chat_node
        settingNode = liveChat?.setting_node
        if (liveChat?.type.toString().equals("room_unlock")) {
            setVisibleUi(true)
        } else {
            setVisibleUi(false)
        }
        if (liveChat?.emoji_type.toString().equals("emoji_unlock")) {
            showReactButton(true)
        } else {
            showReactButton(false)
        }

        val loggedInUser = SharedPreference.getInstance().loggedInUser
        val uid = loggedInUser.id
        val idTime = "$uid" + "_" + UUID.randomUUID().toString().substring(0, 8)
        mqttClientListen = MqttAndroidClient(this, listenUrl!!, idTime, Ack.AUTO_ACK)

        try {
            val options = MqttConnectOptions().apply {
                userName = loggedInUser.name
                password = Helper.getUserJWT().toCharArray()
                keepAliveInterval = 60
                isCleanSession = false
                isAutomaticReconnect = true
            }
            mqttClientListen.connect(options).actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    chatNode?.let { subscribeToTopic(it) }
                    settingNode?.let { subscribeToTopic(it) }
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.d(javaClass.name, "onFailure: ${exception?.message}")
                }
            }

            mqttClientListen.setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String) {
                    if (reconnect) {
                        Log.d("MQTT", "connection reconnect")
                        chatNode?.let { subscribeToTopic(it) }
                        settingNode?.let { subscribeToTopic(it) }
                    }
                }

                override fun connectionLost(cause: Throwable?) {
                    Log.d("MQTT", "connection lost")
                    try {
                        mqttClientListen.reconnect()
                    } catch (e: MqttException) {
                        e.printStackTrace()
                    }
                }

                override fun messageArrived(topic: String?, messages: MqttMessage?) {
                    try {
                        Handler(Looper.getMainLooper()).postDelayed({
                            messages?.let {
                                val s = String(it.payload)
                                handleChatPojoMessage(s)
                                Log.d("MQTT", s)
                            }
                        }, 100)
                    } catch (e: Exception) {
                        e.message?.let { Log.e(javaClass.name, it) }
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    Log.d("MQTT", "deliveryComplete")
                }
            })
        } catch (e: MqttException) {
            showMessage("connectError: ${e.message}")
        }
    }

    private fun handleChatPojoMessage(msgData: String) {
        try {
            val jsonObject = JSONObject(msgData)
            if (jsonObject.has("type") && !TextUtils.isEmpty(jsonObject.optString("type"))) {

                when (jsonObject.optString("type")) {
                    "room_unlock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        setVisibleUi(chatPojo.type.equals("room_unlock"))
                    }
                    "room_lock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        setVisibleUi(chatPojo.type.equals("room_unlock"))
                    }
                    "user_unlock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        if (chatPojo.locked_user_id != null && chatPojo.locked_user_id.equals(
                                MakeMyExam.userId
                            )
                        ) {
                            setVisibleUi(true)
                        }
                    }
                    "user_lock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        if (chatPojo.locked_user_id != null && chatPojo.locked_user_id.equals(
                                MakeMyExam.userId
                            ) && chatPojo.type.equals("user_lock")
                        ) {
                            setVisibleUi(false)
                        }
                    }
                    "public_chat" -> {
                        isPublicChatEnabled = true
                    }
                    "private_chat" -> {
                        if (isOperator) {
                            isPublicChatEnabled = true
                        } else {
                            isPublicChatEnabled = false
                        }
                    }
                    "poll" -> {
                        val responseData = Gson().fromJson(msgData, PollResponseData::class.java)
                        responseData.message?.let { handleCreatePoll(it) }
                    }
                    "emoji_unlock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        showReactButton(chatPojo.type.equals("emoji_unlock"))
                    }
                    "emoji_lock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        showReactButton(chatPojo.type.equals("emoji_unlock"))
                    }
                    "publishDoubt" -> {
                        doubtPublishStatus = "publishDoubt"
                        var messageChat = getString(R.string.publishDoubtMsg)
                        if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.optString("message"))) {
                            messageChat = jsonObject.optString("message")
                        }
                        Snackbar.make(rootView!!.rootView, messageChat, Snackbar.LENGTH_SHORT).show()
                        if (isUserOnDoubt) {
                            getAndUpdateDoubtList()
                        }
                    }
                    "unPublishDoubt" -> {
                        doubtPublishStatus = "unPublishDoubt"
                        if (isUserOnDoubt) {
                            getAndUpdateDoubtList()
                        }
                    }
                    "publishCompletedDoubt" -> {
                        doubtPublishStatus = "publishCompletedDoubt"
                        var messageChat = getString(R.string.publishCompletedDoubtMsg)
                        if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.optString("message"))) {
                            messageChat = jsonObject.optString("message")
                        }
                        Snackbar.make(rootView!!.rootView, messageChat, Snackbar.LENGTH_SHORT).show()
                        if (isUserOnDoubt) {
                            getAndUpdateDoubtList()
                        }
                    }
                    "emojiReaction" -> {
                        if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.optString("message"))) {
                            val emoji = jsonObject.optString("message")
                            runOnUiThread {
                                makeFlyAnimation(emojiToDrawable(emoji))
                            }
                        }

                    }
                    "text", "url", "image", "pdf", "audio" -> {
                        val item = Gson().fromJson(msgData, chatPojo::class.java)
                        val isOperator = if (videoAdmin.isEmpty()) false else videoAdmin.split(",").contains(item.id)
                        if ((isPublicChatEnabled || isOperator || item.id.equals(MakeMyExam.userId) || item.platform.equals(
                                "0"
                            )) && item != null
                        ) {
                            addOrUpdateItem(item)
                            runOnUiThread {
                                 if (!isUserScrolled) {
                                     chatAdapter?.notifyDataSetChanged()
                                     chatAdapterNextToppers?.notifyDataSetChanged()
                                     if (!isUserOnPoll && !isUserOnDoubt) {
                                         recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                     }
                                 }
                             }
                        }
                    }
                }
            } else {
                showMessage("invalid response type")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun subscribeToTopic(topic: String) {
        try {
            mqttClientListen.subscribe(
                topic,
                QoS.ExactlyOnce.value,
                null,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        Log.d("MQTT", "subscribed: $topic")
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.d("MQTT", "subscribe failed: $topic")
                    }
                }
            )
        } catch (e: MqttException) {
            Log.d(this.javaClass.name, "subscribeToTopicError: ${e.message}")
        }
    }

    private fun sendMessage(msg: String, isEmoji: Boolean) {
        if (!TextUtils.isEmpty(chatNode)) {
            try {
                val message = MqttMessage()
                message.payload = msg.toByteArray()
                mqttClientListen.publish(chatNode!!, message, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // Sent text messages reset the input field
                        if (!isEmoji) {
                            enableDisableMsgET()
                        }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.d("MQTT", "publish failed: ${exception?.message}")
                    }
                })
            } catch (e: MqttException) {
                Log.d(this.javaClass.name, "sendMessageError: ${e.message}")
            }
        } else {
            Log.d(this.javaClass.name, "Empty listen url")
        }
    }

    internal fun enableDisableMsgET() {
        etMessage!!.setText("")
        if ("assessmate".equals("NextToppers", ignoreCase = true)) {
            if (!isOperator) {
                ivSend!!.isClickable = false
                ivSend!!.isEnabled = false
                etMessage!!.isClickable = false
                etMessage!!.isEnabled = false
                val sec = intArrayOf(30)

                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        if (isFinishing) return

                        sec[0]--
                        if (sec[0] == 0) {
                            ivSend!!.isClickable = true
                            ivSend!!.isEnabled = true
                            etMessage!!.isClickable = true
                            etMessage!!.isEnabled = true
                            timer.cancel()
                        }
                    }
                }, 1000, 1000)

            }
        }
    }

    fun mqttDisconnect() {
        try {
            mqttClientListen.disconnect().setActionCallback(object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.d("MQTT", "disconnected")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.d("MQTT", "disconnect failed: ${exception?.message}")
                }
            })
        } catch (e: MqttException) {
            Log.d(this.javaClass.name, "mqttDisconnectError: ${e.message}")
        }
    }

    fun setVisibleUi(status: Boolean) {

        val newStatus = if (isOperator) true else status
        runOnUiThread(Thread {

            if (newStatus) {
                // Show ui
                setSendListener()
                if (isUserOnPoll) {
                    linearLayout!!.visibility = View.GONE
                    chatlayout!!.visibility = View.GONE
                } else if (isUserOnDoubt) {
                    linearLayout!!.visibility = View.GONE
                    chatlayout!!.visibility = View.GONE
                } else {
                    linearLayout!!.visibility = View.VISIBLE
                    chatlayout!!.visibility = View.VISIBLE
                }
                islockedback = "0"
            } else {
                linearLayout!!.visibility = View.GONE
                chatlayout!!.visibility = View.GONE
                islockedback = "1"
            }
        })
    }

    /*
     * Live polls for a video stream: building poll requests, sending them over HTTP and showing the
     * replies. The JSON builders (create, update, result, leaderboard) produce strings that go through
     * sendWSMessage into managePollAPI, which posts them to liveChat's pollSocketUrl. Every reply
     * except a create acknowledgement goes to handlePollData, which picks a handler by the "type"
     * field. Handlers write to the shared poll list, adapters and vote counters, so they run on the
     * main thread. liveChat, video_id, optionList and the poll views must be set before any request is
     * built or a reply is handled.
     */
    // Live poll handling of the LiveStreamingYoutube activity: routing incoming poll messages,
    // creating, updating, fetching and showing poll results and leaderboards, building the JSON
    // payloads, and sending poll requests.
    // Members used here but declared in other parts of this class:
    //   fun getRootView(): View
    //   fun getAttemptedAnswer(ansValue: String): String

    internal fun showMessage(message: String) {
        runOnUiThread {
            // Empty messages show nothing. Any text containing "failed to connect"
            // (case-sensitive) is replaced by a fixed message.
            if (!TextUtils.isEmpty(message))
                Toast.makeText(this, if (message.contains("failed to connect", false)) "Failed to connect with server" else message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles one JSON reply on the UI thread. A reply with no "type" shows its "message", or a
     * generic error if that is also missing. Unknown types are handled the same way. Bad JSON is
     * only logged.
     */
    private fun handlePollData(messages: String){
        runOnUiThread {
            Log.i("Websocket", "onMessage $messages")
            try {
                val jsonObject = JSONObject(messages)
                val type = if (jsonObject.has("type")) jsonObject.optString("type") else ""
                val errorMessage = if (jsonObject.has("message")) jsonObject.optString("message") else "Something went wrong,Try again"

                if (!TextUtils.isEmpty(type)) {
                    when (type) {
                        "GET_POLL" -> {
                            handlePollResult(messages)
                        }
                        "GET_LEADERBOARD" -> {
                            handleLeaderBoardResult(messages)
                        }
                        "UPDATE_POLL" -> {
                            // An update reply carries no poll data, so only its message is shown.
                            handleSubmitPoll(errorMessage)
                        }
                        "CREATE_POLL" -> {
                            try {
                                // Only the poll inside data.message is passed on; a reply without
                                // it adds nothing.
                                Gson().fromJson(messages, PollResponse::class.java).data.message?.let { handleCreatePoll(it) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        else -> showMessage(errorMessage)
                    }
                }else{
                    showMessage(errorMessage)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds a poll for the current video to the list. Polls whose videoId differs from video_id are
     * dropped.
     */
    private fun handleCreatePoll(polldata: Polldata?){
        try {
            Helper.closeKeyboard(this@LiveStreamingYoutube)
            if (polldata!=null && polldata.videoId == video_id) {
                // The operator adds at once. For other users the delay is validTill minus the
                // current time in seconds, minus validity. For example, validTill = now + 70 and
                // validity = 60 give a 10 s delay. The ms round trip only converts seconds back to
                // seconds.
                val timeTaken = if (isOperator) 0L else TimeUnit.MILLISECONDS.toSeconds((polldata.validTill.toLong() - System.currentTimeMillis() / 1000) * 1000) - polldata.validity.toLong()
                Handler(Looper.getMainLooper()).postDelayed({
                    // Marked unanswered with "0", the same value createPollDataStr sends as
                    // my_answer.
                    polldata.myAnswer = "0"
                    pollarraylist!!.add(0, polldata)
                    runOnUiThread {
                        if (pollAdapter != null)
                            pollAdapter!!.notifyDataSetChanged()
                        if (pollAdapterOperator != null)
                            pollAdapterOperator!!.notifyDataSetChanged()
                        // Resets the operator form: the create button shows again, the add form
                        // hides and the time goes back to defaultTimeDuration.
                        createPoll!!.visibility = View.VISIBLE
                        enterTimeET!!.text = defaultTimeDuration
                        addPoll!!.visibility = View.GONE
                        recylerViewPollOperator!!.visibility=View.VISIBLE
                        if (isUserOnPoll){
                            if (isOperator)
                                recylerViewPollOperator?.smoothScrollToPosition(0)
                            else recyclerChat?.smoothScrollToPosition(0)
                        }
                        Snackbar.make(rootView!!.rootView, "New poll added", Snackbar.LENGTH_SHORT).show()
                    }
                }, timeTaken * 1000)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Turns the four attempt counts of a GET_POLL reply into percentages and a total, then gives
     * them to whichever adapters exist. The counts go through toLong, so a null or non-integer
     * count throws; the exception is only logged and the adapters are not updated.
     */
    private fun handlePollResult(messages: String){
        try {
            val response = Gson().fromJson(messages, PollResponse::class.java)
            val pollData = response.data.message
            val polllist = HashMap<String, Float>()

            attempt_1_count = response.getData().message.attempt1!!.toLong().toFloat()
            attempt_2_count = response.getData().message.attempt2!!.toLong().toFloat()
            attempt_3_count = response.getData().message.attempt3!!.toLong().toFloat()
            attempt_4_count = response.getData().message.attempt4!!.toLong().toFloat()

            // Only four counts are summed, so votes for options 5 and 6 are not part of this
            // total.
            total = attempt_1_count + attempt_2_count + attempt_3_count + attempt_4_count
            polllist["total"] = total

            // A zero count is set to 0 directly. This prevents 0/0 = NaN when total is 0. With
            // counts 3, 1, 0 and 0, total is 4, perA is 75, perB is 25, and perC and perD are 0.
            if (attempt_1_count.compareTo(0) != 0)
                polllist["perA"] = attempt_1_count / total * 100
            else
                polllist["perA"] = 0.0f

            if (attempt_2_count.compareTo(0) != 0)
                polllist["perB"] = attempt_2_count / total * 100
            else
                polllist["perB"] = 0.0f

            if (attempt_3_count.compareTo(0) != 0)
                polllist["perC"] = attempt_3_count / total * 100
            else
                polllist["perC"] = 0.0f

            if (attempt_4_count.compareTo(0) != 0)
                polllist["perD"] = attempt_4_count / total * 100
            else
                polllist["perD"] = 0.0f

            pollAdapter?.SetServeyresult(pollData, polllist)
            pollAdapterOperator?.SetServeyresult(pollData, polllist)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun handleSubmitPoll(errorMessage:String){
        showMessage(errorMessage)
    }

    /**
     * Passes the parsed leaderboard to whichever adapters exist; a parse failure is only logged.
     */
    private fun handleLeaderBoardResult(messages: String){
        try {
            val response = Gson().fromJson(messages, LeaderboardResponse::class.java)
            pollAdapter?.showLeaderboard(response)
            pollAdapterOperator?.showLeaderboard(response)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds the CREATE_POLL request from the form, storing the same values in the
     * pollOption/pollAnswer/pollValidity fields. The inner EncryptionData holds the poll itself;
     * the outer one holds the sender, video and course.
     */
    private fun createPollDataStr():String{
        val ed = EncryptionData()
        ed.option_1 = optionList!![0].answer
        ed.option_2 = optionList!![1].answer
        pollOption1 = optionList!![0].answer
        pollOption2 = optionList!![1].answer
        // Sizes 3 to 6 add the extra options. For any other size only options 1 and 2 are sent.
        when (optionList!!.size) {
            3 -> {
                ed.option_3 = optionList!![2].answer
                pollOption3 = optionList!![2].answer

            }
            4 -> {
                ed.option_3 = optionList!![2].answer
                ed.option_4 = optionList!![3].answer
                pollOption3 = optionList!![2].answer
                pollOption4 = optionList!![3].answer
            }
            5 -> {
                ed.option_3 = optionList!![2].answer
                ed.option_4 = optionList!![3].answer
                ed.option_5 = optionList!![4].answer
                pollOption3 = optionList!![2].answer
                pollOption4 = optionList!![3].answer
                pollOption5 = optionList!![4].answer
            }
            6 -> {
                ed.option_3 = optionList!![2].answer
                ed.option_4 = optionList!![3].answer
                ed.option_5 = optionList!![4].answer
                ed.option_6 = optionList!![5].answer
                pollOption3 = optionList!![2].answer
                pollOption4 = optionList!![3].answer
                pollOption5 = optionList!![4].answer
                pollOption6 = optionList!![5].answer
            }
        }

        ed.question = enterQuestionET!!.text.toString()
        ed.delay = enterDelayET!!.text.toString()
        ed.my_answer = "0"

        if (!TextUtils.isEmpty(enterTimeET!!.text.toString())) {


            // Only the number before the first space counts, so "30 sec" becomes "30". toInt
            // throws if that part is not an integer.
            ed.validity = enterTimeET!!.text.toString().split(" ")[0].toInt().toString()
        }

        pollValidity = enterTimeET!!.text.toString().split(" ")[0].toInt().toString()

        // The answer is the 1-based position of the first option marked right; the second option
        // gives "2". If none is marked, answer stays unset.
        for (i in optionList!!.indices) {
            if (optionList!![i].isThisAnswerRight) {
                ed.answer = Integer.toString(i + 1)
                pollAnswer = Integer.toString(i + 1)
                break
            }
        }
        val data = EncryptionData().apply {
            // An empty or missing setting_node is sent as "".
            this.setting_node = if (!TextUtils.isEmpty(liveChat?.setting_node)) liveChat?.setting_node ?: "" else ""
            this.type = "CREATE_POLL"
            this.id = MakeMyExam.getUserId_2()
            this.name = SharedPreference.getInstance().loggedInUser.name
            this.video_id = this@LiveStreamingYoutube.video_id
            this.course_id = this@LiveStreamingYoutube.course_id
            this.plateform = "1"
            this.data = ed
        }
        return Gson().toJson(data)
    }

    /**
     * Builds an UPDATE_POLL vote. The chosen answer is mapped by getAttemptedAnswer, and the user,
     * name and video are added.
     */
    private fun updatePollDataStr(pollkey:String,answer:String,timeleft:String):String{
        val enc = EncryptionData().apply {

            this.type = "UPDATE_POLL"
            this.poll_id = pollkey
            this.attempted = getAttemptedAnswer(answer)
            this.user_id = MakeMyExam.getUserId_2()
            this.timeleft = timeleft
            this.name = SharedPreference.getInstance().loggedInUser.name
            this.video_id = this@LiveStreamingYoutube.video_id
        }
        return Gson().toJson(enc)
    }

    /**
     * Builds a GET_POLL request; the GET_POLL reply is handled by handlePollResult.
     */
    private fun resultPollDataStr(pollkey:String):String{
        val enc = EncryptionData().apply {
            this.type = "GET_POLL"
            this.poll_id = pollkey
            this.user_id = MakeMyExam.getUserId_2()
            this.video_id = this@LiveStreamingYoutube.video_id
        }
        return Gson().toJson(enc)
    }

    /**
     * Builds a GET_LEADERBOARD request; it carries no user id, only the poll and the video.
     */
    fun leaderboardPollDataStr(pollkey:String):String{
        val enc = EncryptionData().apply {
            this.type = "GET_LEADERBOARD"
            this.poll_id = pollkey
            this.video_id = this@LiveStreamingYoutube.video_id
        }
        return Gson().toJson(enc)
    }

    /**
     * Entry point for poll requests: an empty string is not sent. Errors thrown while starting the
     * request are shown as a toast.
     */
    fun sendWSMessage(msg:String){
        try {
            Log.i("pollData",""+msg)
            if (!TextUtils.isEmpty(msg)) {
                managePollAPI(msg)
            }
        }catch (e: Exception){
            showMessage(e.message.toString())
        }
    }

    /**
     * Posts one JSON request through Retrofit to liveChat's pollSocketUrl. It stops with a toast
     * if that URL is empty or there is no network. The progress dialog is shown before the call
     * and dismissed in onResponse, in onFailure and in the catch, so it never stays open.
     */
    fun managePollAPI(postData:String){
        if (TextUtils.isEmpty(liveChat?.pollSocketUrl)) {
            showMessage("Base URL not found")
            return
        }

        if (!Helper.isNetworkConnected(this)) {
            showMessage(resources.getString(R.string.Retry_with_Internet_connection))
            return
        }

        try {

            Helper.showProgressDialog(this)

            // A Retrofit instance is built for each call from the current pollSocketUrl.
            val apiInterface: APIInterface = MakeMyExamForPoll.getRetrofitInstance(liveChat?.pollSocketUrl).create(APIInterface::class.java)

            val call = apiInterface.managePollNew(postData)

            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Helper.dismissProgressDialog()
                    try {
                        if (response.body()!=null && !TextUtils.isEmpty(response.body().toString())) {
                            val jsonObject = JSONObject(response.body().toString())

                            var type = ""
                            if (jsonObject.has("type"))
                                type = jsonObject.optString("type")

                            // Compared ignoring case. CREATE_POLL and POLL_ADDED replies are
                            // dropped here, so this HTTP path never runs handleCreatePoll. Other
                            // replies are routed by handlePollData, whose types must match
                            // exactly.
                            if (!type.equals("CREATE_POLL",true) && !type.equals("POLL_ADDED",true))
                                handlePollData(response.body().toString())
                        } else
                            showMessage(getString(R.string.no_data_found))
                    }catch (e:Exception){
                        showMessage(e.message.toString())
                    }

                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Helper.dismissProgressDialog()
                    // Network failures show the throwable's message, which showMessage may replace
                    // with its connection text.
                    showMessage(t.message.toString())
                }
            })

        } catch (e: Exception) {
            Helper.dismissProgressDialog()
            showMessage(e.message.toString())
        }
    }

    /*
     * Runs the doubt feature of a live-stream Activity: it sends JSON requests to a poll server and
     * shows or hides doubt controls based on the reply. manageDoubtAPI posts the request and hands the
     * raw reply string to handleDoubtData, which acts on the request type. GET_DOUBT fills the list
     * through setDoubtsData. SUBMIT_DOUBT and MANAGE_DOUBT change isShowSubmit or doubtPublishStatus,
     * then call handlePublishSubmitButton, which ends by calling handlePublishUnPublishButton. Those
     * two fields, together with isOperator, decide every visibility change, so update them before the
     * UI methods run. The doubt views must already be bound, because most of them are dereferenced
     * with !!.
     */
    // Doubt handling for the live stream screen: fetching, submitting and publishing doubts,
    // and updating the doubt-related views to match the publish state.

    /**
     * type must be "GET_DOUBT", "SUBMIT_DOUBT" or "MANAGE_DOUBT", and handleDoubtData reuses it to
     * choose how to read the reply. The progress dialog shown below is dismissed on every path:
     * success, failure and a thrown exception.
     */
    fun manageDoubtAPI(postData: String, type: String) {
        if (TextUtils.isEmpty(liveChat?.pollSocketUrl) == true) {
            showMessage("Base URL not found")
            return
        }
        if (!Helper.isNetworkConnected(this)) {
            showMessage(resources.getString(R.string.Retry_with_Internet_connection))
            return
        }
        try {
            Helper.showProgressDialog(this)
            // If no Retrofit instance is returned, the !! throws, and the outer catch dismisses
            // the dialog and shows the error.
            val apii: APIInterface = MakeMyExamForPoll.getRetrofitInstance(liveChat?.pollSocketUrl)!!.create(APIInterface::class.java)
            // Unknown types fall back to fetching the doubt list
            var call: Call<String>? = apii.getDoubts(postData)
            when (type) {
                "GET_DOUBT" -> {
                    call = apii.getDoubts(postData)
                }
                "SUBMIT_DOUBT" -> {
                    call = apii.submitDoubts(postData)
                }
                "MANAGE_DOUBT" -> {
                    call = apii.publishDoubts(postData)
                }
            }
            call?.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Helper.dismissProgressDialog()
                    try {
                        // Retrofit leaves body() null for non-2xx responses, so server errors end
                        // up as "no data found" here instead of in onFailure.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
                            handleDoubtData(response.body().toString(), type)
                        } else {
                            showMessage(getString(R.string.no_data_found))
                        }
                    } catch (e: java.lang.Exception) {
                        showMessage(e.message.toString())
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Helper.dismissProgressDialog()
                    showMessage(t.message.toString())
                }
            })
        } catch (e: java.lang.Exception) {
            Helper.dismissProgressDialog()
            showMessage(e.message.toString())
        }
    }

    private fun handleDoubtData(messages: String, type: String) {
        runOnUiThread {
            Log.i("Doubt", "onMessage $messages")
            // Starts from the current state, so a reply without a "type" field leaves the publish
            // state unchanged.
            var doubtStatus = doubtPublishStatus
            // Fallback text, used when the reply has no non-empty "message" field.
            var msg = "Something went wrong,Try again"
            try {
                val resObj = JSONObject(messages)

                if (resObj.has("message") && !TextUtils.isEmpty(resObj.optString("message"))) {
                    msg = resObj.optString("message")
                }
                // The response "type" carries the new publish state of the doubts
                if (resObj.has("type") && !TextUtils.isEmpty(resObj.optString("type"))) {
                    doubtStatus = resObj.optString("type")
                }

                if (!TextUtils.isEmpty(type)) {
                    if (type == "SUBMIT_DOUBT") {
                        try {
                            // Submission is treated as done whatever the reply says: the submit
                            // button is hidden, and the server message is then shown.
                            isShowSubmit = false
                            handlePublishSubmitButton()
                            showMessage(msg)
                        } catch (e: java.lang.Exception) {
                            showMessage(e.message.toString())
                        }
                    } else if (type == "GET_DOUBT") {
                        try {
                            // A non-empty state from the server replaces the local publish state
                            // before rendering. A null data list renders nothing and shows no
                            // message, while an empty list reaches the "No doubt found" branch.
                            val doubtResponse: DoubtResponse = Gson().fromJson(messages, DoubtResponse::class.java)
                            val list = doubtResponse.data
                            if (!TextUtils.isEmpty(doubtResponse.state)) {
                                doubtPublishStatus = doubtResponse.state
                            }
                            if (list != null) {
                                setDoubtsData(list)
                            }
                        } catch (e: java.lang.Exception) {
                            showMessage(e.message.toString())
                        }
                    } else if (type == "MANAGE_DOUBT") {
                        try {
                            // Only the three known states are accepted. For example, a reply with
                            // type "error" keeps the old state, yet the buttons are still
                            // refreshed and the reply message is not shown.
                            if (doubtStatus == "publishDoubt" || doubtStatus == "unPublishDoubt" || doubtStatus == "publishCompletedDoubt") {
                                doubtPublishStatus = doubtStatus
                            }
                            handlePublishSubmitButton()

                        } catch (e: java.lang.Exception) {
                            showMessage(e.message.toString())
                        }
                    } else {
                        showMessage(msg)
                    }

                } else {
                    showMessage(msg)
                }
            } catch (e: java.lang.Exception) {
                showMessage(e.message.toString())
            }
        }

    }

    /**
     * Asks for the doubt list of the current user and video; the reply is rendered through
     * handleDoubtData and setDoubtsData.
     */
    private fun getAndUpdateDoubtList() {
        val postData = EncryptionData()
        postData.user_id = MakeMyExam.getUserId_2()
        postData.video_id = video_id
        val request = Gson().toJson(postData)
        manageDoubtAPI(request, "GET_DOUBT")
    }

    /**
     * Switches the chat area to doubt mode and rebuilds the list adapter. Who sees the list
     * depends on the publish state and isOperator.
     */
    private fun setDoubtsData(doubtItemList: List<DoubtItemData?>?) {
        if (!doubtItemList.isNullOrEmpty()) {
            // Keeps only the doubts this user has up-voted. For example, items marked "1", "0",
            // "0" give a list of one, which turns off isShowSubmit before the adapter is built.
            val upVoteList: MutableList<DoubtItemData?> = if (doubtItemList.any { it?.is_upVoted == "1" }) {
                doubtItemList.filter { it?.is_upVoted == "1" }.map { it }.toMutableList()
            } else {
                mutableListOf()
            }
            // A user who already up-voted a doubt cannot submit again
            if (!upVoteList.isNullOrEmpty()) {
                isShowSubmit = false
            }


            manageButtonUI(false, false, false, false, false, false, true)
            handlePublishSubmitButton()
            // Marks the user as being in doubt mode rather than poll mode.
            isUserOnPoll = false
            isUserOnDoubt = true

            isclicked = "7"
            disableAll()
            // Pauses any audio the chat adapters are playing before the list is swapped out.
            if (chatAdapter != null) {
                chatAdapter!!.pauseAudio()
            }
            if (chatAdapterNextToppers != null) {
                chatAdapterNextToppers!!.pauseAudio()
            }
            // Stops music only on the adapter type currently attached. Note that the check looks
            // at recyclerChat's adapter while the call uses the field.
            if (recyclerChat!!.adapter != null && recyclerChat!!.adapter is ChatAdapter) {
                chatAdapter!!.stopMusic()
            }
            if (recyclerChat!!.adapter != null && recyclerChat!!.adapter is ChatAdapterNextToppers) {
                chatAdapterNextToppers!!.stopMusic()
            }
            // equals on a null status returns false, so a non-operator with no known state takes
            // the else branch.
            if (doubtPublishStatus.equals("publishDoubt") || doubtPublishStatus.equals("publishCompletedDoubt") || isOperator) {
                recyclerChat!!.visibility = View.VISIBLE
                goToCurrentRl!!.visibility = View.GONE
                linearLayout!!.visibility = View.GONE
                addBookmark!!.visibility = View.GONE
                rl_pdf_data!!.visibility = View.GONE
                chatMainRl!!.visibility = View.VISIBLE
                createPollNestedScrollView!!.visibility = View.GONE
                // A new layout manager and adapter are made on every call. The adapter gets the
                // current status, isOperator and isShowSubmit as values, so later changes to them
                // only show after another render.
                recyclerChat!!.layoutManager = LinearLayoutManager(this)
                doubtVideoAdapter = DoubtVideoAdapter(this, doubtItemList, doubtPublishStatus, isOperator, isShowSubmit)
                recyclerChat!!.adapter = doubtVideoAdapter
            } else {
                // Non-operators see the chat container with the list hidden while doubts are
                // unpublished.
                recyclerChat!!.visibility = View.GONE
                goToCurrentRl!!.visibility = View.GONE
                linearLayout!!.visibility = View.GONE
                addBookmark!!.visibility = View.GONE
                rl_pdf_data!!.visibility = View.GONE
                chatMainRl!!.visibility = View.VISIBLE
                createPollNestedScrollView!!.visibility = View.GONE
            }

        } else {
            showMessage("No doubt found")
        }
    }

    /**
     * Sets the visibility of the doubt controls from isOperator, doubtPublishStatus and
     * isShowSubmit, then refreshes the publish label. It posts to the UI thread, so it is safe to
     * call from network callbacks.
     */
    fun handlePublishSubmitButton() {
        runOnUiThread {
            // Operators always see the container, publish and refresh controls, and never the
            // unpublished notice. Only the submit button depends on isShowSubmit.
            if (isOperator) {
                unpublishtxt!!.visibility = View.GONE
                forDoubtll!!.visibility = View.VISIBLE
                publishDoubts!!.visibility = View.VISIBLE
                refressDoubtRl!!.visibility = View.VISIBLE
                submitDoubts!!.visibility = if (isShowSubmit) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                when (doubtPublishStatus) {
                    "publishDoubt" -> {
                        refressDoubtRl!!.visibility = View.GONE
                        unpublishtxt!!.visibility = View.GONE
                        // In the published state, the input container and submit button appear
                        // together, and only while submitting is still allowed.
                        forDoubtll!!.visibility = if (isShowSubmit) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = if (isShowSubmit) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }

                    "unPublishDoubt" -> {
                        unpublishtxt!!.visibility = View.VISIBLE
                        forDoubtll!!.visibility = View.GONE
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = View.GONE
                        refressDoubtRl!!.visibility = View.GONE
                    }

                    "publishCompletedDoubt" -> {
                        unpublishtxt!!.visibility = View.GONE
                        forDoubtll!!.visibility = View.GONE
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = View.GONE
                        refressDoubtRl!!.visibility = View.GONE
                    }

                    else -> {
                        unpublishtxt!!.visibility = View.VISIBLE
                        forDoubtll!!.visibility = View.GONE
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = View.GONE
                        refressDoubtRl!!.visibility = View.GONE
                    }
                }
            }
            // Runs last so the label always matches the state used for the visibility choices
            // above.
            handlePublishUnPublishButton()
        }
    }

    /**
     * Sets the publish toggle label: "unPublishDoubt" text while published, "completed" once
     * finished, and "publishDoubt" text for every other state, including null. publishTxt is
     * null-checked here, unlike the views in handlePublishSubmitButton.
     */
    fun handlePublishUnPublishButton() {
        runOnUiThread {
            if (doubtPublishStatus == "publishDoubt") {
                if (publishTxt != null) {
                    publishTxt!!.text = getString(R.string.unPublishDoubt)
                }
            } else if (doubtPublishStatus == "publishCompletedDoubt") {
                if (publishTxt != null) {
                    publishTxt!!.text = getString(R.string.completed)
                }
            } else {
                if (publishTxt != null) {
                    publishTxt!!.text = getString(R.string.publishDoubt)
                }
            }
        }

    }

    /*
     * Hosts a YouTube-style player in a WebView and runs the live-session extras around it.
     * Confirmation dialogs turn a doubt submission or a publish toggle into JSON for manageDoubtAPI.
     * An emoji popup sends the tapped reaction as a chat message, then locks the reaction button for
     * about 30 seconds. makeFlyAnimation floats a reaction drawable up over topImage. The companion
     * pulls a video id out of free text, and the WebViewClient starts playback once a page finishes.
     * isOperator changes behaviour throughout: operators always see the reaction button and never get
     * the cooldown.
     */

    /**
     * Only "submit" and "manage" do anything on confirm; any other type does nothing, and cancel
     * does nothing for every type.
     */
    private fun showConfirmationDialog(msg: String, type:String){
        DialogUtils.makeDialog(this, "", msg, this@LiveStreamingYoutube.resources.getString(
            R.string.confirm),
            this@LiveStreamingYoutube.resources.getString(R.string.cancel),
            true, {

                if (type == "submit") {
                    var enc_data = EncryptionData()
                    enc_data.user_id = MakeMyExam.getUserId_2()
                    enc_data.video_id = video_id
                    // doubtVideoAdapter must already be set when a submit is confirmed, because
                    // the !! throws otherwise.
                    enc_data.upvoted_key = doubtVideoAdapter!!.getSelectedDoubts()
                    var str = Gson().toJson(enc_data)
                    manageDoubtAPI(str, "SUBMIT_DOUBT")
                }else if (type == "manage") {
                    // Flips the current status: "publishDoubt" sends "unPublishDoubt", and
                    // "unPublishDoubt" sends "publishDoubt". Any other status defaults to sending
                    // "publishDoubt".
                    var operation = "publishDoubt"
                    if (doubtPublishStatus.equals("publishDoubt")) {
                        operation = "unPublishDoubt"
                    } else if (doubtPublishStatus.equals("unPublishDoubt")) {
                        operation = "publishDoubt"
                    }

                    val enc_data = EncryptionData()
                    enc_data.type = operation
                    enc_data.id = MakeMyExam.getUserId_2()
                    enc_data.name = SharedPreference.getInstance().loggedInUser.name
                    enc_data.video_id = video_id
                    // A null or empty setting_node is sent as an empty string rather than null.
                    enc_data.setting_node = if (!TextUtils.isEmpty(liveChat?.setting_node)) liveChat?.setting_node else ""
                    val parseObj = Gson().toJson(enc_data)
                    manageDoubtAPI(parseObj, "MANAGE_DOUBT")

                }

            },
            {
            })

    }

    /**
     * The content is measured with UNSPECIFIED specs to get its natural size before showing, so it
     * can be centred above loveImage. For example, loveImage at x=500 with width 60 and a 300-wide
     * popup gives x = 500 - (300-60)/2 = 380. y is loveImage's top minus the popup height.
     */
    fun openEmojiPopup(){
        val popUp = PopupWindow(loveImage.context)
        popUp.isFocusable = true
        val popUpView = (LayoutInflater.from(loveImage.context).inflate(R.layout.emoji_reaction_layout, null))
        popUpView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        popUp.contentView = popUpView
        popUp.setBackgroundDrawable(ColorDrawable())
        var itemsLocation = IntArray(2)
        loveImage.getLocationOnScreen(itemsLocation)
        val popupSize: Size = Size(popUp.contentView.measuredWidth,popUp.contentView.measuredHeight)
        popUp.showAtLocation(loveImage, Gravity.TOP or Gravity.START, itemsLocation[0] - ((popupSize.width - loveImage.width) / 2), itemsLocation[1] - popupSize.height)


        val like = popUp.contentView.findViewById<TextView>(R.id.like_text)
        val laugh = popUp.contentView.findViewById<TextView>(R.id.laugh_text)
        val angry = popUp.contentView.findViewById<TextView>(R.id.angry_text)
        val love = popUp.contentView.findViewById<TextView>(R.id.love_text)
        val sad = popUp.contentView.findViewById<TextView>(R.id.sad_text)
        val wow = popUp.contentView.findViewById<TextView>(R.id.wow_text)
        onReactClick(like, popUp)
        onReactClick(laugh, popUp)
        onReactClick(angry, popUp)
        onReactClick(love, popUp)
        onReactClick(sad, popUp)
        onReactClick(wow, popUp)
    }

    /**
     * The tapped option's own text is the reaction sent. The popup closes whether or not a
     * connection exists, but the cooldown starts only after a send.
     */
    private fun onReactClick(view: TextView, popUp: PopupWindow) {
        view.setOnClickListener { view1 ->
            if (!Helper.isConnected(this)) {
                showToast(this@LiveStreamingYoutube, resources.getString(R.string.no_internet_connection))
            } else {
                reactClick(view.text.toString())
                timerForEmojiClick()
            }
            popUp.dismiss()
        }
    }

    /**
     * Wraps the emoji in a JSON message of type "emojiReaction" and hands it to sendMessage.
     */
    private fun reactClick(emoji: String) {
        var enc_data = EncryptionData()
        enc_data.type = "emojiReaction"
        enc_data.message = emoji
        var str = Gson().toJson(enc_data)
        sendMessage(str, true)
    }

    /**
     * Renders the emoji off screen. A TextView at 18sp is measured to its natural size, laid out
     * so it has bounds to draw into, then drawn onto an ARGB_8888 bitmap of exactly that size.
     * Bitmap.createBitmap needs both measured sizes to be positive.
     */
    fun emojiToDrawable(emoji: String): Drawable {
        val emojiTextView = TextView(this)
        emojiTextView.textSize = 18f
        emojiTextView.text = emoji
        emojiTextView.setTextColor(Color.BLACK)  // Set the desired text color
        emojiTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED))
        emojiTextView.layout(0, 0, emojiTextView.measuredWidth, emojiTextView.measuredHeight)

        val bitmap = Bitmap.createBitmap(emojiTextView.measuredWidth, emojiTextView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        emojiTextView.draw(canvas)

        // Return a BitmapDrawable from the bitmap
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * For operators the requested value is ignored. topImage stays visible in both branches, and
     * only loveImage is toggled. The work is posted to the UI thread, so this can be called from a
     * background thread.
     */
    fun showReactButton(isShow: Boolean) {
       val finalStatus = if (isOperator) true else isShow
        runOnUiThread {
            if (finalStatus) {
                topImage.visibility = View.VISIBLE
                loveImage.visibility = View.VISIBLE
            } else {
                topImage.visibility = View.VISIBLE
                loveImage.visibility = View.GONE
            }
        }
    }

    /**
     * Each call starts a new Timer. The first tick comes after 1 s and then one tick per second,
     * so the counter reaches 0 on the 30th tick, about 30 s after the tap.
     */
    internal fun timerForEmojiClick() {
        if (!isOperator) {
            loveImage.isClickable = false
            loveImage.isEnabled = false
            var minute = 30
            val emojiClickTimer = Timer()
            // Counts down once a second and enables the reaction button again at zero
            emojiClickTimer.schedule(object : TimerTask() {
                override fun run() {
                    minute--
                    if (minute <= 0) {
                        emojiClickTimer.cancel()
                        // Timer ticks run on a background thread, so re-enabling the view is
                        // posted to the UI thread.
                        runOnUiThread {
                            loveImage.isClickable = true
                            loveImage.isEnabled = true
                        }
                    }
                }
            }, 1000, 1000)

        }
    }

    /**
     * Adds a temporary ImageView inside topImage, used here as a RelativeLayout container. Over 2
     * s it moves 800 px up while scaling to 1.5x, and it fades out within the first second.
     */
    fun makeFlyAnimation(drawable: Drawable) {
        val emojiImageView = ImageView(this)
        emojiImageView.setImageDrawable(drawable)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        topImage.addView(emojiImageView, layoutParams)

        val xValues = Random()
        // An 80 px margin keeps the emoji inside the right edge. For example, a width of 400 gives
        // x in 0..319. Widths of 80 or less use the full width. Random.nextInt needs a positive
        // bound, so topImage must already be laid out.
        val width = if (topImage.width > 80) topImage.width - 80 else topImage.width
        val x = xValues.nextInt(width)
        // Starts 80 px above topImage's bottom edge.
        var y = topImage.height - 80
        emojiImageView.x = x.toFloat()
        emojiImageView.y = y.toFloat()

        // Create animations
        val flyUpAnimator = ObjectAnimator.ofFloat(emojiImageView, "y", y.toFloat(), y - 800f)
        flyUpAnimator.interpolator = AccelerateDecelerateInterpolator()
        flyUpAnimator.duration = 2000

        val scaleUpXAnimator = ObjectAnimator.ofFloat(emojiImageView, "scaleX", 1f, 1.5f)
        val scaleUpYAnimator = ObjectAnimator.ofFloat(emojiImageView, "scaleY", 1f, 1.5f)
        val fadeOutAnimator = ObjectAnimator.ofFloat(emojiImageView, "alpha", 1f, 0f)

        scaleUpXAnimator.duration = 2000
        scaleUpYAnimator.duration = 2000
        fadeOutAnimator.duration = 1000



        // Start the animation
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(flyUpAnimator, scaleUpXAnimator, scaleUpYAnimator, fadeOutAnimator)
        animatorSet.start()
        // Removing the view when the animation ends keeps finished emojis from piling up inside
        // topImage.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                topImage.removeView(emojiImageView)
            }
        })
    }

    /**
     * Sends an empty body to a fixed logging endpoint. networkCall must already be set, or the !!
     * throws.
     */
    private fun addRecordTime() {
        val url = "https://api.videoservice.example/index.php/data_model/course/video_logging"
        val string = ""
        networkCall!!.NetworkAPICall(url, string,false, false)
    }

    /**
     * Maps index 1..6 to 240, 360, 480, 720, 1080 and 1440. Any other value, including 0 and
     * negatives, gives 144.
     */
    private fun getLiveIndexResolution(value: Int) = when (value) {
        1 -> 240
        2 -> 360
        3 -> 480
        4 -> 720
        5->1080
        6->1440
        else -> 144
    }

    /**
     * Counts as portrait only outside 85..100 inclusive. For example, 90 gives false, while 84 and
     * 101 give true.
     */
    internal fun isPortrait(orentation: Int): Boolean{
        return orentation < 85 || orentation > 100
    }

    /**
     * Network errors get no handling here.
     */
    override fun ErrorCallBack(jsonstring: String, apitype: String, typeApi: String) {
    }

    override fun imagePath(str: String) {

    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * Returns the input unchanged.
     */
    fun getAttemptedAnswer(ansValue: String): String? {
        return ansValue
    }

    /**
     * Maps 0..4 to "A".."E". Any other number gives an empty string.
     */
    fun getPollOptionQues(optionNoQues: Int): String {
        var optionAns: String = ""

        when (optionNoQues) {
            0 -> optionAns = "A"
            1 -> optionAns = "B"
            2 -> optionAns = "C"
            3 -> optionAns = "D"
            4 -> optionAns = "E"

        }

        return optionAns
    }

    private  inner class PlayerWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Clicks the first element with the player's play-button classes, so playback starts
            // without a tap. It uses the webView field rather than the view parameter, so that
            // field must be the view this client is attached to.
            webView!!.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-play-button ytp-button')[0].click(); })()")
            yTubePlayerView!!.hideSomeSectionOfBlog(webView)
            yTubePlayerView!!.scheduleHideContent(webView)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            view.settings
            // Replaces the failed page with a plain retry message.
            view.loadData("Please try after some time.", "text/html", "UTF-8")
        }

        /**
         * Returning true means the WebView loads none of the URLs it is navigated to, so links
         * inside the player page go nowhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }
    }

    /*
     * Downloads a document over HTTP on a background task and shows it in a PDF viewer. The inner task
     * opens the connection in doInBackground, stores a buffered stream over the response body and
     * returns "success". Then onPostExecute, on the main thread, gives that stream to pdfViewPager,
     * with this activity receiving the load-complete and error callbacks. The connection and stream
     * are activity fields shared by both phases, so the viewer must be set before the task finishes.
     */

    /**
     * Takes the URL as its first argument. The returned string reaches onPostExecute, where only
     * "success" (in any letter case) loads the viewer; anything else goes to onTaskComplete.
     */
    inner class LOADURL_new(private val callback: AsyncTaskCompleteListener) : AsyncTask<String?, Int?, String?>() {
        var filepath: File? = null
        var response = ""

        override fun doInBackground(vararg strings: String?): String? {
            try {

                val url = URL(strings[0])
                urlConnection = url.openConnection() as HttpURLConnection
                // Every status other than 200, even another 2xx, counts as failure; a 404, for
                // example, returns "Server returned HTTP 404 Not Found", which onPostExecute
                // hands to onTaskComplete as a failure.
                if (urlConnection!!.responseCode != 200) {
                    response = "error"
                    return "Server returned HTTP " + urlConnection!!.responseCode +
                            " " + urlConnection!!.responseMessage
                }

                // Open a buffered stream that the PDF viewer reads from
                if (urlConnection!!.responseCode == 200) {
                    urlConnection!!.contentLength
                    // The body is not read here; the viewer reads it later on the main thread.
                    input = BufferedInputStream(urlConnection!!.getInputStream())
                    response = "success"
                    return response
                }
            } catch (e: Exception) {
                // A malformed URL or an I/O failure yields "error", so nothing is loaded.
                response = "error"
            } finally {
                try {
                    if (output != null) output!!.close()
                } catch (e: Exception) {
                }
            }
            return response
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
        }

        override fun onPostExecute(response: String?) {
            if (response != null) {
                if (response.equals("success", ignoreCase = true)) {
                    // The onLoad and onError calls route to this activity's listener methods.
                    pdfViewPager!!.fromStream(input)
                            .onLoad(this@LiveStreamingYoutube)
                            .onError(this@LiveStreamingYoutube)
                            .load()
                } else callback.onTaskComplete(response, filepath ?: File(""))
            }
        }
    }

    /**
     * Companion members belong to the class, not to one instance. They outlive a single activity
     * within the process and are shared when two instances exist at once, so a value written by
     * one screen is seen by the next.
     */
    /**
     * Private companion state is shared by every instance of this activity. playPosition holds
     * ExoPlayer's currentPosition in milliseconds: onPause and onDestroy write it, and onStop
     * reads it.
     */
    companion object {
        /**
         * const, so the value is inlined at compile time wherever it is used.
         */
        private const val newOrientation = 0

        /**
         * Being shared, this survives activity recreation, such as a rotation, within the same
         * process, but it is lost when the process ends.
         */
        /**
         * Kept in the companion, so the saved position is shared by all instances of the activity
         * and outlives a recreated activity within the same process.
         */
        /**
         * Lives in the companion object, so every instance shares it for the life of the process.
         * playVideo uses it as the start offset.
         */
        private var playPosition: Long = 0

        /**
         * Built once when the companion is first initialised and shared by every instance of this
         * activity.
         */
        private val BANDWIDTH_METER by lazy { DefaultBandwidthMeter.Builder(MakeMyExam.getAppContext()).build() }

        /**
         * Because it lives in the companion object, the last link stored by getDataFromIntent is
         * shared by every instance of this activity and outlives any single one.
         */
        private var youtubeUri: String? = null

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

        /**
         * Trims the text, splits it on whitespace and returns the first match in the first word
         * that has one, or null. The lookbehind leaves the prefix out of the match, and the match
         * stops at #, &, ? or a newline. For example, "watch?v=abc123&t=5" gives "abc123". Blank
         * input leaves no words, so it returns null.
         */
        fun youtubevalidation(des: String): String? {
            var des = des
            des = des.trim { it <= ' ' }
            val words = des.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val ytRegex =  Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200c\u200b%2Fvideos%2F|embed%2\u200c\u200bF|youtu.be%2F|%2Fv%2\u200c\u200bF)[^#\\&\\?\\n]*", Pattern.MULTILINE)

            for (word in words) {
                val matcher = ytRegex.matcher(word)
                        if (matcher.find()) {
                            return matcher.group()

                    }
            }
            return null
        }
    }
}
