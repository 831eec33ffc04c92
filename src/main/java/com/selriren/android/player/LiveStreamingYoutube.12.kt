/*
 * Connects a live session's chat to Firebase Realtime Database. fireBaseOperation builds
 * references under the session's chat node and attaches lasting listeners for this user's
 * chat-lock flag and for poll changes. It then reads the existing chat history once, either the
 * shared one-to-many thread or this user's one-to-one thread. History is parsed on a background
 * thread into shared lists, and the UI is refreshed through runOnUiThread. When the read finishes,
 * a follow-up fetch starts from the date of the newest entry, so Chat_node, isPublicChatEnabled,
 * islive and recyclerChat must be set before fireBaseOperation runs.
 */
package com.selriren.android.player

import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Courses.Modal.OnlineUser
import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.table.ThemeSettings
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson

/**
 * Besides the interfaces it declares, the shown code drives its Firebase work through anonymous
 * ValueEventListener objects kept in fields.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    private var adapter: Adapter_recycleveiw_vedio? = null
    private var i = 0
    private var view: View? = null

    /**
     * Each DatabaseReference field is paired with the ValueEventListener field below it that is
     * attached to that reference.
     */
    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    private var onetomanyvalueEventListener: ValueEventListener? = null

    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null
    private var valueEventListener: ValueEventListener? = null

    private var mFirebaseDatabaseReferenceChatLocked: DatabaseReference? = null
    private var chatLockedValueEventListener: ValueEventListener? = null

    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    /**
     * Message list handed to whichever chat adapter fireBaseOperation creates; it is cleared
     * before that adapter is built.
     */
    private var arrChat: ArrayList<chatPojo> = ArrayList()

    private var mFirebaseDatabaseReferencePollAdded: DatabaseReference? = null
    private var pollAddedEventListener: ValueEventListener? = null

    var pollAdapter: PollAdapter? = null
    var pollAdapterOperator: PollAdapterOperator? = null

    /**
     * Firebase keys of ordinary chat messages read from history, in snapshot order; poll and
     * chat-lock entries are never recorded here.
     */
    private val keyset: MutableList<String> = ArrayList()
    private var recyclerChat: RecyclerView? = null

    private var leftMenu: LeftMenu? = null
    /**
     * Chooses which history node is read: true reads the shared 1TOM node, false reads this user's
     * 1TO1 node.
     */
    private var isPublicChatEnabled: Boolean = false

    private var Chat_node: String? = null
    private var islive: String? = null
    private var utkashRoom: UtkashRoom? = null

    private var llm: LinearLayoutManager? = null
    /**
     * While true, the history loader skips adapter refreshes and auto-scrolling so the list does
     * not jump under the user.
     */
    private var isUserScrolled = false

    /**
     * Builds all references from Chat_node and MakeMyExam.userId, attaches the listeners, wires
     * sending, then installs the layout manager and adapter. A null Chat_node is concatenated as
     * the text "null", so it should be set first.
     */
    private fun fireBaseOperation() {
        // Three sibling paths are used: 1TOM for the shared thread, User/<userId> for this user's
        // state and 1TO1/<userId> for this user's private thread.
        mFirebaseDatabaseReferenceone2many = FirebaseDatabase.getInstance("https://chat-service.example/").reference
                .child("695/chat_master/" + Chat_node + "/1TOM/")
        mFirebaseDatabaseReferenceChatLocked = FirebaseDatabase.getInstance("https://chat-service.example/").reference
                .child("695/chat_master/" + Chat_node + "/User/" + MakeMyExam.userId)
        mFirebaseDatabaseReferenceone2one = FirebaseDatabase.getInstance("https://chat-service.example/").reference
                .child("695/chat_master/" + Chat_node + "/1TO1/" + MakeMyExam.userId)
        val mMessagePushKeyRef: DatabaseReference? = mFirebaseDatabaseReferenceone2one!!.push()
        mMessagePushKeyRef!!.key
        // Node whose children describe polls added to or closed in the session.
        mFirebaseDatabaseReferencePollAdded = FirebaseDatabase.getInstance("https://chat-service.example/").reference
                .child("695/chat_master/" + Chat_node + "/is_poll_added")

        // Lasting listener: it fires once with the current value and again on every change to the
        // user's node.
        chatLockedValueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // check if the node exists
                try {
                    // A missing node leaves the lock state and chat visibility unchanged.
                    if (dataSnapshot.value != null) {
                        val value = dataSnapshot.getValue(OnlineUser::class.java)
                        // Only an is_chat_locked of "1" (any case) locks chat. For example "1"
                        // leads to setIslocked("2") and hidechat(), while "0", empty or null leads
                        // to setIslocked("1") and showchat().
                        if (!TextUtils.isEmpty(value?.getIs_chat_locked()) &&
                                "1".equals(value?.getIs_chat_locked(), ignoreCase = true)) {
                            setIslocked("2")
                            hidechat()
                        } else {
                            setIslocked("1")
                            showchat()
                        }
                    }
                } catch (e: Exception) {
                    // A snapshot that cannot be mapped to OnlineUser is logged and ignored,
                    // keeping the previous state.
                    e.printStackTrace()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        mFirebaseDatabaseReferenceChatLocked!!.addValueEventListener(chatLockedValueEventListener!!)

        // Lasting listener that rescans every poll entry each time anything under is_poll_added
        // changes.
        pollAddedEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.value != null) {
                    var data: chatPojo
                    val childDataSnapshot = dataSnapshot.children.iterator()
                    while (childDataSnapshot.hasNext()) {
                        // The non-null assertion throws if a child cannot be mapped to chatPojo,
                        // which ends the scan for that change.
                        data = childDataSnapshot.next().getValue(chatPojo::class.java)!!
                        // Entries of any other type are ignored here.
                        if ("poll".equals(data.getType(), ignoreCase = true)) {
                            // is_active "2" marks the matching local poll (firebase_id compared
                            // ignoring case) with status "2". Any other value fetches that poll by
                            // id through getpolldatawithid.
                            if ("2".equals(data.getIs_active(), ignoreCase = true)) {
                                for (i in getPollarraylist().indices) {
                                    if (getPollarraylist()[i].getRendomkey().equals(data.firebase_id, ignoreCase = true)) {
                                        getPollarraylist()[i].setStatus("2")
                                        // Adapter notification is posted to the UI thread once for
                                        // each matching poll; either adapter may be null.
                                        runOnUiThread(Runnable {
                                            pollAdapter?.notifyDataSetChanged()
                                            pollAdapterOperator?.notifyDataSetChanged()
                                        })
                                    }
                                }
                            } else {
                                getpolldatawithid(data.firebase_id)
                            }
                        }
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        }
        mFirebaseDatabaseReferencePollAdded!!.addValueEventListener(pollAddedEventListener!!)

        // Only one history branch runs, and each has its own listener field.
        if (isPublicChatEnabled) {
            onetomanyvalueEventListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // An empty thread still marks the check status and starts the update fetch,
                    // from the server time in this branch.
                    if (dataSnapshot.value == null) {
                        setCheckstatus("1")
                        onetomanygetupdatedchatdata(MakeMyExam.getTime_server())
                    } else {
                        dataSnapshot.value
                        try {
                            // Parsing runs off the main thread, and adapters are touched only
                            // inside runOnUiThread blocks.
                            AsyncTask.execute(Runnable {
                                val childDataSnapshot = dataSnapshot.children.iterator()
                                while (childDataSnapshot.hasNext()) {
                                    val snapshot = childDataSnapshot.next()
                                    val data = snapshot.getValue(chatPojo::class.java)!!
                                    // Ordinary messages go to the chat list, pollarr and keyset.
                                    // Poll and lock entries go only to pollarr, and lock entries
                                    // also go to lockarr. For example, children [message, poll,
                                    // lock] add 3 to pollarr, 1 to lockarr, 1 to keyset and 1 to
                                    // the chat list.
                                    if (!("poll".equals(data.getType(), ignoreCase = true) || "is_chat_locked".equals(data.getType(), ignoreCase = true))) {
                                        addOrUpdateItem(data)
                                        getPollarr().add(data)
                                        keyset.add(snapshot.key!!)
                                    } else {
                                        if ("is_chat_locked".equals(data.getType(), ignoreCase = true)) {
                                            getLockarr().add(data)
                                        }
                                        getPollarr().add(data)
                                    }
                                    // A refresh is posted for every child, so a long history
                                    // queues one UI update per entry.
                                    runOnUiThread(Runnable {
                                        if (!isUserScrolled()) {
                                            getChatAdapter()?.notifyDataSetChanged()
                                            getChatAdapterNextToppers()?.notifyDataSetChanged()
                                        }
                                    })
                                }

                                runOnUiThread(Runnable {
                                    if (!isUserScrolled()) {
                                        // Scrolls to index arrChat.size, just past the last item,
                                        // once the whole history has been queued.
                                        recyclerChat!!.smoothScrollToPosition(getArrChat().size)
                                    }
                                })

                                setCheckstatus("1")
                                // Continues from the date of the last element of pollarr, which
                                // may hold entries added before this read as well as this
                                // snapshot's.
                                onetomanygetupdatedchatdata(getPollarr()[getPollarr().size - 1].getDate())

                                if (getLockarr().size > 0) {
                                    getLockarr()[getLockarr().size - 1].getMessage()
                                }
                            })
                        } catch (e: Exception) {
                            Toast.makeText(this@LiveStreamingYoutube, "null pointer exception", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            }
            // Single read: this listener fires once and does not deliver later messages.
            mFirebaseDatabaseReferenceone2many!!.addListenerForSingleValueEvent(onetomanyvalueEventListener!!)
            mFirebaseDatabaseReferenceone2many!!.limitToLast(100)
        } else {
            // Mirrors the public branch on this user's one-to-one node but calls
            // getupdatedchatdata instead.
            valueEventListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.value == null) {
                        setCheckstatus("1")
                        // An empty private thread starts the update fetch from the device clock
                        // rather than the server time used in the public branch.
                        getupdatedchatdata(System.currentTimeMillis())
                    } else {
                        try {
                            AsyncTask.execute(Runnable {
                                val childDataSnapshot = dataSnapshot.children.iterator()
                                while (childDataSnapshot.hasNext()) {
                                    val snapshot = childDataSnapshot.next()
                                    val data = snapshot.getValue(chatPojo::class.java)!!
                                    if (!("poll".equals(data.getType(), ignoreCase = true) || "is_chat_locked".equals(data.getType(), ignoreCase = true))) {
                                        addOrUpdateItem(data)
                                        getPollarr().add(data)
                                        keyset.add(snapshot.key!!)
                                    } else {
                                        if ("is_chat_locked".equals(data.getType(), ignoreCase = true)) {
                                            getLockarr().add(data)
                                        }
                                        getPollarr().add(data)
                                    }
                                    runOnUiThread(Runnable {
                                        if (!isUserScrolled()) {
                                            getChatAdapter()?.notifyDataSetChanged()
                                            getChatAdapterNextToppers()?.notifyDataSetChanged()
                                        }
                                    })
                                }

                                runOnUiThread(Runnable {
                                    if (!isUserScrolled()) {
                                        recyclerChat!!.smoothScrollToPosition(getArrChat().size)
                                    }
                                })

                                setCheckstatus("1")
                                getupdatedchatdata(getPollarr()[getPollarr().size - 1].getDate())

                                if (getLockarr().size > 0) {
                                    getLockarr()[getLockarr().size - 1].getMessage()
                                }
                            })
                        } catch (e: Exception) {
                            Toast.makeText(this@LiveStreamingYoutube, resources.getString(R.string.null_pointer_exception), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            }
            // One-time read of the private thread, as in the public branch.
            mFirebaseDatabaseReferenceone2one!!.addListenerForSingleValueEvent(valueEventListener!!)
            mFirebaseDatabaseReferenceone2one!!.limitToLast(100)
        }
        setSendListener()
        arrChat.clear()
        // The menu is loaded from stored theme settings only when not already set. If no settings
        // row exists, leftMenu stays null and the adapter receives null.
        if (leftMenu == null) {
            utkashRoom = UtkashRoom.getAppDatabase(this@LiveStreamingYoutube)
            if (utkashRoom!!.getthemeSettingdao().is_setting_exit()) {
                val settings: ThemeSettings = utkashRoom!!.getthemeSettingdao().data()
                // The left menu is kept in settings as a JSON string and parsed with Gson.
                val left_menu = Gson().fromJson(settings.getLeft_menu(), LeftMenu::class.java)
                leftMenu = left_menu
            }
        }
        // The layout manager is created and attached here, after the listeners are registered.
        llm = LinearLayoutManager(this)
        llm!!.setAutoMeasureEnabled(false)
        recyclerChat!!.setLayoutManager(llm)

        // Exactly one of the two chat adapters is created, so the other stays null, which is why
        // the refresh code calls both through safe calls.
        if ("4".equals(islive, ignoreCase = true)) {
            chatAdapterNextToppers = ChatAdapterNextToppers(this, "", arrChat, leftMenu)
            recyclerChat!!.setAdapter(chatAdapterNextToppers)
        } else {
            chatAdapter = ChatAdapter(this, "", arrChat, leftMenu)
            recyclerChat!!.setAdapter(chatAdapter)
        }
    }


}
