/*
 * Shows a streamed video in a WebView above a chat list, and lets the user record a voice note in
 * a dialog, play it back and upload it. runTimer opens the dialog and wires its buttons. Record
 * leads to startRecording, which writes to a new file whose path goes into fileName. Play runs
 * PlayClickAction and starttimer, and send runs sendaudio, which passes fileName to
 * s3ImageUploading. The fields seconds, running, fileName, recorder and handler carry state
 * between these handlers, and initUI must run before initPlayerWebView because the latter reads
 * the WebView and videoId that initUI sets.
 */
package com.selriren.android.player

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.MediaFile
import com.selriren.android.Model.chatPojo
import com.selriren.android.OnSingleClickListener
import com.selriren.android.R
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.AmazonUpload.s3ImageUploading
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack,
    OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    private var i = 0
    private var PERMISSION_TYPE = 0
    /**
     * While true, the once-a-second ticker posted in runTimer adds one to seconds on each tick.
     */
    var running = false
    /**
     * Elapsed recording time in seconds; set back to 0 when recording starts and on send or
     * cancel.
     */
    var seconds: Int = 0
    private var time: String? = null
    private var recordtime: TextView? = null
    private var handler: Handler? = null
    /**
     * Used both as the first argument to s3ImageUploading and as a segment of the upload path.
     */
    private var Chat_node: String? = null
    /**
     * Path of the current recording; null or blank means nothing is recorded, and send and cancel
     * clear it to an empty string.
     */
    var fileName: String? = null
    private var dialog: Dialog? = null
    private lateinit var recyclerChat: RecyclerView
    private lateinit var rl_pdf_data: RelativeLayout
    private lateinit var addBookmark: TextView
    private lateinit var poll: CardView
    private var goToCurrentRl: RelativeLayout? = null
    private lateinit var refressDoubtRl: RelativeLayout
    private lateinit var forDoubtll: LinearLayout
    private var recorder: MediaRecorder? = null
    private var play: Button? = null
    private var mediaPlayer: MediaPlayer? = null
    private var timer: Timer? = null
    private var arrChat: ArrayList<chatPojo>? = null
    /**
     * Read only by handleVisibilityChatMessageLayout, and only when islocked is "0".
     */
    private var islockedback: String? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var isUserOnDoubt = false
    private var isUserOnPoll = false
    private var isclicked = ""
    private var llm: LinearLayoutManager? = null
    private lateinit var chatlayout: LinearLayout
    private lateinit var linearLayout: LinearLayout
    private lateinit var utkashRoom: UtkashRoom
    private var islocked: String? = null
    private lateinit var unpublishtxt: TextView
    private var playerView: PlayerView? = null
    /**
     * After initPlayerWebView, this and youTubeView hold the same instance.
     */
    private lateinit var yTubePlayerView: YTubePlayerView
    private var youTubeView: YTubePlayerView? = null
    private var youtubePlayerView: WebView? = null
    private lateinit var webView: WebView


    /**
     * Must be set by initUI before initPlayerWebView reads it, or a lateinit access error is
     * thrown.
     */
    private lateinit var videoId: String


    private var s3IU: s3ImageUploading? = null
    private var leftMenu: LeftMenu? = null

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
        play?.setOnClickListener(OnSingleClickListener(PlayClickAction(record)))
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
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.webViewClient = PlayerWebViewClient()
        webView.loadUrl("https://www.youtube.com/embed/" + videoId)

    }
}
