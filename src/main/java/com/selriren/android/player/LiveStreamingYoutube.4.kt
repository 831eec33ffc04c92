/*
 * Hosts a video lesson screen that plays either a live class or a recorded video, alongside a chat
 * list, doubt submission controls, a bookmark toggle and an autoplay row. onCreate drives
 * everything in a fixed order: intent data is read first, because `islive`, `video_id`, `url`,
 * `position` and `allVideosList` feed every later decision. Views are then bound with `setIds()`
 * before any of them is touched, and the player is chosen only after the chat and live-state
 * helpers have run. Server replies return through the `NetworkCall.MyNetworkCallBack` this class
 * implements, which is why `networkCall` is built with `this` as its callback.
 */
package com.selriren.android.player

import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.Video
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import java.util.ArrayList

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener,
        OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    private var youtubePlayerView: WebView? = null
    private var newYoutubePlayer: RelativeLayout? = null
    /**
     * Raw value stored in the "VIDEO_BOOKMARK" preferences under `video_id`. The string "0" marks
     * the video as bookmarked, and an empty string means no local record exists.
     */
    private var videoId_value: String? = null
    /**
     * Playlist that the current video belongs to. `position` indexes into it as a decimal string,
     * and the autoplay check scans the entries after that index.
     */
    private var allVideosList: ArrayList<Video>? = null
    var mExoPlayerFullscreen = false
    private var url: String? = null
    private var utkashRoom: UtkashRoom? = null
    private var video_name: String? = null
    private var video_id: String? = null
    private var userAgent: String? = null
    private var video_name_text: TextView? = null
    private var autoplayRow: LinearLayout? = null
    private var view: View? = null

    private var floatingText: TextView? = null
    private val STATE_PLAYER_FULLSCREEN = ""
    private var video_bookmark: ImageView? = null
    /**
     * When no local record exists, a value of "1" here makes the video show as bookmarked.
     */
    private var add_bookmark: String? = null
    private var position: String? = null
    /**
     * "0" means the bookmark icon currently shows as selected, so the next tap removes the
     * bookmark. "1" means the icon is unselected, so the next tap adds it.
     */
    private var bookmarkState: String? = null

    private var sharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var recyclerChat: RecyclerView? = null
    private var goToCurrentRl: RelativeLayout? = null
    /**
     * Chat messages backing `recyclerChat`. Its size is used as the scroll target when the user
     * jumps back to the newest message.
     */
    private var arrChat = ArrayList<chatPojo>()
    private var childEventListener: ChildEventListener? = null
    private var valueEventListener: ValueEventListener? = null
    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null
    private var chatLockedValueEventListener: ValueEventListener? = null
    private var query: Query? = null
    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    private var onetomanyvalueEventListener: ValueEventListener? = null
    private var onetomantquery: Query? = null
    private var onetomanychildEventListener: ChildEventListener? = null
    private var childEventListenercompleteclass: ChildEventListener? = null
    private var rootRefcompleteclass: DatabaseReference? = null
    private var mFirebaseDatabaseReferenceChatLocked: DatabaseReference? = null
    /**
     * True while the user has scrolled up through the chat and away from the newest messages. The
     * "go to current" button is shown only in this state.
     */
    private var isUserScrolled = false
    private var isUserOnPoll = false
    private var isUserOnDoubt = false
    /**
     * Counts bookmark taps. Once it reaches 3, further taps do nothing for the rest of this
     * activity's life.
     */
    private var i = 0
    /**
     * Playback mode flag. "1" hides the bookmark feature, and "4" selects the WebView player
     * instead of the `newYoutubePlayer` layout.
     */
    private var islive: String? = null
    private var chatAdapter: ChatAdapter? = null
    private var doubtVideoAdapter: DoubtVideoAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var progressBar: ProgressBar? = null
    private var playerView: PlayerView? = null
    private var isOperator = false
    private var submitDoubts: RelativeLayout? = null
    private var refressDoubtRl: RelativeLayout? = null
    private var publishDoubts: RelativeLayout? = null
    private var networkCall: NetworkCall? = null
    private var isLoadvedio = false
    /**
     * Set to "publishCompletedDoubt" once doubts are finished, which blocks both the submit and
     * publish buttons.
     */
    private var doubtPublishStatus: String = ""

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
        networkCall!!.NetworkAPICall("https://api.example/index.php/data_model/poll/get_content_meta", "", false, false)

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
            video_bookmark!!.visibility = View.GONE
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
                            networkCall!!.NetworkAPICall("https://api.example/index.php/data_model/course/create_bookmark", "", true, false)
                        } else {
                            bookmarkState = "0"
                            editor?.putString(video_id, "0")
                            editor?.apply()
                            video_bookmark!!.setImageResource(R.mipmap.bookmark_selected)
                            networkCall!!.NetworkAPICall("https://api.example/index.php/data_model/course/create_bookmark", "", true, false)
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
}
