/*
 * Runs a video player screen with a side panel whose single RecyclerView switches between an index
 * list, a bookmark list and a notes list. The string isclicked records the current panel mode, and
 * disableAll, showchat and hidechat read it to decide what to show. Poll votes go one of two ways:
 * when isFirebaseChat is true, setpollcount opens the poll node, and a single-value listener later
 * calls back into setcountincrement to write the counts; otherwise a websocket message is sent.
 * Bookmark deletion records the id and list position, then starts a network call.
 */
package com.selriren.android.player

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.BottomSetting
import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.PlayerPojo.Pdf
import com.selriren.android.Model.PlayerPojo.VideoTimeFramePojo
import com.selriren.android.Model.SendUserData
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    /**
     * Used by BookMarkDeleteApi; it must be set before any delete starts, or the !! there throws.
     */
    private var networkCall: NetworkCall? = null

    private var refressDoubtRl: RelativeLayout? = null

    /**
     * These flags are cleared by setIndex and setBookMark whenever the panel leaves the doubt or
     * poll views.
     */
    private var isUserOnDoubt: Boolean = false
    private var isUserOnPoll: Boolean = false
      private var pinll: LinearLayout? = null
    private var bottomSetting: BottomSetting? = null

    private var notesAdapter: NotesAdapter? = null
     private var unpublishtxt: TextView? = null

      private var chatAdapterNextToppers: ChatAdapterNextToppers? = null

     private var chatlayout: LinearLayout? = null

     private var goToCurrentRl: RelativeLayout? = null
     private var isFirebaseChat: Boolean = false

    private var linearLayout: LinearLayout? = null
     private var forDoubtll: LinearLayout? = null

    private var adapter: Adapter_recycleveiw_vedio? = null

      private var addBookmark: TextView? = null

    private var rl_pdf_data: RelativeLayout? = null


     private var pdfText: TextView? = null

     private var bookmarkAdapter: BookmarkAdapter? = null

     /**
      * Holds the panel mode code: setIndex sets "3" and setBookMark sets "2". showchat and
      * hidechat act only on "1", and disableAll shows pin views only for "1" or "6". It starts
      * empty, so it matches none of these.
      */
     private var isclicked = ""


    private var vodchat_btn: CardView? = null

    private var poll: CardView? = null

    private var pinChat: TextView? = null
    private var chat_btn: CardView? = null

    private var doubt_btn: CardView? = null

     private var bookmark_btn: CardView? = null

     private var pdf_btn: CardView? = null


    /**
     * Holds the id of the bookmark most recently sent for deletion; BookMarkDeleteApi stores it
     * before the request.
     */
    private var deletedindex = ""
    private var index_btn: CardView? = null

    private var recyclerChat: RecyclerView?=null

    private var playerView: PlayerView? = null


    private var leftMenu: LeftMenu? = null


    /**
     * These are val references, so each adapter rebuilt by setAdapter, setbookmarkadapter or
     * setNotesAdapter gets the same list object.
     */
    private val indexdata: MutableList<VideoTimeFramePojo> = java.util.ArrayList()
    private val bookmarkdata: MutableList<VideoTimeFramePojo> = java.util.ArrayList()
    private val pdf: MutableList<Pdf> = java.util.ArrayList()
     private var chatAdapter: ChatAdapter?=null


    /**
     * Only the value "1" lets disableAll consider showing the pin views.
     */
    private var is_ved_live:String?=null
    private var Chat_node: String? = null
    /**
     * setpollcount points this at the current poll node, and setcountincrement writes through it.
     * While it is null, setcountincrement only shows a toast.
     */
    private var mFirebaseDatabaseReferencepolldata: DatabaseReference? = null

     private var course_id: String?=null

    var total: Float = 0f

    var attempt_1_count: Float = 0f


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
     * Seeks by milliseconds; for example, timeMS 90000 jumps to 1:30. Until the player is
     * attached, a toast is shown instead. playerView itself must already be non-null.
     */
    fun setVideoTimeMS(timeMS: Int) {
        if (playerView!!.player != null) {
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
            val firebaseApp_chat = FirebaseDatabase.getInstance("https://chat-database.example/")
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

            val firebaseApp_chat = FirebaseDatabase.getInstance("https://chat-database.example/")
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
    var pos=0
    /**
     * Stores the id in deletedindex first, then issues the delete call through networkCall.
     */
    private fun BookMarkDeleteApi(id: String, text1: String, text2: String, text3: String) {
        deletedindex = id
            networkCall!!.NetworkAPICall("https://api.videoplatform.example/index.php/data_model/poll/delete_video_index", "", false, false)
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

}
