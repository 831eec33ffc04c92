/*
 * Runs a video lesson screen that plays through an ExoPlayer PlayerView or web-based YouTube
 * views, with chat audio and Firebase chat and poll listeners alongside. Most of the work shown
 * here is lifecycle teardown. onPause stores the ExoPlayer position in the companion's
 * playPosition, pauses chat audio, tears down the web player and closes streams. onStop releases
 * the player and, when islive is "1", saves that position to the Room table. onDestroy disconnects
 * MQTT and XMPP, detaches the Firebase listeners and releases the players. Fullscreen switches to
 * landscape and hides the surrounding views, and back press in landscape leaves it.
 */
package com.selriren.android.player

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.R
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.XmppManager
import com.selriren.android.table.YoutubePlayerTable
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import info.mqtt.android.service.MqttAndroidClient
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection

class LiveStreamingYoutube : AppCompatActivity(),
AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener,
    TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    /**
     * onDestroy checks isInitialized before disconnecting, so this client may stay unassigned
     * without causing a crash.
     */
    lateinit var mqttClientListen: MqttAndroidClient

    /**
     * Like mqttClientListen, disconnected in onDestroy only when it has been initialized.
     */
    lateinit var xmppManager: XmppManager

    /**
     * No isInitialized check guards this field: onStop, onPause and onDestroy all read
     * playerView.player, so it must be assigned before the first of those callbacks runs.
     */
    private lateinit var playerView: PlayerView
    private var youtube_player_view: YouTubePlayerView? = null

    private var urlConnection: HttpURLConnection? = null

    /**
     * "0" means no view report is sent. Any other value makes onPause and onDestroy call the
     * user_video_view_data endpoint.
     */
    private var starttime: String = "0"
    private var video_id: String? = ""
    private var url: String? = ""
    private var fullscreen: ImageView? = null
    private var video_name: String? = ""
    private var video_name_text: TextView? = null
    private var chatlayout: LinearLayout? = null
    private var addBookmark: TextView? = null


    private lateinit var progress_bar_pdf: ProgressBar
    private var webView: WebView? = null

    private lateinit var llll: LinearLayout
    /**
     * onPause checks isInitialized before tearing this view down. onBackPressed in portrait, and
     * onDestroy when webView is non-null, use it directly; onBackPressed wraps that use in a
     * catch-all try.
     */
    private lateinit var yTubePlayerView: YTubePlayerView
    private lateinit var linearLayout: LinearLayout


    private var rootView: View? = null

    private var input: InputStream? = null
    private var output: OutputStream? = null
    private var isaudio: String? = null
    private var mFullScreenDialog: Dialog? = null
    private var mFullScreenIcon: ImageView? = null
    /**
     * Set by openFullScreenDialogNew and cleared by closeFullscreenDialog. The full-screen
     * dialog's back handler reads it to decide whether to restore portrait first.
     */
    var mExoPlayerFullscreen: Boolean = false
    private var networkCall: NetworkCall? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null

    /**
     * This set, with mFirebaseDatabaseReferenceone2one, is detached in onDestroy when public chat
     * is off. The listeners are dereferenced with !! once the reference is non-null, so each must
     * be set whenever its reference is.
     */
    private var childEventListener: ChildEventListener? = null
    private var valueEventListener: ValueEventListener? = null
    private var query: Query? = null
    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null

    /**
     * The one-to-many set is detached in onDestroy only when isPublicChatEnabled is true. The same
     * non-null pairing rule applies.
     */
    private var onetomantquery: Query? = null
    private var onetomanychildEventListener: ChildEventListener? = null
    private var onetomanyvalueEventListener: ValueEventListener? = null
    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    /**
     * Each reference is paired with the listener below it. onDestroy removes the listener with !!
     * whenever the reference is non-null.
     */
    private var mFirebaseDatabaseReferenceChatLocked : DatabaseReference? = null
    private var mFirebaseDatabaseReferencePollAdded : DatabaseReference? = null
    private var chatLockedValueEventListener : ValueEventListener? = null
    private var pollAddedEventListener : ValueEventListener? = null

    var endtime: Long = 0
    private var isPublicChatEnabled =false
    private lateinit var utkashRoom: UtkashRoom
    /**
     * Compared case-insensitively: "1" makes onStop save the position to Room, and "4" makes
     * onDestroy call setUserOffline.
     */
    private var islive: String? = null
    private var isUserCopied = false
    /**
     * Set to true whenever onStop releases the ExoPlayer or blanks the webView.
     */
    private var isLoadvedio=false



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
                "https://api.example/index.php/data_model/course/user_video_view_data",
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
                "https://api.example/index.php/data_model/course/user_video_view_data",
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
    /**
     * Private companion state is shared by every instance of this activity. playPosition holds
     * ExoPlayer's currentPosition in milliseconds: onPause and onDestroy write it, and onStop
     * reads it.
     */
    private companion object {
        private var playPosition: Long = 0
        private var youtubeUri: String? = null
    }



}
