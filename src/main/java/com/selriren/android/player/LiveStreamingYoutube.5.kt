/*
 * Holds the state and setup helpers for a player screen that shows a video linked from YouTube
 * alongside a chat list. getDataFromIntent fills the string fields and the video list from the
 * launching intent. handleBottomSettings parses the bottom and left-menu JSON stored in the Room
 * database and shows or hides the attachment and audio controls. handleIsLive then uses
 * bottomSetting to decide whether the seek bar appears, and setChatAdapter binds pinchatList to
 * the RecyclerView. The views and utkashRoom must be assigned before these helpers run, because
 * they are dereferenced with !!.
 */
package com.selriren.android.player

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.BottomSetting
import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.Video
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The activity implements these callback interfaces itself, so network, upload, PDF load and
 * error, and image-cropper results are delivered straight to it.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack
    , OnLoadCompleteListener,  OnErrorListener
    , TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    private lateinit var exo_duration: TextView
    private lateinit var exo_position: TextView
    private lateinit var defaultTimeBar: DefaultTimeBar

    companion object {
        /**
         * Because it lives in the companion object, the last link stored by getDataFromIntent is
         * shared by every instance of this activity and outlives any single one.
         */
        private var youtubeUri: String? = null
    }

    private var utkashRoom: UtkashRoom? = null

    private lateinit var view: View

    private var thumbnailurl: String? = null
    private var islive: String? = null
    private var is_ved_live: String? = null
    private var isaudio: String? = null
    private var url: String? = null
    // Starts empty, but getDataFromIntent replaces it with Gson output, which is null when the
    // all_videos_list extra is absent.
    private var allVideosList: ArrayList<Video>? = arrayListOf()
    private var bottomSetting: BottomSetting? = null
    private var leftMenu: LeftMenu? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAddButton: ImageView? = null
    private var recyclerChat: RecyclerView? = null
    private var add_bookmark: String? = null
    private var llm: LinearLayoutManager? = null
    private var islockedback: String? = ""
    private var cvr: LinearLayoutCompat? = null
    private var file_upload: ImageView? = null

    private var position: String? = null

    private var course_id: String? = null
    private var parentid: String? = null

    private var tileid: String? = null
    private var tiletype: String? = null

    private var video_name: String? = null
    private var video_id: String? = null

    private var Chat_node: String? = null


    // Passed to ChatAdapter in setChatAdapter as the list of items it shows.
    private var pinchatList: ArrayList<chatPojo> = arrayListOf()


    private var speedTV: TextView? = null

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

}
