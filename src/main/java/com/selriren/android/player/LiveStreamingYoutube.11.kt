/*
 * Switches the panel under a live class stream between chat, notes and polls, and tracks whether
 * the viewer is online. Each tab method clears the doubt and poll flags, hides the other panels,
 * pauses audio in whichever chat adapter exists, then installs its own adapter and layout manager
 * on the shared recyclerChat. Chat and poll entries live in arrChat and pollarraylist, so rebuilt
 * adapters always wrap the same lists. setUserOnline must run before setUserOffline, because it
 * stores the node reference that setUserOffline writes to. All view fields must be bound before a
 * tab method runs, since they are dereferenced with !!.
 */
package com.selriren.android.player

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Courses.Modal.OnlineUser
import com.selriren.android.Model.ChatUser
import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.chatPojo
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import java.util.ArrayList

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener,
    OnErrorListener, TakeImageClass.imagefromcropper,
    NetworkCall.MyNetworkCallBack {
    /**
     * Shared chat list, handed to whichever chat adapter is attached and refreshed through
     * upDateData when the chat tab is reopened.
     */
    private val arrChat: ArrayList<chatPojo> = ArrayList()
    /**
     * Shared poll list; both poll adapters are built around this same instance.
     */
    private val pollarraylist: ArrayList<Polldata> = ArrayList()
    /**
     * Filled lazily from the stored theme settings the first time a chat adapter is created, and
     * stays null if no setting row exists.
     */
    var leftMenu: LeftMenu? = null
    /**
     * Key of the chat room whose User branch holds presence records; if it is null, the !! in
     * setUserOnline throws and the empty catch swallows it.
     */
    private var Chat_node: String? = null

    var ivSend: ImageView? = null

    /**
     * Chooses the operator poll layout (create panel plus its own recycler) over the participant
     * poll list in recyclerChat.
     */
    var isOperator: Boolean = false
    /**
     * The value "4", compared case-insensitively, sends pauses to the web view path whatever the
     * stored player preference.
     */
    var islive: String? = null
    var islocked: String = ""
    var recylerViewPollOperator: RecyclerView? = null
    var addBookmark: TextView? = null
    var pollAdapter: PollAdapter? = null
    var pollAdapterOperator: PollAdapterOperator? = null
    var forDoubtll: LinearLayout? = null
    var unpublishtxt: TextView? = null
    var rl_pdf_data: RelativeLayout? = null

    var checkstatus: String = ""

    var refressDoubtRl: RelativeLayout? = null
    /**
     * Records the active tab: "1" chat, "4" notes, "5" poll.
     */
    private var isclicked: String = ""

    private var addPoll: RelativeLayout? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var chatMainRl: RelativeLayout? = null
    private var chatlayout: LinearLayout? = null
    private var createPoll: RelativeLayout? = null
    private var createPollNestedScrollView: NestedScrollView? = null
    private var goToCurrentRl: RelativeLayout? = null
    private var linearLayout: LinearLayout? = null
    private var llm: LinearLayoutManager? = null
    private var playerView: PlayerView? = null
    private var recyclerChat: RecyclerView? = null

    /**
     * Set by setUserOnline and read by setUserOffline; null means nothing will be marked offline.
     */
    private var mFirebaseDatabaseReference1: DatabaseReference? = null

    private var isUserOnDoubt = false

    private var isUserOnPoll = false

    private var utkashRoom: UtkashRoom? =
        null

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
        // An adapter already attached is reused and only given the current list; a ChatAdapter
        // attached while chatAdapter is null would throw at the !!.
        if (recyclerChat!!.adapter is ChatAdapter) {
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
        llm!!.isStackFromEnd = true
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
                FirebaseDatabase.getInstance("https://PROJECT_ID-default-rtdb.firebaseio.com/")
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
}
