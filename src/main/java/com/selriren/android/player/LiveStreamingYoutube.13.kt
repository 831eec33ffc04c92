/*
 * Shows a live chat alongside the player and sends typed messages through one of two routes.
 * Messages are sent either by pushing the same object to two Firebase references or by serializing
 * it with Gson and passing it to sendMessage, depending on isFirebaseChat. Incoming messages come
 * from a Firebase query on the node's 1TOM path, filtered by date. Each snapshot is parsed on a
 * background thread, and polls are routed to pollarraylist while chat messages go into arrChat,
 * which is capped at 100. Adapter refreshes and scrolling are posted back to the UI thread.
 * Chat_node, the Firebase references, the views and the adapters must be set before the send
 * listener fires or the query is started.
 */
package com.selriren.android.player

import android.os.AsyncTask
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.chatPojo
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.gson.Gson

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    private var adapter: Adapter_recycleveiw_vedio? = null

    private var etMessage: EditText? = null
    private var ivSend: ImageView? = null
    /**
     * Path segment used to build the 1TOM node path, so it must be assigned before
     * onetomanygetupdatedchatdata runs.
     */
    private var Chat_node = ""
    private var rootRef: DatabaseReference? = null
    private var childEventListener: ChildEventListener? = null
    /**
     * In Firebase mode, every sent message is pushed to this reference and to
     * mFirebaseDatabaseReferenceone2many, so both must be non-null then.
     */
    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null

    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    private var onetomanyrootRef:DatabaseReference? = null
    private var query: Query? = null

    var onetomantquery: Query? = null
    var chatAdapter: ChatAdapter? = null
    var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    var onetomanychildEventListener: ChildEventListener? = null
    private var recyclerChat: RecyclerView? = null
    /**
     * Written on the AsyncTask background thread by addOrUpdateItem and read by the chat adapters
     * on the UI thread.
     */
    var arrChat: ArrayList<chatPojo> = arrayListOf()
    var view: View? = null
    /**
     * While true, incoming messages are still stored, but the list is neither refreshed nor
     * scrolled.
     */
    var isUserScrolled = false

    private var pollAdapter: PollAdapter? = null
    private var pollAdapterOperator: PollAdapterOperator? = null
    private var i = 0

    /**
     * Collects the snapshot keys of chat messages added to arrChat; poll and lock snapshots are
     * not recorded.
     */
    private val keyset = mutableListOf<String?>()
    /**
     * Picks the send route: when true, push to Firebase; when false, serialize to JSON and call
     * sendMessage.
     */
    private var isFirebaseChat = false

    private var course_id = ""

    /**
     * While false, checkintract is called before every send.
     */
    private var isintractavailable = false

    /**
     * Uses ivSend and etMessage with !!, so both views must be bound before this is called.
     */
    private fun setSendListener() {
        getLoveImage().setOnClickListener {
            openEmojiPopup()
        }

        ivSend!!.setOnClickListener {
            try {
                if (Helper.isConnected(this@LiveStreamingYoutube)) {
                    val _et = etMessage!!.text.toString()
                    // Trimming with the predicate it <= ' ' drops spaces and control characters,
                    // so input such as "   " counts as empty and shows the snack bar.
                    if (_et.trim { it <= ' ' }.isNotEmpty()) {
                        if (!isintractavailable)
                        checkintract()


                        // The URL check runs on the trimmed text only to pick the type "url" or
                        // "text". The message body itself is sent untrimmed.
                        if (Helper.IsValidUrl(etMessage!!.text.toString().trim { it <= ' ' })) {
                            if (isFirebaseChat) {
                                // Builds the 9-argument chatPojo form. push() gives the message a
                                // fresh key in each of the two nodes, so it is stored twice under
                                // different keys.
                                val xyz = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "", "1", "url", course_id)
                                mFirebaseDatabaseReferenceone2one!!.push().setValue(xyz)
                                mFirebaseDatabaseReferenceone2many!!.push().setValue(xyz)
                            } else {
                                // Uses the 7-argument chatPojo form, then serializes it with Gson
                                // and hands the JSON to sendMessage with false.
                                val obj = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "url",course_id)
                                val str = Gson().toJson(obj)
                                sendMessage(str, false)
                            }

                        } else {
                            if (isFirebaseChat) {
                                val xyz = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "", "1", "text", course_id)
                                mFirebaseDatabaseReferenceone2one!!.push().setValue(xyz)
                                mFirebaseDatabaseReferenceone2many!!.push().setValue(xyz)
                            } else {
                                val obj = chatPojo(MakeMyExam.userId, etMessage!!.text.toString(), SharedPreference.getInstance().loggedInUser.name, System.currentTimeMillis(), "1", "text", course_id)
                                val str = Gson().toJson(obj)
                                sendMessage(str, false)
                            }
                        }
                        // Runs after either route, so the keyboard is hidden and
                        // enableDisableMsgET is called on every non-empty send.
                        Helper.closeHideKeyboard(this@LiveStreamingYoutube)
                        enableDisableMsgET()
                    } else {
                        Helper.showSnackBar(ivSend, "Please enter your query first.")
                    }
                } else {
                    Helper.showSnackBar(ivSend, "Please connect internet first.")
                }
            } catch (e: Exception) {
                // Any exception in the send path is only printed, and the user gets no feedback.
                e.printStackTrace()
            }
        }

    }


    /**
     * actualdate is a millisecond timestamp. Only children whose date is at or after it are
     * delivered, first the existing ones and then each new one as it arrives.
     */
    fun onetomanygetupdatedchatdata(actualdate: Long) {
        onetomanyrootRef = FirebaseDatabase.getInstance("https://chat-db.example/").reference
            .child("695/chat_master/$Chat_node/1TOM/")

        // The numeric startAt takes a Double, so the Long timestamp is converted.
        onetomantquery = onetomanyrootRef!!.orderByChild("date").startAt(actualdate.toDouble())

        onetomanychildEventListener = object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                // When checkstatus is "1", snapshots take the initial-load branch below. That
                // branch resets checkstatus to "0" inside a background task, so several snapshots
                // delivered before the task runs can all take it.
                if (!checkstatus.equals("1", true)) {
                    try {
                        // AsyncTask.execute runs the block on a background executor. Parsing
                        // happens off the main thread, and UI work is posted back with
                        // runOnUiThread.
                        AsyncTask.execute {
                            val message = dataSnapshot.getValue(chatPojo::class.java)
                            // The stored date is replaced by the local receive time, so items in
                            // arrChat carry arrival time, not send time.
                            message!!.date = System.currentTimeMillis()

                            if (message.type.equals("poll", true)) {
                                if ("examapp".equals("studyapp", true)) {
                                } else {
                                    // is_active "2" marks a poll as closed. The pollarraylist
                                    // entry whose rendomkey matches firebase_id gets status "2",
                                    // and both poll adapters refresh. Any other is_active value
                                    // fetches the poll through getpolldatawithid.
                                    if (message.is_active.equals("2", true)) {

                                        for (i in 0 until pollarraylist.size) {
                                            if (pollarraylist[i]!!.rendomkey.equals(message.firebase_id, true)) {
                                                pollarraylist[i]!!.status = "2"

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
                                        getpolldatawithid(message.firebase_id)
                                    }
                                }
                            } else if (message.type.equals("poll", true) || message.type.equals("is_chat_locked", true)) {
                            } else {
                                // Only messages that are neither "poll" nor "is_chat_locked" reach
                                // the chat list.
                                addOrUpdateItem(message)
                                keyset.add(dataSnapshot.key)
                            }

                            // The scroll target is arrChat.size, one past the last index. For
                            // example, with 100 items it scrolls to position 100, which lands on
                            // the end of the list.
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
                        Toast.makeText(this@LiveStreamingYoutube, "null pointer exception", Toast.LENGTH_SHORT)
                            .show()
                    }

                } else {
                    // In the initial-load branch, the UI refresh is posted before the message is
                    // parsed, so it shows the list as it was before this snapshot.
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
                            val message = dataSnapshot.getValue(chatPojo::class.java)

                            if (message!!.type.equals("poll", true)) {
                                // A poll is fetched only if none are loaded yet.
                                if (pollarraylist.size == 0) {
                                    getpolldatawithid(message.firebase_id)
                                }
                            } else if (message.type.equals("is_chat_locked", true)) {
                                if (lockarr.size != 0) {
                                }
                            } else {
                                // A chat message is added only when arrChat is empty, so at most
                                // the first chat message of this branch is kept.
                                if (arrChat.size == 0) {
                                    addOrUpdateItem(message)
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

                        }
                        checkstatus = "0"
                    }
                }
            }

            // Edits, removals, moves and cancellations of the query are all ignored, so the chat
            // shows only additions.
            override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
            }

            override fun onChildRemoved(dataSnapshot: DataSnapshot) {


            }

            override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {


            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        }
        // The listener stays attached to onetomantquery, and onetomanychildEventListener keeps a
        // reference to it for later use.
        onetomantquery!!.addChildEventListener(onetomanychildEventListener!!)
        onetomantquery!!.limitToLast(100)
    }

    // Keeps the chat list at no more than 100 messages by dropping the oldest one.
    private fun addOrUpdateItem(newItem: chatPojo) {
        // Example: with 100 items, index 0 is removed and the new item is added at the end, so the
        // size stays at 100 and order runs oldest to newest.
        if (arrChat != null && !arrChat!!.isEmpty())
            if (arrChat!!.size >= 100) {

                arrChat!!.removeAt(0)
            }

        arrChat!!.add(newItem)

    }
    /**
     * Lets other code reach the one-to-many reference. The setter below only swaps the field and
     * does not detach any listener from the previous reference.
     */
    fun getOnetomanyrootRef(): DatabaseReference? {
        return onetomanyrootRef
    }

    fun setOnetomanyrootRef(onetomanyrootRef: DatabaseReference?) {
        this.onetomanyrootRef = onetomanyrootRef
    }

    fun getRootRef(): DatabaseReference?{
        return rootRef
    }

    fun setRootRef(rootRef: DatabaseReference? ) {
        this.rootRef = rootRef
    }

    fun getChildEventListener(): ChildEventListener?{
        return childEventListener
    }

    /**
     * Replacing the stored listener does not remove the old one from Firebase, since only the
     * field changes.
     */
    fun setChildEventListener(childEventListener: ChildEventListener? ) {
        this.childEventListener = childEventListener
    }

    fun getQuery(): Query?{
        return query
    }

    fun setQuery(query: Query? ) {
        this.query = query
    }
}
