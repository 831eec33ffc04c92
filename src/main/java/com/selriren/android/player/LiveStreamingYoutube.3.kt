/*
 * Holds the state of a live streaming activity that combines a YouTube player view,
 * ExoPlayer-related handles, a PDF viewer, a web view and Firebase chat and poll listeners. It
 * implements callback interfaces for async task completion, Amazon uploads, PDF load and error,
 * image cropping and network calls, so the activity itself can be registered as the listener for
 * each. Every property is public and mutable with a fixed starting value: strings start empty or
 * null, views and listeners start null, flags start false, counters start at zero and lists start
 * empty.
 */
package com.selriren.android.player

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.ChatUser
import com.selriren.android.Model.PlayerPojo.LiveChat
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.chatPojo
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.ValueEventListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.ArrayList

// Backing state for the live streaming screen (chat, polls, bookmarks, player and
// download handles), exposed through the generated property accessors.
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    /**
     * These start as empty strings rather than null, so reads need no null checks, but an
     * unassigned value cannot be told apart from one deliberately set to empty.
     */
    var link: String = ""
    var audio_url: String = ""
    var bookmarkState: String = ""


    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException; ::topImage.isInitialized tests this without throwing.
     */
    lateinit var topImage: RelativeLayout


    /**
     * Nullable view references like these need safe calls or explicit null checks at every use,
     * since each starts as null.
     */
    var yTubePlayerView: YTubePlayerView? = null
    var tiletype: String? = null
    var video_name: String? = null
    var video_name_text: TextView? = null

    var youtube_player_view: YouTubePlayerView? = null
    var parentid: String? = null
    var position: String? = null

    var ivSend: ImageView? = null
    var video_id: String? = null
    var chatlayout: LinearLayout? = null
    var etMessage: EditText? = null
    var progressBar: ProgressBar? = null
    var chatUser: ChatUser? = null
    var isActivityLive = false
    var rootView: View? = null
    var url: String? = null
    var nextVideo: TextView? = null
    var refreshUrl: ImageView? = null
    /**
     * Like topImage, this lateinit view throws if read before it is assigned.
     */
    lateinit var loveImage: TextView
    var llll: LinearLayout? = null
    var linearLayout: LinearLayout? = null
    var view: View? = null

    var cvr: LinearLayoutCompat? = null

    /**
     * Stream, bitmap and connection handles are stored as properties, so they outlive any single
     * method call and stay reachable until reassigned.
     */
    var input: InputStream? = null
    var output: OutputStream? = null
    var image: Bitmap? = null
    var urlConnection: HttpURLConnection? = null
    var defaultTimeBar: DefaultTimeBar? = null
    var exo_duration: TextView? = null
    var exo_position: TextView? = null


    var mediaPlayer: MediaPlayer? = null
    var trackSelector: DefaultTrackSelector? = null

    var progress_bar_pdf: ProgressBar? = null
    var isTextChanging = false
    var isUserOnPoll = false
    var isUserOnDoubt = false
    var quality: ImageView? = null
    var videoId_value: String? = null
    /**
     * Stays null until a list of MuxedStream entries from youtubejextractor is assigned.
     */
    var listVideosYoutube: List<MuxedStream>? = null

    var recordtime: TextView? = null
    var startaudio: CardView? = null
    var stopaudio: Button? = null
    var floatingText: TextView? = null
    var mediaSource: MediaSource? = null
    var play: Button? = null
    var bitrateapply = false
    var playerSpeed: String? = null
    var webView: WebView? = null

    var speedx: String = ""

    var pdfViewPager: PDFView? = null
    var audiocaetimage: ImageView? = null
    var networkCall: NetworkCall? = null


    var modeOfPoll: String = ""

    /**
     * These lists are created eagerly, so they are never null at start; because they are var, a
     * whole list can still be replaced.
     */
    var arrChat: ArrayList<chatPojo> = ArrayList()

    var pollarr: ArrayList<chatPojo> = ArrayList()
    /**
     * Keeping each Firebase listener instance in a field matters, because removeEventListener only
     * detaches the exact instance that was added.
     */
    var getchatdata: ChildEventListener? = null
    var chatLockedValueEventListener: ValueEventListener? = null
    var valueEventListener: ValueEventListener? = null

    var onetomanyvalueEventListener: ValueEventListener? = null
    var isShowSubmit = false
    var pollAddedEventListener: ValueEventListener? = null


    var chatAdapter: ChatAdapter? = null
    var chatAdapterNextToppers: ChatAdapterNextToppers? = null


    /**
     * Holds Polldata objects, while pollarr holds chatPojo entries.
     */
    var pollarraylist: ArrayList<Polldata> = ArrayList()
    var lockarr: ArrayList<chatPojo> = ArrayList()


    var Chat_node: String? = null
    var course_id: String? = null
    var tileid: String? = null
    var add_bookmark: String? = null
    var addBookmark: TextView? = null
    var isFullscreen = false
    var isOperator = false
    var islockedback: String? = null
    var thumbnailurl: String? = null
    var liveChat: LiveChat? = null
    /**
     * requestCode, i and lastseleted are plain Ints that start at 0.
     */
    var requestCode = 0
    var sharedPreferences: SharedPreferences? = null
    var i = 0
    var isFirebaseChat = false
    var videoAdmin: String = ""
    var lastseleted = 0

    /**
     * Typed Long with a starting value of 0.
     */
    var mLastClickTime: Long = 0
    var pinchatList: ArrayList<chatPojo> = ArrayList()
    /**
     * Edits made through a SharedPreferences.Editor are written only after apply() or commit() is
     * called.
     */
    var editor: SharedPreferences.Editor? = null

    var doubtPublishStatus: String = ""
    var isUserScrolled = false

    var savedOrientation1 = 0

    /**
     * Durations are kept as strings, so numeric use needs parsing, and the empty default makes
     * toInt() throw NumberFormatException.
     */
    var defaultTimeDuration: String = ""
    var defaultDelayDuration: String = ""
}
