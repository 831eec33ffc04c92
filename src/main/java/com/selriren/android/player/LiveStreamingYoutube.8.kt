/*
 * Runs a YouTube video from a list of muxed streams in an ExoPlayer PlayerView, with side tiles, a
 * poll option editor, a speed menu, a quality picker and a PDF chooser. Picking a quality goes
 * from showAlertDialog, sometimes through showHigherQualityAlert, to changeQuality, which saves
 * the position in the companion's playPosition and passes the chosen stream URL to playVideo. The
 * quality flow relies on listVideosYoutube, lastseleted and a live player, so these must be set
 * before the dialog opens. The PDF flow asks for permissions first and then opens a system
 * document picker through someActivityResultLauncher.
 */
package com.selriren.android.player

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.AddOptionModel
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Besides being the screen, the activity serves as the callback target for the upload, PDF load,
 * image cropper and network listeners it implements.
 */
class LiveStreamingYoutube : AppCompatActivity(),
    AsyncTaskCompleteListener,
    AmazonCallBack,
    OnLoadCompleteListener,
    OnErrorListener,
    TakeImageClass.imagefromcropper,
    NetworkCall.MyNetworkCallBack {

    private var playerView: PlayerView? = null

    /**
     * Index in listVideosYoutube of the stream now playing; -1 is treated as no choice and shows
     * the first item as selected.
     */
    var lastseleted = 0
    /**
     * Its order sets the order of the quality dialog items, and a dialog index maps straight back
     * to an entry here.
     */
    var listVideosYoutube: List<MuxedStream>? = null

    /**
     * Set to 2 by checkStoragePermission2 before permissions are requested, so later code can tell
     * which request is under way.
     */
    private var PERMISSION_TYPE = 0

    /**
     * Must be registered before OpenChooser runs, because launching an uninitialised lateinit
     * throws.
     */
    lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>

    private var speedTV: TextView? = null
    /**
     * Not initialised here, so removeOption fails until updateList or updateListAfterText has
     * assigned a list.
     */
    private lateinit var optionList: ArrayList<AddOptionModel>
    /**
     * Turned on by the quality dialog's OK button even when no track was picked.
     */
    var bitrateapply: Boolean = false
    /**
     * Holds 101 once the PDF chooser has been launched.
     */
    private var requestCode: Int = 0

    private var addOptionRecycler: RecyclerView? = null
    private var addOptionRl: RelativeLayout? = null
    private var bookmarkIcon: ImageView? = null
    private var bookmarkLinear: LinearLayout? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var chatLinear: LinearLayout? = null
    private var i = 0
    private var indexIcon: ImageView? = null
    private var indexLinear: LinearLayout? = null
    private var liveChatIcon: ImageView? = null
    /**
     * Holds a speed menu title, either "Normal" or a value such as "1.5x".
     */
    private var playerSpeed: String? = null
    private var pollIcon: ImageView? = null
    private var pollMain: LinearLayout? = null
    var running = false
    /**
     * Stopwatch state; seconds, running and wasRunning are restored together in stopWatch.
     */
    var seconds = 0
    private var vodChatIcon: ImageView? = null
    private var vodchatLinear: LinearLayout? = null
    private var wasRunning = false

    /**
     * The value "1" chooses the three-argument AddOptionAdapter in removeOption; anything else,
     * null included, chooses the variant with the extra true flag.
     */
    var modeOfPoll: String? = null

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

    var pdfLinear: LinearLayout? = null
    private var pdfIcon: ImageView? = null

    var doubtLinear: LinearLayout? = null
    private var doubtIcon: ImageView? = null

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
     * options leaves two, renamed "Option 1" and "Option 2", and each answer is refreshed from
     * getPollOptionQues for its new index.
     */
    fun removeOption(position: Int) {
        optionList.removeAt(position)
        // Renumber the remaining options after the removal
        optionList.forEachIndexed { i, addOptionModel ->
            optionList[i].option = "Option ${i + 1}"
            optionList[i].answer = getPollOptionQues(i)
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



    companion object {
        /**
         * Kept in the companion, so the saved position is shared by all instances of the activity
         * and outlives a recreated activity within the same process.
         */
        private var playPosition: Long = 0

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

}
