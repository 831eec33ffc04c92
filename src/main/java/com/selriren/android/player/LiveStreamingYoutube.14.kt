/*
 * Listens to a Firebase chat node for a live session, merges incoming chat messages into the
 * shared chat list and poll records into the poll list, and then refreshes whichever chat and poll
 * adapters exist. getupdatedchatdata attaches a child listener to the current user's one-to-one
 * branch. Any poll entry it receives goes to getpolldatawithid, which loads the poll body and then
 * either reactivates a matching local poll or prepends a new one, sometimes after a countdown.
 * createPollDataWithId pushes a poll announcement, checkintract flips the user's interact flag,
 * and showDialog pauses playback to collect text stamped with the current playback time. Chat_node
 * must be set before any of these run, because every database path is built from it.
 */
package com.selriren.android.player

import android.app.Dialog
import android.os.AsyncTask
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Courses.Modal.OnlineUser
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The activity implements these callback interfaces so it can pass itself as the listener for
 * async tasks, uploads, PDF loading, image cropping and network calls.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper,
    NetworkCall.MyNetworkCallBack {

    private var adapter: Adapter_recycleveiw_vedio? = null
    /**
     * Holds the keys of the chat snapshots stored by the listener, appended in arrival order.
     * Repeated keys are not filtered out.
     */
    private val keyset: MutableList<String?> = ArrayList()
    private var playerView: PlayerView? = null
    private var i = 0
    /**
     * Points to the user's presence record, which checkintract reads. While it is null,
     * checkintract returns at once without reading.
     */
    private var mFirebaseDatabaseReference1: DatabaseReference? = null
    /**
     * Rebuilt on every poll fetch or poll creation, so it always points at the most recently
     * requested poll id.
     */
    private var mFirebaseDatabaseReferencepolldata: DatabaseReference? = null
    /**
     * Created on the first call to createPollDataWithId and reused by every later call.
     */
    private var mFirebaseDatabaseReferencePollAdded: DatabaseReference? = null

    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null
    private var rootView: View? = null
    private var view: View? = null
    private var recyclerChat: RecyclerView? = null

    private var course_id: String? = null


    /**
     * getupdatedchatdata replaces both this query and the listener below on each call, so these
     * fields only ever hold the latest pair.
     */
    private var query: Query? = null
    private var childEventListener: ChildEventListener? = null
    private var rootRef: DatabaseReference? = null
    /**
     * Becomes true as soon as checkintract finds a presence record, whether or not it then changes
     * the interact flag.
     */
    private var isintractavailable: Boolean = false
    /**
     * While this is true, later chat arrivals are still stored, but the list is neither notified
     * nor scrolled.
     */
    private var isUserScrolled = false


    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    var pollAdapter: PollAdapter? = null
    var pollAdapterOperator: PollAdapterOperator? = null


    /**
     * actualdate becomes the lower bound on each child's "date" value. Firebase's startAt includes
     * equal values, so a message dated exactly actualdate is also delivered.
     */
    fun getupdatedchatdata(actualdate: Long) {


        rootRef = FirebaseDatabase.getInstance("https://chat-db.example/").reference.child("695/chat_master/" + Chat_node + "/1TO1/" + MakeMyExam.userId)

        query = rootRef!!.orderByChild("date").startAt(actualdate.toDouble())

        childEventListener = object : ChildEventListener {

            override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                // checkstatus "1" marks the first delivery. That branch refreshes the adapters,
                // handles the snapshot, and finally sets checkstatus to "0", so later children
                // take the else branch.
                if (checkstatus.equals("1", ignoreCase = true)) {
                    // The snapshot is parsed on a background thread. All adapter and RecyclerView
                    // calls are posted back to the main thread with runOnUiThread.
                    AsyncTask.execute {
                        runOnUiThread {
                            if (chatAdapter != null) {
                                chatAdapter!!.notifyDataSetChanged()
                            }
                            if (chatAdapterNextToppers != null) {
                                chatAdapterNextToppers!!.notifyDataSetChanged()
                            }
                            recyclerChat!!.smoothScrollToPosition(arrChat.size)
                        }
                        try {
                            val topic = dataSnapshot.getValue(chatPojo::class.java)!!
                            if (topic.type.equals("poll", ignoreCase = true)) {
                                // On the first pass a poll body is fetched only when no polls are
                                // held locally yet.
                                if (pollarraylist.size == 0) {
                                    getpolldatawithid(topic.firebase_id)
                                }
                            } else if (topic.type.equals("is_chat_locked", ignoreCase = true)) {
                                if (lockarr.size > 0) {
                                }
                            } else {
                                // On the first pass a chat message is stored only if the chat list
                                // is still empty. For example, if arrChat already holds three
                                // messages, the first delivered message is not added.
                                if (arrChat.size == 0) {
                                    addOrUpdateItem(topic)
                                    keyset.add(dataSnapshot.key)

                                    runOnUiThread {
                                        if (!isUserScrolled) {
                                            if (chatAdapter != null) {
                                                chatAdapter!!.notifyDataSetChanged()
                                            }
                                            if (chatAdapterNextToppers != null) {
                                                chatAdapterNextToppers!!.notifyDataSetChanged()
                                            }
                                            recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // From here on, every delivered child follows the incremental path below.
                        checkstatus = "0"
                    }
                } else {
                    // This catch covers only the call to AsyncTask.execute. The lambda runs later
                    // on another thread, outside this try.
                    try {
                        AsyncTask.execute {
                            val topic = dataSnapshot.getValue(chatPojo::class.java)!!

                            if (topic.type.equals("poll", ignoreCase = true)) {
                                if (!"appbrand".equals("OtherBrand", ignoreCase = true)) {
                                    // When is_active is "2", every local poll whose rendomkey
                                    // matches firebase_id (ignoring case) gets status "2". The
                                    // loop does not break, so all matching entries are updated.
                                    if (topic.is_active.equals("2", ignoreCase = true)) {
                                        for (a in pollarraylist.indices) {
                                            if (pollarraylist.get(a).rendomkey.equals(topic.firebase_id, ignoreCase = true)) {
                                                pollarraylist.get(a).status = "2"
                                                runOnUiThread {
                                                    if (pollAdapter != null) {
                                                        pollAdapter!!.notifyDataSetChanged()
                                                    }
                                                    if (pollAdapterOperator != null) {
                                                        pollAdapterOperator!!.notifyDataSetChanged()
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other is_active value reloads the poll, which either
                                        // reactivates the existing entry or inserts a new one.
                                        getpolldatawithid(topic.firebase_id)
                                    }
                                }
                            } else if (!topic.type.equals("is_chat_locked", ignoreCase = true)) {
                                addOrUpdateItem(topic)
                                keyset.add(dataSnapshot.key)
                            }

                            // The refresh runs after every child, poll children included, unless
                            // the user has scrolled.
                            runOnUiThread {
                                if (!isUserScrolled) {
                                    if (chatAdapter != null) {
                                        chatAdapter!!.notifyDataSetChanged()
                                    }
                                    if (chatAdapterNextToppers != null) {
                                        chatAdapterNextToppers!!.notifyDataSetChanged()
                                    }
                                    recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            this@LiveStreamingYoutube,
                            resources.getString(R.string.null_pointer_exception),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Only additions are handled. Edits, removals, moves and cancellation all leave the
            // local lists unchanged.
            override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {}
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {}

            override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {}
            override fun onCancelled(databaseError: DatabaseError) {}
        }


        // Once attached, Firebase first delivers the existing children that match the query and
        // then each new one as it arrives.
        query!!.addChildEventListener((this.childEventListener)!!)
        query!!.limitToLast(100)
    }

    /**
     * showDialog sets this to false when it pauses the player.
     */
    private var isActivityLive: Boolean = false

    /**
     * Does a one-time read of the user's presence record and writes interact "1" only when the
     * stored value is "0". A null record, an unparsable user or a missing interact field leaves
     * the database untouched.
     */
    private fun checkintract() {
        if (mFirebaseDatabaseReference1 == null) {
            return
        }
        try {


            // A single-value listener, so the record is read once and later changes are not
            // observed.
            mFirebaseDatabaseReference1!!.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        if (dataSnapshot.value != null) {
                            val user = dataSnapshot.getValue(OnlineUser::class.java)
                            isintractavailable = true
                            if (user != null && user.interact != null && user.interact.equals(
                                    "0",
                                    ignoreCase = true
                                )
                            ) {
                                mFirebaseDatabaseReference1!!.child("interact").setValue("1")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Loads one poll by its key and merges it into pollarraylist. Whether it updates an existing
     * entry or inserts a new one depends on whether the key is already present.
     */
    fun getpolldatawithid(randomid: String?) {
        mFirebaseDatabaseReferencepolldata = null
        mFirebaseDatabaseReferencepolldata = FirebaseDatabase.getInstance("https://chat-db.example/")
            .reference.child("695/chat_master/" + Chat_node + "/Poll/" + randomid)
        mFirebaseDatabaseReferencepolldata!!.addListenerForSingleValueEvent(object : ValueEventListener {


            override fun onDataChange(dataSnapshot: DataSnapshot) {

                AsyncTask.execute {
                    var isthere = true
                    val gson = Gson()
                    // The raw snapshot value is converted to JSON and back so that Gson can map
                    // the untyped structure onto Polldata.
                    val polldata = gson.fromJson(gson.toJson(dataSnapshot.value), Polldata::class.java)
                    // A poll already held under the same key is reactivated with status "1" and
                    // the loop stops. In that case no delay check or insertion takes place.
                    for (a in pollarraylist.indices) {
                        if (pollarraylist[a].rendomkey.equals(randomid, ignoreCase = true)) {
                            pollarraylist[a].status = "1"
                            runOnUiThread {
                                if (pollAdapter != null) {
                                    pollAdapter!!.notifyDataSetChanged()
                                }
                                if (pollAdapterOperator != null) {
                                    pollAdapterOperator!!.notifyDataSetChanged()
                                }
                            }
                            isthere = false
                            break
                        }
                    }
                    if (isthere) {
                        try {
                            // delay is compared with the current epoch time in seconds. For
                            // example, if delay is 60 seconds ahead of now, delayTime is 60 and
                            // the timer runs for 60,000 ms with 1-second ticks. A delay of 0, or
                            // one already passed, takes the immediate path.
                            if (polldata.delay.toLong() > 0 && polldata.delay.toLong() - System.currentTimeMillis() / 1000 > 0) {
                                val delayTime = polldata.delay.toLong() - System.currentTimeMillis() / 1000
                                // The poll is scheduled for later: add it once the delay has run out
                                runOnUiThread {
                                    // The CountDownTimer is created on the main thread so that its
                                    // callbacks run there. That lets onFinish notify the adapters
                                    // directly.
                                    object : CountDownTimer(1000 * delayTime, 1000) {
                                        override fun onTick(millisUntilFinished: Long) {}
                                        override fun onFinish() {
                                            try {
                                                polldata!!.rendomkey = randomid!!
                                                polldata.status = "1"
                                                Snackbar.make(rootView!!.rootView, "New Poll Added", Snackbar.LENGTH_SHORT)
                                                    .show()
                                                polldata.myAnswer = "0"
                                                // The new poll is prepended by rebuilding the list,
                                                // so the newest poll sits at index 0. For example,
                                                // [B, C] becomes [A, B, C].
                                                val arrLocal: ArrayList<Polldata> = ArrayList()
                                                arrLocal.add(0, polldata)
                                                arrLocal.addAll(pollarraylist)
                                                pollarraylist.clear()
                                                pollarraylist.addAll(arrLocal)
                                                if (pollAdapter != null) {
                                                    pollAdapter!!.notifyDataSetChanged()
                                                }
                                                if (pollAdapterOperator != null) {
                                                    pollAdapterOperator!!.notifyDataSetChanged()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }.start()
                                }
                            } else {
                                // The immediate path adds a poll only when a key was given, which
                                // keeps rendomkey non-null.
                                if (randomid != null) {
                                    polldata.rendomkey = randomid
                                    polldata.status = "1"
                                    runOnUiThread {
                                        Snackbar.make(rootView!!.rootView,
                                            "New Poll Added",
                                            Snackbar.LENGTH_SHORT).show()
                                    }
                                    polldata.myAnswer = "0"
                                    val arrLocal: ArrayList<Polldata> = ArrayList()
                                    arrLocal.add(0, polldata)
                                    arrLocal.addAll(pollarraylist)
                                    // pollarraylist is rewritten on the background thread, and the
                                    // adapters are told about it afterwards on the main thread.
                                    pollarraylist.clear()
                                    pollarraylist.addAll(arrLocal)
                                    runOnUiThread {
                                        if (pollAdapter != null) {
                                            pollAdapter!!.notifyDataSetChanged()
                                        }
                                        if (pollAdapterOperator != null) {
                                            pollAdapterOperator!!.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Failed reads are ignored, so the poll is never added.
            override fun onCancelled(databaseError: DatabaseError) {}
        })


    }

    /**
     * createPollDataWithId resets this to "0" whenever modeOfPoll is "1".
     */
    var pollAnswer: String? = ""
    private var modeOfPoll: String? = ""
    private var Chat_node: String? = null
    /**
     * Builds references for the poll, the one-to-many branch and the user's one-to-one branch
     * under Chat_node. It then pushes a "poll" announcement carrying randomid as firebase_id under
     * is_poll_added.
     */
    fun createPollDataWithId(randomid: String?, pollId: String, jsonstring: JSONObject) {
        mFirebaseDatabaseReferencepolldata = null
        mFirebaseDatabaseReferencepolldata = FirebaseDatabase.getInstance("https://chat-db.example/")
            .reference.child("695/chat_master/" + Chat_node + "/Poll/" + randomid)
        mFirebaseDatabaseReferenceone2many = FirebaseDatabase.getInstance("https://chat-db.example/")
            .reference.child("695/chat_master/" + Chat_node + "/1TOM/")
        mFirebaseDatabaseReferenceone2one = FirebaseDatabase.getInstance("https://chat-db.example/")
            .reference.child("695/chat_master/" + Chat_node + "/1TO1/" + MakeMyExam.userId)

        mFirebaseDatabaseReferenceone2one!!.push().key


        // The reference is created once, so later calls reuse the path built from whatever
        // Chat_node held at the first call.
        if (mFirebaseDatabaseReferencePollAdded == null) {
            mFirebaseDatabaseReferencePollAdded = FirebaseDatabase.getInstance("https://chat-db.example/")
                .reference.child("695/chat_master/" + Chat_node + "/is_poll_added")

        }
        if (modeOfPoll.equals("1", ignoreCase = true)) {
            pollAnswer = "0"
        }

        // The message is built from the logged-in user's id, name and profile picture, the current
        // time in milliseconds, the type "poll" and course_id.
        val `object` = chatPojo(
            MakeMyExam.userId, "",
            SharedPreference.getInstance().getLoggedInUser().name,
            System.currentTimeMillis(),
            "1",
            SharedPreference.getInstance().getLoggedInUser().profilePicture,
            "1",
            "poll",
            course_id
        )

        `object`.firebase_id = (randomid)
        if (mFirebaseDatabaseReferencePollAdded != null) {
            // push() generates a new child key on every call, so calling again adds another
            // announcement instead of overwriting the previous one.
            mFirebaseDatabaseReferencePollAdded!!.push().setValue(`object`)
        }
    }

    private var dialog: Dialog? = null


    /**
     * Needs both a network connection and an attached player. If either is missing, the user only
     * sees a toast.
     */
    fun showDialog(view: View) {
        if (Helper.isNetworkConnected(this)) {
            if (playerView!!.player != null) {
                // Playback is paused before the position is read, so the time shown in the dialog
                // matches where the video stopped.
                pausePlayer()
                isActivityLive = false
                val player = playerView!!.player!!
                val time = formattedTime(player.currentPosition)
                val dialog = Dialog(this, R.style.CustomAlertDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                // The dialog cannot be cancelled, so the user must choose cancel or submit. Cancel
                // resumes playback only when the player is in STATE_READY; otherwise the video
                // stays paused.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.add_book_dialog)

                val dialogTime = dialog.findViewById<TextView>(R.id.text_dialog_time)
                dialogTime.text = resources.getString(R.string.time_) + time

                val text = dialog.findViewById<EditText>(R.id.nameTV)

                dialog.findViewById<View>(R.id.btn_dialog_cancel).setOnClickListener {
                    dialog.dismiss()
                    if (playerView!!.player != null) {
                        val player = playerView!!.player!!
                        if (player.playbackState == Player.STATE_READY) {
                            val player = playerView!!.player!!
                            player.playWhenReady = true
                        }
                    }
                }
                dialog.findViewById<View>(R.id.btn_dialog_submit).setOnClickListener {
                    // Submit passes the text field, the dialog, the activity, the captured time
                    // and the clicked view to showDialogSubmit.
                    showDialogSubmit(text,dialog,this,time,it)
                }
                dialog.show()
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.player_is_not_initialized_yet),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            // Without a network connection no dialog opens and playback is left as it was.
            Helper.showInternetToast(this)
        }
    }

}
