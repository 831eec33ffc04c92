/*
 * Handles server responses and Firebase updates for a video screen. SuccessCallBack picks a branch
 * by the endpoint string. The metadata branch fills the bookmark, index, PDF and poll lists, sets
 * operator and chat permissions, and chooses Firebase or server chat. It also sets the visible
 * panels through isvisiblelayouts. Other branches add or delete bookmarks, read the stream link,
 * and store a newly created poll. completeclass watches a Firebase node and closes the activity
 * when offline_status reaches 0; fields such as pos, islive and isaudio must be set before the
 * matching response arrives, because the branches read them directly.
 */
package com.selriren.android.player

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.PlayerPojo.Addindex
import com.selriren.android.Model.PlayerPojo.LiveChat
import com.selriren.android.Model.PlayerPojo.Metadata
import com.selriren.android.Model.PlayerPojo.Pdf
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.PlayerPojo.VideoTimeFramePojo
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.home.Constants
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import java.net.URL
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the callback interfaces of the network layer, the upload helper, the PDF viewer and
 * the image cropper, so each of them can report back to this activity.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener,
    AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper,
    NetworkCall.MyNetworkCallBack {
    /**
     * Hidden when the content is audio, or when recorded video has vod_chat switched off.
     */
    private var linearLayout: LinearLayout? = null
    /**
     * Filled from the on_request_meta_source response and also used to build thumbnailurl.
     */
    private var link: String = ""
    private var playerView: PlayerView? = null
    private var thumbnailurl= ""
    /**
     * Video length in whatever unit the server sends; stays 0 when the metadata has no length.
     */
    private var totaltime: Long = 0
    /**
     * Only its emptiness is read here: an empty list gives a 0 PDF flag to isvisiblelayouts and a
     * non-empty list gives 1.
     */
    private val pdf: ArrayList<Pdf> = ArrayList()
    /**
     * pollId, pollKey and pollDelay are overwritten only when a create_poll response has those
     * keys, so a missing key keeps the previous poll's value.
     */
    private var pollId: String = ""
    private var pollKey: String = ""
    private var pollDelay: String? = null
    /**
     * Reversed after loading, so the server's last poll comes first.
     */
    private var pollarraylist: ArrayList<Polldata> = ArrayList()
    private var createPoll: RelativeLayout? = null
    private var enterTimeET: TextView? = null
    /**
     * Set to "1" for operators using Firebase chat; for other Firebase users it takes the video's
     * public_chat value as text.
     */
    private var islocked: String? = null
    private var liveChat: LiveChat? = null
    /**
     * True when the current user id is one of the comma-separated p_chat_user entries.
     */
    private var isOperator: Boolean = false
    private var isPublicChatEnabled: Boolean = false
    private var isFirebaseChat: Boolean = false
    private var videoAdmin: String? = null
    /**
     * After a poll is created, decides whether any list scrolls to the top, and which one.
     */
    private var isUserOnPoll: Boolean = false
    private var recylerViewPollOperator: RecyclerView? = null
    private var Chat_node: String? = null
    private var addPoll: RelativeLayout? = null
    private var bookmarkAdapter: BookmarkAdapter? = null
    private var i: Int = 0
    private var image: Bitmap? = null
    private var isaudio: String? = null
    private var islive: String? = null
    /**
     * Row that delete_video_index removes from bookmarkdata on success, so it must be set before
     * that request is sent.
     */
    private var pos: Int = 0
    private var recyclerChat: RecyclerView? = null
    private val indexdata: MutableList<VideoTimeFramePojo> = ArrayList()
    private val bookmarkdata: MutableList<VideoTimeFramePojo> = ArrayList()
    /**
     * Written back into enterTimeET each time a poll is created, which resets the time field.
     */
    private var defaultTimeDuration: String? = null


    /**
     * Matches apitype against full endpoint URLs; an unknown endpoint, or user_video_view_data,
     * falls through with no effect.
     */
    @Throws(JSONException::class)
    override fun SuccessCallBack(
        jsonstring: JSONObject,
        apitype: String,
        typeApi: String,
        showprogress: Boolean
    ) {
        // The matched string is also passed on to ErrorCallBack in the failure branches.
        when (val currentWservice = apitype) {
            "https://api.streaming.example/index.php/data_model/poll/add_video_index" -> {
                try
                {
                    // status is read as text and compared ignoring case, so a JSON boolean true or
                    // the string "TRUE" both count as success.
                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        // The whole response is parsed into Addindex, and only its data entry is
                        // appended.
                        val addindex = Gson().fromJson(
                            jsonstring.toString(),
                            Addindex::class.java
                        )
                        bookmarkdata.add(addindex.data)
                        // Only the new last row is announced to the adapter, which matches the
                        // append on the line above.
                        bookmarkAdapter!!.notifyItemInserted(bookmarkdata.size - 1)
                        if (playerView!!.player != null) {
                            // In ExoPlayer, playbackState 3 is STATE_READY, so playback resumes
                            // only once the player is ready.
                            if (playerView!!.player!!.playbackState == 3) {
                                playerView!!.player!!.playWhenReady = true
                            }
                        }
                    } else {
                        // auth_code is optional here; when it is absent, an empty string goes to
                        // GetApiData.
                        val strauth_code: String =
                            if (jsonstring.has("auth_code")) jsonstring.getString("auth_code") else ""
                        var message=jsonstring.getString("message")
                       RetrofitResponse.GetApiData(this,strauth_code,message,false)
                    }
                }
                catch (e: Exception) {
                    // Failures are printed and not retried; entries added before the exception
                    // stay in the list.
                    e.printStackTrace()
                }
            }

            "https://api.streaming.example/index.php/data_model/course/create_bookmark" -> {
                // optString gives "" when status is missing, so a missing status counts as
                // failure, and this comparison is case-sensitive.
                if (jsonstring.optString("status") == "true") {
                    Toast.makeText(this,  jsonstring.optString("message"), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    var message=jsonstring.getString("message")
                    ErrorCallBack(message, currentWservice, typeApi)
                    // auth_code is read with getString outside any try here, so a failure response
                    // without it throws JSONException out of this method, as its @Throws allows.
                    RetrofitResponse.GetApiData(this,jsonstring.getString("auth_code"),message,false)

                }
            }
            "https://api.streaming.example/index.php/data_model/poll/get_content_meta" -> {
                try
                {


                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        val metadata =
                            Gson().fromJson(jsonstring.toString(), Metadata::class.java)
                        // Lists are appended, not cleared, so a second metadata response adds its
                        // entries a second time.
                        indexdata.addAll(metadata.data.index)
                        bookmarkdata.addAll(metadata.data.bookmark)
                        pdf.addAll(metadata.data.pdf)
                        pollarraylist.addAll(metadata.data.poll)
                        Collections.reverse(pollarraylist)

                        if (metadata != null) {
                            if (metadata.data != null) {
                                if (metadata.data.live_chat != null) {
                                    liveChat = metadata.data.live_chat
                                    // Firebase chat is used only when is_firebase equals "1", in
                                    // any letter case; a null value means server chat.
                                    isFirebaseChat = metadata.data.live_chat.is_firebase != null && metadata.data.live_chat.is_firebase.equals("1", ignoreCase = true)
                                }
                            }
                        }
                        // The react button is shown only when server chat is in use.
                        showReactButton(!isFirebaseChat)
                        if (!TextUtils.isEmpty(metadata.data.video.p_chat_user)) {
                            videoAdmin=metadata.data.video.p_chat_user
                            // Example: p_chat_user "12,45" with user id "45" gives true; the parts
                            // are not trimmed, so "12, 45" would not match "45".
                            isOperator =
                                    metadata.data.video.p_chat_user.split(",")
                                            .contains(MakeMyExam.getUserId_2())
                        }
                        // Operators always get public chat enabled, whatever the video's
                        // public_chat says.
                        if (isOperator) {
                            if (isFirebaseChat) {
                                islocked = "1"
                            }
                            isPublicChatEnabled = true
                        } else {
                            if (isFirebaseChat) {
                                islocked = metadata.data.video.data.public_chat.toString()
                            }
                            isPublicChatEnabled = metadata.data.video.data.public_chat != null && metadata.data.video.data.public_chat.equals("1", ignoreCase = true)
                        }
                        // islive "4" with isaudio "0" starts polls, the offline_status watcher,
                        // the chosen chat connection and the live chat view.
                        if (islive.equals("4", ignoreCase = true) && isaudio.equals("0", ignoreCase = true)) {
                            var pdflink = ""
                            if (pdf.size == 0) {
                                pdflink = "0"
                            } else pdflink = "1"
                            setpollAdapter()
                            completeclass()

                            if (isFirebaseChat) {

                                fireBaseOperation()
                            } else {
                                connectToServer()
                            }
                            setLiveChat()
                            // The last flag is 0 for Firebase chat and 1 for server chat; the PDF
                            // flag comes from pdflink, so "1" becomes 1.
                            isvisiblelayouts(1, 0, 0, 1, pdflink.toInt(), 0, if (isFirebaseChat) 0 else 1)
                        }
                        // toLong throws NumberFormatException for non-numeric text; the catch
                        // below then hides all seven panels.
                        if (metadata.data.video.video_length != null && !TextUtils.isEmpty(metadata.data.video.video_length)) {
                            totaltime = metadata.data.video.video_length.toLong()


                        }
                        // islive "1" or "5" with video takes the recorded-content path, where the
                        // index flag also depends on indexdata being non-empty.
                        if ((islive.equals("1", ignoreCase = true) || islive.equals("5", ignoreCase = true)) && isaudio.equals("0", ignoreCase = true)) {
                            var pdflink = ""
                            if (pdf.size == 0) {
                                pdflink = "0"
                            } else pdflink = "1"


                            var indexlink = ""
                            if (indexdata.size == 0) {
                                indexlink = "0"
                            } else indexlink = "1"

                            // Polls and chat are set up only when vod_chat equals "1", in any
                            // letter case.
                            if (metadata.data.video.data.vod_chat != null && metadata.data.video.data.vod_chat.equals("1", ignoreCase = true)) {

                                setpollAdapter()
                                if (isFirebaseChat) {

                                    fireBaseOperation()
                                } else {
                                    connectToServer()
                                }
                                setvodchat()
                                isvisiblelayouts(0, indexlink.toInt(), 0, 0, pdflink.toInt(), 1, 0)
                            } else {
                                // Without VOD chat the chat container is hidden, and notes load
                                // only when PDFs exist.
                                linearLayout!!.visibility=(View.GONE)
                                isvisiblelayouts(0, indexlink.toInt(), 0, 0, pdflink.toInt(), 0, 0)
                                if (pdflink.toInt() == 1) {
                                    setNotes()
                                }
                            }
                        }
                        // Runs after the branches above, so audio content always ends with every
                        // panel hidden.
                        if (isaudio.equals("1",ignoreCase = true)) {
                            linearLayout!!.visibility=(View.GONE)
                            isvisiblelayouts(0, 0, 0, 0, 0, 0, 0)

                        }

                    } else {
                        val strauth_code: String = if (jsonstring.has("auth_code")) jsonstring.getString("auth_code") else ""
                        var message=jsonstring.getString("message")
                        RetrofitResponse.GetApiData(this,strauth_code,message,false)



                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception in the metadata handling hides all seven panels.
                    isvisiblelayouts(0, 0, 0, 0, 0, 0, 0)
                }
            }
            "https://api.streaming.example/index.php/data_model/poll/delete_video_index" -> {
                try {
                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        // Removes the row at pos and then redraws the whole list.
                        bookmarkdata.removeAt(pos)
                        bookmarkAdapter!!.notifyDataSetChanged()
                    } else {
                        var message=jsonstring.getString("message")
                        ErrorCallBack(message, currentWservice, typeApi)
                        RetrofitResponse.GetApiData(this,jsonstring.getString("auth_code"),jsonstring.getString("message"),false)
                    }
                } catch (e: Exception) {
                    // failures are ignored here
                }
            }
            "https://api.streaming.example/index.php/data_model/meta_distributer/on_request_meta_source" -> {
                try {
                    if (jsonstring.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        val jsonObject = JSONObject(jsonstring.toString())
                        if(jsonObject.has("data")){
                            val dataObject = jsonObject.getJSONObject("data")
                            link = dataObject.getString("link")
                            // The link is placed as the id in a fixed thumbnail URL pattern.
                            thumbnailurl = "http://img.youtube.com/vi/$link/0.jpg"
                            if(isaudio.equals("1",true)) {
                                // For audio, the thumbnail is downloaded on a separate thread,
                                // because Android forbids network I/O on the main thread; if it
                                // fails, image stays as it was.
                                Thread {
                                    try {
                                        image = BitmapFactory.decodeStream(
                                            URL(thumbnailurl).openConnection().getInputStream()
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }.start()
                            }
                        }
                        else {
                            // A success response without data only shows a toast, and link keeps
                            // its old value.
                            Toast.makeText(this, resources!!.getString(R.string.url_is_not_found), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        var message=jsonstring.getString("message")
                        ErrorCallBack(message, currentWservice, typeApi)
                        RetrofitResponse.GetApiData(this,jsonstring.getString("auth_code"),jsonstring.getString("message"),false)
                    }
                } catch (e: Exception) {
                    // failures are ignored here
                }
            }
            "https://api.streaming.example/index.php/data_model/course/user_video_view_data" -> {
            }
            "https://api.streaming.example/index.php/data_model/poll/create_poll" -> {
                try {
                    // optBoolean is true for a JSON true or the string "true" in any case; a
                    // missing status gives false, and nothing happens.
                    if (jsonstring.optBoolean("status")) {

                        // Resets the poll form: shows createPoll, restores the default time, hides
                        // addPoll and shows the operator list.
                        createPoll!!.visibility= View.VISIBLE
                        enterTimeET!!.text = defaultTimeDuration
                        addPoll!!.visibility=(View.GONE)
                        recylerViewPollOperator!!.visibility=(View.VISIBLE)

                        // Operators scroll the operator poll list; other users scroll the chat
                        // list.
                        if (isUserOnPoll) {
                            if (isOperator) {
                                recylerViewPollOperator?.smoothScrollToPosition(0)
                            } else {
                               recyclerChat?.smoothScrollToPosition(0)
                            }

                        }

                        if (jsonstring.has("data")) {
                            // If data is present but is not an object, optJSONObject returns null,
                            // and the !! throws into the catch below.
                            val dataObject = jsonstring.optJSONObject("data")!!
                            if (dataObject.has("poll_id")) {
                                pollId = dataObject.optString("poll_id")
                            }
                            if (dataObject.has("poll_key")) {
                                pollKey = dataObject.optString("poll_key")
                            }
                            if (dataObject.has("delay")) {
                                pollDelay = dataObject.optString("delay")
                            }

                            // Receives the ids stored just above together with the full response.
                            createPollDataWithId(pollKey, pollId, jsonstring)
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }

    }



    /**
     * Set by completeclass and kept as fields once it has run.
     */
    var rootRefcompleteclass: DatabaseReference? = null
    var childEventListenercompleteclass: ChildEventListener? = null

    /**
     * Chat_node must be set first; a null value is joined into the path as the text "null".
     */
    fun completeclass() {
        rootRefcompleteclass =
            FirebaseDatabase.getInstance("https://YOUR-PROJECT-ID-default-rtdb.firebaseio.com/")
                .getReference()
                .child("695/chat_master/" + Chat_node + "/completevideo/")
        // Added and changed events share the same check, so offline_status ends the screen whether
        // it is first seen as 0 or later changes to 0.
        childEventListenercompleteclass = object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                try {
                    if (dataSnapshot.key.equals("offline_status", ignoreCase = true)) {
                        // Firebase returns whole numbers as Long; any other type throws
                        // ClassCastException, which the catch logs. Example: 0 finishes the
                        // activity, and 1 does nothing.
                        val completevideo = dataSnapshot.getValue() as Long?
                        if (completevideo != null && completevideo == 0L) {
                                // Three global flags in Constants are set before finish() closes
                                // the activity.
                                Constants.REFRESHPAGE = "true"
                            Constants.REFRESHPAGENEW = "true"
                            Constants.revison_set = true
                            finish()

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same logic as onChildAdded, for a value that changes while the listener is attached.
            override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
                try {
                    if (dataSnapshot.key.equals("offline_status", ignoreCase = true)) {
                        val completevideo = dataSnapshot.getValue() as Long?
                        if (completevideo != null && completevideo == 0L) {
                                Constants.REFRESHPAGE = "true"
                            Constants.REFRESHPAGENEW = "true"
                            Constants.revison_set = true
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Removal, move and cancel events are ignored.
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
            override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {}
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        // Firebase calls onChildAdded for children that already exist, so an offline_status
        // already at 0 closes the activity straight away.
        rootRefcompleteclass!!.addChildEventListener(childEventListenercompleteclass!!)
    }






    /**
     * The check runs only when islive is null, empty or not "4"; it then reads is_exo_player from
     * shared preferences, and the matching branch holds no statements.
     */
    public fun callPauseWebview ( ) {
        if (islive == null || TextUtils.isEmpty(islive) || !this.islive.equals("4", ignoreCase = true)) {
            if (SharedPreference.getInstance().getString("is_exo_player")
                    .equals("1", ignoreCase = true)
            ) {

            }
        }
    }







}
