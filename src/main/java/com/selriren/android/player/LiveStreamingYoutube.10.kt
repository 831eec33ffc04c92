/*
 * Activity for a live YouTube lesson that saves a watch-history row, reacts to PDF download and
 * render callbacks, and rearranges the screen when the orientation changes. handleIsAudio writes
 * one UserHistroyTable row through utkashRoom, typed as audio or video by isaudio, but only while
 * islive is "1". loadComplete and onError share the urlConnection and input fields and both close
 * them; loadComplete may also start one more LOADURL_new run when retry is set.
 * onConfigurationChanged decides which panels show from isclicked, lockarr, islocked, islockedback
 * and isChatPin, resizes rootView, and closes any open recording dialog.
 */
package com.selriren.android.player

import android.Manifest
import android.app.Dialog
import android.content.res.Configuration
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.table.UserHistroyTable
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.ArrayList

/**
 * Live streaming YouTube screen. Among others, it records the audio and video
 * history entries, handles the PDF loading callbacks, updates the layout and
 * player on orientation changes and checks the storage permission.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    /**
     * Compared only against "1" and "2" in onConfigurationChanged; the initial empty value matches
     * neither, so no chat or bookmark panel is reopened on rotation to portrait.
     */
    private var isclicked = ""
    private var utkashRoom: UtkashRoom? = null
    /**
     * Shared with input by the PDF callbacks: loadComplete and onError both close the stream and
     * disconnect this connection, and each tolerates either being null.
     */
    private var urlConnection: HttpURLConnection? = null
    private var input: InputStream? = null
    /**
     * Reset to "" together with seconds and running whenever a rotation closes the recording
     * dialog.
     */
    var fileName: String? = null
    /**
     * Must be non-null whenever the dialog is showing at rotation, because its callbacks are
     * cleared with a non-null assertion there.
     */
    private var handler: Handler? = null
    private var rootView: View? = null
    private var dialog: Dialog? = null
    private var recorder: MediaRecorder? = null
    private var mediaPlayer: MediaPlayer? = null
    private var i = 0
    private var yTubePlayerView: YTubePlayerView? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null


    private var linearLayout: LinearLayout? = null
    /**
     * Read only when lockarr is empty; "1" keeps both chat panels hidden in portrait.
     */
    private var islockedback: String? = null
    /**
     * "1" records the history row as "Youtube Audio"; any other value, null included, records
     * "Youtube Video".
     */
    private var isaudio: String? = null
    var running = false
    var seconds = 0
    private var addBookmark: TextView? = null
    private var chatlayout: LinearLayout? = null
    private var llll: LinearLayout? = null
    private var video_name_text: TextView? = null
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
     * When true, linearLayout stays hidden on every return to portrait, while chatlayout still
     * follows the lock rules.
     */
    var isChatPin = false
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
                if (yTubePlayerView != null) {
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
                if (yTubePlayerView != null) {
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

    private var video_id: String? = null
    private var video_name: String? = null
    private var url: String? = null
    private var islocked: String? = null
    /**
     * Its size, not its contents, picks between the islocked and islockedback rules on rotation to
     * portrait.
     */
    private var lockarr: ArrayList<chatPojo>? = null
    private var course_id: String? = null
    private var tileid: String? = null
    /**
     * An empty value makes the history course_id take the "course#" form instead of
     * "parent#course".
     */
    private var parentid: String? = null
    /**
     * Set to false in portrait and to true in every other orientation by onConfigurationChanged,
     * matching the fullscreen icon it sets.
     */
    var mExoPlayerFullscreen = false
    private var fullscreen: ImageView? = null
    /**
     * Consumed and cleared by loadComplete after one extra download of finalPdfUrl.
     */
    private var retry = false
    private var finalPdfUrl: String? = null
    private var pdfViewPager: PDFView? = null
    private var progress_bar_pdf: ProgressBar? = null
    /**
     * Only "1" lets handleIsAudio write a history row.
     */
    private var islive: String? = null
}
