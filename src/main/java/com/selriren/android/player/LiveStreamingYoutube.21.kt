/*
 * Screen for a live stream that keeps a chat list and poll results in step with a Firebase
 * Realtime Database. arrChat holds the chat messages and keyset holds their database keys at the
 * same positions. The pin, unpin and delete methods use a position to find the database key, write
 * the change to the database, then update the local list and refresh whichever chat adapters
 * exist. getServeyData reads a poll's attempt counts once, turns them into percentages and passes
 * them to the poll adapters. When isFirebaseChat is false, getServeyData hands the poll key to
 * sendWSMessage instead.
 */
package com.selriren.android.player

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * Implements several callback interfaces so that network, upload, PDF, image-cropper and
 * async-task listeners can all report back to this activity.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener,
    OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack{


    private var adapter: Adapter_recycleveiw_vedio? = null
    private var i = 0
    private var linearLayout: LinearLayout? = null
    /**
     * Chooses which reference setpin and setunPin write to: mFirebaseDatabaseReferenceone2many
     * when true, mFirebaseDatabaseReferenceone2one when false.
     */
    private var isPublicChatEnabled = false
    /**
     * Must stay index-aligned with keyset, because keyset[pos] is taken as the database key of
     * arrChat[pos].
     */
    private var arrChat: ArrayList<chatPojo?> = ArrayList()
    /**
     * Inserted into the poll path in getServeyData, so it must be set before a poll is read.
     */
    private var Chat_node: String? = null
    private val keyset: MutableList<String?> = ArrayList()
    /**
     * Decides whether getServeyData reads poll counts from Firebase or passes the poll key to
     * sendWSMessage.
     */
    private var isFirebaseChat = false


    private var mFirebaseDatabaseReferenceone2one: DatabaseReference? = null
    private var mFirebaseDatabaseReferenceone2many: DatabaseReference? = null
    private var mFirebaseDatabaseReferencepolldata: DatabaseReference? = null
    private var pollAdapter: PollAdapter? = null

    /**
     * Rebuilt from scratch by setUpPinChat each time; it is not kept up to date between calls.
     */
    private var pinchatList: ArrayList<chatPojo?> = ArrayList()
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var pinChat: TextView? = null
    var pollAdapterOperator: PollAdapterOperator? = null


    /**
     * Counts are Floats so the percentage division keeps its fraction; they are fields, so a key
     * absent from a later snapshot keeps the value from the previous read.
     */
    var attempt_2_count = 0f
    var attempt_3_count = 0f
    var attempt_4_count = 0f

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>

    // Loads the attempt counts of a poll and hands the percentages to the poll adapters.
    fun getServeyData(polldata: Polldata) {
        val servaydata = HashMap<String, Float>()
        if (isFirebaseChat) {
            mFirebaseDatabaseReferencepolldata = null
            // Points at this poll's node, identified by rendomkey, under the Poll child of the
            // current Chat_node.
            mFirebaseDatabaseReferencepolldata = FirebaseDatabase.getInstance("https://sample-project-default-rtdb.example/")
                .reference.child("695/chat_master/" + Chat_node + "/Poll/" + polldata.rendomkey)
            // A single-value listener reads the counts once; later votes do not refresh the
            // results unless this method is called again.
            mFirebaseDatabaseReferencepolldata!!.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        // A missing poll node gives a null value, and then no result is sent to
                        // either adapter.
                        if (dataSnapshot.value != null) {
                            for (snapshot in dataSnapshot.children) {
                                val key = snapshot.key
                                // Keys are matched ignoring case and any other child is skipped; a
                                // value that is not numeric makes toFloat throw, which ends the
                                // whole callback at the catch below.
                                if (key.equals("attempt_1", ignoreCase = true)) {
                                    attempt_1_count = snapshot.value.toString().toFloat()
                                }
                                if (key.equals("attempt_2", ignoreCase = true)) {
                                    attempt_2_count = snapshot.value.toString().toFloat()
                                }
                                if (key.equals("attempt_3", ignoreCase = true)) {
                                    attempt_3_count = snapshot.value.toString().toFloat()
                                }
                                if (key.equals("attempt_4", ignoreCase = true)) {
                                    attempt_4_count = snapshot.value.toString().toFloat()
                                }
                            }
                            total = attempt_1_count + attempt_2_count + attempt_3_count + attempt_4_count
                            servaydata["total"] = total
                            // Checking the count for zero avoids 0/0 when nobody has voted, so
                            // every share becomes 0 instead of NaN. With counts 3, 1, 0, 0 the
                            // total is 4, so perA is 75, perB is 25, and perC and perD are 0.
                            if (attempt_1_count != 0f) {
                                servaydata["perA"] = attempt_1_count / total * 100
                            } else {
                                servaydata["perA"] = 0f
                            }
                            if (attempt_2_count != 0f) {
                                servaydata["perB"] = attempt_2_count / total * 100
                            } else {
                                servaydata["perB"] = 0f
                            }
                            if (attempt_3_count != 0f) {
                                servaydata["perC"] = attempt_3_count / total * 100
                            } else {
                                servaydata["perC"] = 0f
                            }
                            if (attempt_4_count != 0f) {
                                servaydata["perD"] = attempt_4_count / total * 100
                            } else {
                                servaydata["perD"] = 0f
                            }
                            // Both adapters get the same map, so the regular and operator poll
                            // views show the same figures.
                            if (pollAdapter != null) {
                                pollAdapter!!.SetServeyresult(polldata, servaydata)
                            }
                            if (pollAdapterOperator != null) {
                                pollAdapterOperator!!.SetServeyresult(polldata, servaydata)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
        } else {
            // No counts are worked out here; only the poll key is passed on through sendWSMessage.
            sendWSMessage(resultPollDataStr(polldata.rendomkey))
        }
    }

    /**
     * Marks the message at pos as pinned. The database write is sent without waiting for it to
     * finish, and chatPojo.pin is changed right away. If the chosen reference is null, nothing
     * happens. A pos outside keyset throws, which is caught before anything local changes.
     */
    fun setpin(chatPojo: chatPojo, pos: Int) {
        if (isPublicChatEnabled) {
            if (mFirebaseDatabaseReferenceone2many != null) {
                try {
                    // keyset[pos] must not be null, or the !! throws and the catch leaves the
                    // local state unchanged.
                    mFirebaseDatabaseReferenceone2many!!.child(keyset[pos]!!).child("pin").setValue("1")
                    chatPojo.pin = "1"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (mFirebaseDatabaseReferenceone2one != null) {
                try {
                    mFirebaseDatabaseReferenceone2one!!.child(keyset[pos]!!).child("pin").setValue("1")
                    chatPojo.pin = "1"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Mirror of setpin that writes "0", using the same choice of reference and the same order of
     * steps.
     */
    fun setunPin(chatPojo: chatPojo, pos: Int) {
        if (isPublicChatEnabled) {
            if (mFirebaseDatabaseReferenceone2many != null) {
                try {
                    mFirebaseDatabaseReferenceone2many!!.child(keyset[pos]!!).child("pin").setValue("0")
                    chatPojo.pin = "0"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (mFirebaseDatabaseReferenceone2one != null) {
                try {
                    mFirebaseDatabaseReferenceone2one!!.child(keyset[pos]!!).child("pin").setValue("0")
                    chatPojo.pin = "0"
                    if (chatAdapter != null) {
                        chatAdapter!!.notifyItemChanged(pos)
                    }
                    if (chatAdapterNextToppers != null) {
                        chatAdapterNextToppers!!.notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Shows only the pinned messages of the current user and highlights the pin tab.
    private fun setUpPinChat() {
        // Clearing first stops repeated calls from adding the same messages twice.
        pinchatList.clear()
        for (i in 0 until arrChat.size) {
            // Entries of arrChat must be non-null because of !!. A null pin or id leaves the
            // message out, and both comparisons ignore case.
            if (arrChat[i]!!.pin != null && arrChat[i]!!.pin.equals("1", ignoreCase = true)
                && arrChat[i]!!.id != null && arrChat[i]!!.id.equals(MakeMyExam.userId, ignoreCase = true)
            ) {
                pinchatList.add(arrChat[i])
            }
        }
        // linearLayout is hidden while only pinned messages are shown.
        linearLayout!!.visibility = View.GONE
        if (chatAdapter != null) {
            chatAdapter!!.upDateData(pinchatList)
        }
        if (chatAdapterNextToppers != null) {
            chatAdapterNextToppers!!.upDateData(pinchatList)
        }
        // The pin tab is styled after disableAll so that its highlight is the last one applied.
        disableAll()
        pinChat!!.background = ContextCompat.getDrawable(this, R.drawable.clickcurveback)
        pinChat!!.setTextColor(resources.getColor(android.R.color.black))
    }

    /**
     * Always deletes through mFirebaseDatabaseReferenceone2one, whatever isPublicChatEnabled says.
     * If that reference is null, nothing is removed.
     */
    fun deleteChat(position: Int) {
        if (mFirebaseDatabaseReferenceone2one != null) {
            try {
                // The key is read before the local lists change, because removing the entries
                // shifts every later position down by one.
                mFirebaseDatabaseReferenceone2one!!.child(keyset[position]!!).removeValue()
                // keyset and arrChat lose the same index together, which keeps them aligned for
                // later pin and delete calls.
                keyset.removeAt(position)
                arrChat.removeAt(position)
                if (chatAdapter != null) {
                    // A full refresh is used because every item after the removed position has
                    // moved.
                    chatAdapter!!.notifyDataSetChanged()
                }
                if (chatAdapterNextToppers != null) {
                    chatAdapterNextToppers!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
