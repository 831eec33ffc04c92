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
     * lateinit, so it has no value until assigned; reading it earlier throws
     * UninitializedPropertyAccessException, and it can never hold null.
     */
    private lateinit var listener: Player.Listener
    /**
     * Starts as a non-null empty string, so checks on it never meet null, unlike islockedback and
     * checkstatus below, which start as null.
     */
    private  var islocked: String=""
    private var islockedback: String? = null
    private var checkstatus: String? = null

    /**
     * Public mutable flags with default accessors, so any class holding this activity can read and
     * change them.
     */
    var isUserCopied:Boolean = false
    var isActivityLive:Boolean = false

    private var utkashRoom: UtkashRoom? = null
    private  var webView: WebView? = null
    private var isUserScrolled: Boolean = false
    private var isTextChanging: Boolean = false

    /**
     * Nullable and null at start; code that reads it must create it or null-check it first.
     */
    private var myPermissionConstantsArrayList: java.util.ArrayList<AppPermissionsRunTime.MyPermissionConstants>? = null
    var mLastClickTime: Long = 0

    private var indexLinear: LinearLayout? = null
    private var indexIcon: ImageView? = null
    private var index_btn: CardView? = null
    private var chat_btn: CardView? = null

    /**
     * internal, so these adapters are visible to other classes in the same module but not outside
     * it.
     */
    internal var pollAdapter: PollAdapter? = null
    internal var pollAdapterOperator: PollAdapterOperator? = null

    private var bookmarkLinear: LinearLayout? = null
    private var bookmarkIcon: ImageView? = null
    private var bookmark_btn: CardView? = null
    private var addBookmark: TextView? = null
    private var video_bookmark: ImageView? = null
    private var pollIcon: ImageView? = null
    private var poll: CardView? = null
    private var pollMain: LinearLayout? = null
    private var recylerViewPollOperator: RecyclerView? = null
    private var doubtIcon: ImageView? = null
    private var doubt_btn: CardView? = null
    private var doubtLinear: LinearLayout? = null
    private var doubtText: TextView? = null
    private var forDoubtll: LinearLayout? = null
    /**
     * video_id, videoId and videoId_value are separate fields; setting one never changes the
     * others.
     */
    private var video_id: String? = null
    private var video_name: String? = null
    private var video_name_text: TextView? = null

    private var createPoll: RelativeLayout? = null
    private var enterQuestionET: EditText? = null
    private var addPoll: RelativeLayout? = null
    private var addOptionRecycler: RecyclerView? = null
    private var addOptionRl: RelativeLayout? = null
    private var enterDelayET: EditText? = null
    private var enterTimeET: TextView? = null
    private var submitPoll: RelativeLayout? = null
    private var pinChat: TextView? = null
    @JvmField var loveImage: TextView? = null
    private var goToCurrentRl: RelativeLayout? = null
    private var selectMode: RelativeLayout? = null
    private var playerSpeed: String? = null
    private var videoId: String? = null
    /**
     * Both hold native media resources that are freed only when release() is called on them.
     */
    private var mediaPlayer: MediaPlayer? = null
    var recorder: MediaRecorder? = null
    private var recordtime: TextView? = null
    var fileName: String? = null
    private var PERMISSION_TYPE: Int = 0
    private var STORAGE_PERMISSION_TYPE: Int = 0
    /**
     * A val, so it can't change after construction; because it is not a const, each instance
     * stores its own copy.
     */
    private val REQUEST_CODE_PERMISSION_MULTIPLE = 123
    private var requestCode: Int = 0
    /**
     * Defaults to an empty string rather than null, though its type still allows null.
     */
    var videoAdmin: String? = ""
    private var isOperator: Boolean = false
    /**
     * Declared nullable but starts as an empty list, so options can be added without first
     * creating the list, unless something later sets it to null.
     */
    private var optionList: ArrayList<AddOptionModel>? = ArrayList()

    /* XMPP*/
    lateinit var xmppManager: XmppManager
    private val messageInterceptor = MucMessageInterceptor { _, _ -> }
    private val ejabberedMessageListener = MessageListener { }

    /**
     * Three separate MQTT clients, all lateinit; each must be built before use, and reading one
     * that was never assigned throws. Teardown code therefore has to check, for example,
     * ::mqttClientListen.isInitialized before disconnecting.
     */
    lateinit var mqttClientListen: MqttAndroidClient
    lateinit var mqttClientSubscribe: MqttAndroidClient
    lateinit var mqttClientPublish: MqttAndroidClient
    private var chatNode: String? = null
    private var settingNode: String? = null
    private var audio_url: String? = null
    private var startaudio:CardView ?=null
    private var stopaudio:Button ?=null

    @JvmField var isChatPin: Boolean = false


    private  var lastseleted: Int = 0
    private val trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    private val mConnectionClass: ConnectionQuality? = null
    private var chatLinear: LinearLayout? = null
    private var chatlayout: LinearLayout? = null
    private var chatMainRl: RelativeLayout? = null
    private var mFullScreenDialog: Dialog? = null
    private var mFullScreenIcon: ImageView? = null
    private var fullscreen: ImageView? = null
    private var chatAddButton: ImageView? = null
    private var ivSend: ImageView? = null
    private var etMessage: EditText? = null
    private var recyclerChat: RecyclerView? = null
    private var vodchatLinear: LinearLayout? = null
    private var vodChatIcon: ImageView? = null
    private var vodchat_btn: CardView? = null
    private var liveChatIcon: ImageView? = null
    private var liveChat: LiveChat? = null
    @JvmField var ischatload: Boolean = false
    var bitrateapply: Boolean = false
    private var adapter: Adapter_recycleveiw_vedio? = null
    private var audiocaetimage: ImageView? = null
    private var refreshUrl: ImageView? = null
    private var floatingText: TextView? = null

    /**
     * Changes staged through the editor reach the stored preferences only after apply() or
     * commit() is called on it.
     */
    private var editor: SharedPreferences.Editor? = null
    private var sharedPreferences: SharedPreferences? = null
    var speedTV: TextView? = null
    var progressBar: ProgressBar? = null
    var play: Button? = null
    var count = 0
    private var i: Int = 0
    private var pos: Int = 0
    /**
     * internal, so these counters and flags can be read and written by other classes in the
     * module.
     */
    internal var seconds: Int = 0
    internal var running: Boolean = false
    internal var wasRunning: Boolean = false
    internal var savedOrientation: Int = 0
    private var savedOrientation1: Int = 0

    private  var defaultTimeBar: DefaultTimeBar? = null
    private  var mediaSource: MediaSource? = null
    private  var trackSelector: DefaultTrackSelector? = null
    /**
     * yTubePlayerView and youTubeView further down are two fields of the same YTubePlayerView
     * type; they can point at different views or at the same one.
     */
    private var yTubePlayerView: YTubePlayerView? = null
    private var trackSelectionHelper: TrackSelectionHelper? = null
    private var inErrorState: Boolean = false
    private var retry: Boolean = false
    @JvmField var chatManager: MultiUserChat? = null

    private var exo_position: TextView? = null
    private var exo_duration: TextView? = null
    private  var quality: ImageView? = null
    private var chatUser: ChatUser? = null
    private var pollarraylist: ArrayList<Polldata>? = null
    /**
     * Holds muxed streams, each carrying audio and video together, so one chosen entry is enough
     * to play both.
     */
    private var listVideosYoutube: MutableList<MuxedStream>? = null
    private var isLoadvedio: Boolean = false
    /**
     * mExoPlayerFullscreen and isFullscreen are independent flags; setting one leaves the other
     * unchanged.
     */
    private  var mExoPlayerFullscreen = false
    private  var mFullScreenButton: FrameLayout? = null
    private var isFullscreen: Boolean = false
    private  var isShowingTrackSelectionDialog: Boolean = false

    //******************************for chat**************************************************//
    private var time: String? = null
    /**
     * Firebase keeps a listener attached until removeEventListener is called on the same reference
     * with the same listener object, so the reference and the listener are stored as a pair for a
     * later detach.
     */
    private var mFirebaseDatabaseReference1: DatabaseReference? = null
    private var valueEventListener: ValueEventListener? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var llm: LinearLayoutManager? = null
    private  var isUserOnDoubt = false
    private  var isUserOnPoll = false
    private  var playerView: PlayerView? = null
    private var nextVideo: TextView? = null
    private var rootRef: DatabaseReference? = null
    private var image: Bitmap? = null
    var finalPdfUrl: String? = null
    /**
     * Holding the streams and the connection as fields lets a later step close both streams and
     * call disconnect() on the connection; while they stay open, the connection remains in use.
     */
    private var input: InputStream? = null
    private var output: OutputStream? = null
    private var urlConnection: HttpURLConnection? = null
    private var info_2: String? = null
    private var state: String? = null
    private var islive: String? = null
    private var is_ved_live:String? = null;
    private var Chat_node: String? = null
    private  var parentid:String? = null;
    private var thumbnailurl: String? = null
    private var listenUrl: String?=null
    private var publishUrl: String?=null
    private var subscribeUrl: String?=null
    private var userAgent: String? = null
    private  var course_id: String? = null
    private  var tileid: String? = null
    private var isaudio: String? = null
    private  var tiletype: String? = null
    private  var  view: View? = null
    private var add_bookmark: String? = null
    private var position: String? = null
    private var link: String? = null
    private var allVideosList: ArrayList<Video>? = null
    private var pdfText: TextView?=null
    private var isintractavailable = false;
    private var pollQuestion: String? = null
    private var pollAnswer: String? = null
    private var pollOption1: String? = null
    private var pollOption2: String? = null
    private var pollOption3: String? = null
    private var pollOption4: String? = null
    private var pollOption5: String? = null
    private var pollOption6: String? = null
    private var pollValidity: String? = null
    private var pollDelay: String? = null
    private var pollId: String? = null
    private var pollKey: String? = null
    private var dialog: Dialog? = null

    /**
     * Times are split across types: currentTime, totaltime and endtime are Long while starttime is
     * a String, so combining them needs a parse step first.
     */
    private var currentTime: Long = 0L
    private var totaltime: Long = 0L
    private var starttime: String? = null
    private var endtime: Long = 0
    /**
     * Float counts, so a share such as attempt_1_count / total gives 3f / 4f = 0.75f instead of
     * the 0 that integer division would give. When total is 0f, the result is NaN or Infinity, not
     * an exception.
     */
    private var attempt_1_count: Float = 0f
    private var attempt_2_count: Float = 0f
    private var attempt_3_count: Float = 0f
    private var attempt_4_count: Float = 0f
    private var total: Float = 0f
    private var progress_bar_pdf: ProgressBar? = null
    private var pdfViewPager: PDFView? = null
    private var bookmarkAdapter: BookmarkAdapter? = null
    private var doubtVideoAdapter: DoubtVideoAdapter? = null
    private var notesAdapter: NotesAdapter? = null
    private var cvr: LinearLayoutCompat? = null
    private var pdf_btn: CardView? = null
    private var ic_back_pdf: ImageView? = null
    private var ic_full_pdf: ImageView? = null
    private  var pdfIcon: ImageView? = null
    private var rl_pdf_data: RelativeLayout? = null
    private var pdfLinear: LinearLayout? = null
    /**
     * Same pairing as above for child events: this listener can be removed only through the
     * reference it was added to.
     */
    private  var childEventListenercompleteclass: ChildEventListener? = null
    private var rootRefcompleteclass: DatabaseReference? = null
    /**
     * Despite its name, this holds a WebView; the library's YouTubePlayerView is kept in
     * youtube_player_view.
     */
    private  var youtubePlayerView: WebView? = null
    private var url: String? = null
    private var newYoutubePlayer: RelativeLayout? = null
    private var relativeLYoutubeLogo: FrameLayout? = null
    private var youtube_player_view: YouTubePlayerView? = null
    private var modeOfPoll: String? = null
    private var pinll: LinearLayout? = null
    private var submitDoubts: RelativeLayout? = null
    private  var refressDoubtRl: RelativeLayout? = null
    private  var file_upload: ImageView? = null
    private  var pinchatList: ArrayList<chatPojo>? = null
    private  var publishDoubts: RelativeLayout? = null
    private  var unpublishtxt: TextView? = null
    private  var publishTxt: TextView? = null
    private var doubtPublishStatus: String? = null
    private var isShowSubmit: Boolean = false
    private var rootView: View? = null
    private  var isPublicChatEnabled: Boolean = false
    private  var arrChat: ArrayList<chatPojo>? = null
    private  var pollarr: ArrayList<chatPojo>? = null
    private var speedx: String? = null
    private  var lockarr: ArrayList<chatPojo>? = null
    private var linearLayout: LinearLayout? = null
    /**
     * Reference and listener pairs for the chat-lock value and for added polls, kept together so
     * each listener can be removed from its own reference.
     */
    private var mFirebaseDatabaseReferenceChatLocked: DatabaseReference? = null
    private  var chatLockedValueEventListener: ValueEventListener? = null
    private var pollAddedEventListener: ValueEventListener? = null
    private var mFirebaseDatabaseReferencePollAdded: DatabaseReference? = null
    private var mFirebaseDatabaseReferencepolldata: DatabaseReference? = null
    private var autoplayRow: LinearLayout? = null
    /**
     * val lists, so the reference never changes. Updates must clear and refill them in place, and
     * any adapter given one of these lists sees the same contents.
     */
    private  val indexdata: MutableList<VideoTimeFramePojo> = ArrayList()
    private val bookmarkdata: MutableList<VideoTimeFramePojo> = ArrayList()
    private val pdf: MutableList<Pdf> = ArrayList()
    private val keyset: MutableList<String> = ArrayList()

    private var createPollNestedScrollView: NestedScrollView? = null
    private var defaultTimeDuration: String? = null
    private var defaultDelayDuration: String? = null

    /**
     * A fixed key string; as an instance val, it is created again with each activity instance.
     */
    private val STATE_PLAYER_FULLSCREEN = "playerFullscreen"
    private var relativeLayout: RelativeLayout? = null
    private var relativeLayout1: RelativeLayout? = null
    private var pollType: TextView? = null

    private var bookmarkState: String? = null
    /**
     * A java.util.Timer runs its tasks on its own background thread, so view changes from those
     * tasks must be posted to the main thread. The timer keeps that thread alive until cancel() is
     * called.
     */
    private var timer: Timer? = null
    private var childEventListener: ChildEventListener? = null
    private var isFirebaseChat: Boolean = false
    /**
     * query and childEventListener form another pair: a listener added to a Query has to be
     * removed from that same Query.
     */
    private var query: Query? = null
    private var isclicked: String = ""
    private var deletedindex: String = ""
    private var str_imgTypeClick: String = ""

    /**
     * References, queries and listeners for the one-to-many and one-to-one chats; each listener
     * must be removed from the exact reference or query it was attached to.
     */
    private var getchatdata: ChildEventListener?=null
    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null
    private var onetomanychildEventListener: ChildEventListener?=null
    private var onetomanyvalueEventListener: ValueEventListener?=null
    private var onetomanyrootRef: DatabaseReference? = null
    private var onetomantquery: Query? = null
    private var videoId_value: String? = null
    var youTubeView: YTubePlayerView? = null
    var handler: Handler? = null
    @JvmField var topImage: RelativeLayout? = null
    /**
     * The library hands out its YouTubePlayer only through listener callbacks, so commands issued
     * before this is set need a null check.
     */
    var youTubePlayerNew: YouTubePlayer? = null
    private var youTubePlayerListener: AbstractYouTubePlayerListener? = null
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so this
     * launcher has to be created during early setup. Calling it while null does nothing through ?.
     * and throws through !!.
     */
    private var someActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var networkCall: NetworkCall? = null
    private var s3IU: s3ImageUploading? = null
    /**
     * Read-only List interface; changing its contents means assigning a new list.
     */
    private var sparseOPUSAudioUrl: List<String>? = null

    private var bottomSetting: BottomSetting? = null
    private var leftMenu: LeftMenu? = null
    /**
     * Companion members belong to the class, not to one instance. They outlive a single activity
     * within the process and are shared when two instances exist at once, so a value written by
     * one screen is seen by the next.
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
        private var playPosition: Long = 0
        /**
         * Built once when the companion is first initialised and shared by every instance of this
         * activity.
         */
        private val BANDWIDTH_METER =  DefaultBandwidthMeter()
        private var youtubeUri: String? = null
    }
}
