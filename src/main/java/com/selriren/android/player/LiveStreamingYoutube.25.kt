/*
 * Runs the doubt feature of a live-stream Activity: it sends JSON requests to a poll server and
 * shows or hides doubt controls based on the reply. manageDoubtAPI posts the request and hands the
 * raw reply string to handleDoubtData, which acts on the request type. GET_DOUBT fills the list
 * through setDoubtsData. SUBMIT_DOUBT and MANAGE_DOUBT change isShowSubmit or doubtPublishStatus,
 * then call handlePublishSubmitButton, which ends by calling handlePublishUnPublishButton. Those
 * two fields, together with isOperator, decide every visibility change, so update them before the
 * UI methods run. The doubt views must already be bound, because most of them are dereferenced
 * with !!.
 */
package com.selriren.android.player

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.Model.PlayerPojo.DoubtItemData
import com.selriren.android.Model.PlayerPojo.DoubtResponse
import com.selriren.android.Model.PlayerPojo.LiveChat
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.MakeMyExamForPoll
import com.selriren.android.Utils.Network.APIInterface
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Doubt handling for the live stream screen: fetching, submitting and publishing doubts,
// and updating the doubt-related views to match the publish state.
class LiveStreamingYoutube() : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    private var linearLayout: LinearLayout? = null
    private var addBookmark: TextView? = null

    private var chatMainRl: RelativeLayout? = null
    private var goToCurrentRl: RelativeLayout? = null
    private var recyclerChat: RecyclerView? = null
    private var chatAdapter: ChatAdapter? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    private var isUserOnPoll = false
    /**
     * When true, publish and refresh controls are always shown and the doubt list is shown
     * whatever the publish state is.
     */
    private var isOperator = false
    private var unpublishtxt: TextView? = null
    private var doubtVideoAdapter: DoubtVideoAdapter? = null
    private var isUserOnDoubt = false
    /**
     * Controls the submit button and, for non-operators in the published state, the doubt input
     * container. Nothing shown here sets it back to true.
     */
    private var isShowSubmit = false

    private var createPollNestedScrollView: NestedScrollView? = null

    private var forDoubtll: LinearLayout? = null
    private var publishDoubts: RelativeLayout? = null

    private var submitDoubts: RelativeLayout? = null

    private var publishTxt: TextView? = null

    private var refressDoubtRl: RelativeLayout? = null

    /**
     * Set to "7" whenever the doubt list is rendered.
     */
    private var isclicked = ""
    /**
     * Expected to be "publishDoubt", "unPublishDoubt" or "publishCompletedDoubt". Null or any
     * other value is treated like the unpublished state for non-operators.
     */
    private var doubtPublishStatus: String? = null
    private var rl_pdf_data: RelativeLayout? = null

    /**
     * Its pollSocketUrl is the base URL for every doubt request, so an empty value stops
     * manageDoubtAPI before any call is made.
     */
    private var liveChat: LiveChat? = null
    private var state: String? = null
    private var i = 0


    /**
     * Sent as the video_id of the GET_DOUBT request.
     */
    private var video_id: String? = null
    /**
     * type must be "GET_DOUBT", "SUBMIT_DOUBT" or "MANAGE_DOUBT", and handleDoubtData reuses it to
     * choose how to read the reply. The progress dialog shown below is dismissed on every path:
     * success, failure and a thrown exception.
     */
    fun manageDoubtAPI(postData: String, type: String) {
        if (TextUtils.isEmpty(liveChat?.pollSocketUrl) == true) {
            showMessage("Base URL not found")
            return
        }
        if (!Helper.isNetworkConnected(this)) {
            showMessage(resources.getString(R.string.Retry_with_Internet_connection))
            return
        }
        try {
            Helper.showProgressDialog(this)
            // If no Retrofit instance is returned, the !! throws, and the outer catch dismisses
            // the dialog and shows the error.
            val apii: APIInterface = MakeMyExamForPoll.getRetrofitInstance(liveChat?.pollSocketUrl)!!.create(APIInterface::class.java)
            // Unknown types fall back to fetching the doubt list
            var call: Call<String>? = apii.getDoubts(postData)
            when (type) {
                "GET_DOUBT" -> {
                    call = apii.getDoubts(postData)
                }
                "SUBMIT_DOUBT" -> {
                    call = apii.submitDoubts(postData)
                }
                "MANAGE_DOUBT" -> {
                    call = apii.publishDoubts(postData)
                }
            }
            call?.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Helper.dismissProgressDialog()
                    try {
                        // Retrofit leaves body() null for non-2xx responses, so server errors end
                        // up as "no data found" here instead of in onFailure.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
                            handleDoubtData(response.body().toString(), type)
                        } else {
                            showMessage(getString(R.string.no_data_found))
                        }
                    } catch (e: java.lang.Exception) {
                        showMessage(e.message.toString())
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Helper.dismissProgressDialog()
                    showMessage(t.message.toString())
                }
            })
        } catch (e: java.lang.Exception) {
            Helper.dismissProgressDialog()
            showMessage(e.message.toString())
        }
    }

    private fun handleDoubtData(messages: String, type: String) {
        runOnUiThread {
            Log.i("Doubt", "onMessage $messages")
            // Starts from the current state, so a reply without a "type" field leaves the publish
            // state unchanged.
            var doubtStatus = doubtPublishStatus
            // Fallback text, used when the reply has no non-empty "message" field.
            var msg = "Something went wrong,Try again"
            try {
                val resObj = JSONObject(messages)

                if (resObj.has("message") && !TextUtils.isEmpty(resObj.optString("message"))) {
                    msg = resObj.optString("message")
                }
                // The response "type" carries the new publish state of the doubts
                if (resObj.has("type") && !TextUtils.isEmpty(resObj.optString("type"))) {
                    doubtStatus = resObj.optString("type")
                }

                if (!TextUtils.isEmpty(type)) {
                    if (type == "SUBMIT_DOUBT") {
                        try {
                            // Submission is treated as done whatever the reply says: the submit
                            // button is hidden, and the server message is then shown.
                            isShowSubmit = false
                            handlePublishSubmitButton()
                            showMessage(msg)
                        } catch (e: java.lang.Exception) {
                            showMessage(e.message.toString())
                        }
                    } else if (type == "GET_DOUBT") {
                        try {
                            // A non-empty state from the server replaces the local publish state
                            // before rendering. A null data list renders nothing and shows no
                            // message, while an empty list reaches the "No doubt found" branch.
                            val doubtResponse: DoubtResponse = Gson().fromJson(messages, DoubtResponse::class.java)
                            val list = doubtResponse.data
                            if (!TextUtils.isEmpty(doubtResponse.state)) {
                                doubtPublishStatus = doubtResponse.state
                            }
                            if (list != null) {
                                setDoubtsData(list)
                            }
                        } catch (e: java.lang.Exception) {
                            showMessage(e.message.toString())
                        }
                    } else if (type == "MANAGE_DOUBT") {
                        try {
                            // Only the three known states are accepted. For example, a reply with
                            // type "error" keeps the old state, yet the buttons are still
                            // refreshed and the reply message is not shown.
                            if (doubtStatus == "publishDoubt" || doubtStatus == "unPublishDoubt" || doubtStatus == "publishCompletedDoubt") {
                                doubtPublishStatus = doubtStatus
                            }
                            handlePublishSubmitButton()

                        } catch (e: java.lang.Exception) {
                            showMessage(e.message.toString())
                        }
                    } else {
                        showMessage(msg)
                    }

                } else {
                    showMessage(msg)
                }
            } catch (e: java.lang.Exception) {
                showMessage(e.message.toString())
            }
        }

    }


    /**
     * Asks for the doubt list of the current user and video; the reply is rendered through
     * handleDoubtData and setDoubtsData.
     */
    private fun getAndUpdateDoubtList() {
        val postData = EncryptionData()
        postData.user_id = MakeMyExam.getUserId_2()
        postData.video_id = video_id
        val request = Gson().toJson(postData)
        manageDoubtAPI(request, "GET_DOUBT")
    }

    /**
     * Switches the chat area to doubt mode and rebuilds the list adapter. Who sees the list
     * depends on the publish state and isOperator.
     */
    private fun setDoubtsData(doubtItemList: List<DoubtItemData?>?) {
        if (!doubtItemList.isNullOrEmpty()) {
            // Keeps only the doubts this user has up-voted. For example, items marked "1", "0",
            // "0" give a list of one, which turns off isShowSubmit before the adapter is built.
            val upVoteList: MutableList<DoubtItemData?> = if (doubtItemList.any { it?.is_upVoted == "1" }) {
                doubtItemList.filter { it?.is_upVoted == "1" }.map { it }.toMutableList()
            } else {
                mutableListOf()
            }
            // A user who already up-voted a doubt cannot submit again
            if (!upVoteList.isNullOrEmpty()) {
                isShowSubmit = false
            }


            manageButtonUI(false, false, false, false, false, false, true)
            handlePublishSubmitButton()
            // Marks the user as being in doubt mode rather than poll mode.
            isUserOnPoll = false
            isUserOnDoubt = true

            isclicked = "7"
            disableAll()
            // Pauses any audio the chat adapters are playing before the list is swapped out.
            if (chatAdapter != null) {
                chatAdapter!!.pauseAudio()
            }
            if (chatAdapterNextToppers != null) {
                chatAdapterNextToppers!!.pauseAudio()
            }
            // Stops music only on the adapter type currently attached. Note that the check looks
            // at recyclerChat's adapter while the call uses the field.
            if (recyclerChat!!.adapter != null && recyclerChat!!.adapter is ChatAdapter) {
                chatAdapter!!.stopMusic()
            }
            if (recyclerChat!!.adapter != null && recyclerChat!!.adapter is ChatAdapterNextToppers) {
                chatAdapterNextToppers!!.stopMusic()
            }
            // equals on a null status returns false, so a non-operator with no known state takes
            // the else branch.
            if (doubtPublishStatus.equals("publishDoubt") || doubtPublishStatus.equals("publishCompletedDoubt") || isOperator) {
                recyclerChat!!.visibility = View.VISIBLE
                goToCurrentRl!!.visibility = View.GONE
                linearLayout!!.visibility = View.GONE
                addBookmark!!.visibility = View.GONE
                rl_pdf_data!!.visibility = View.GONE
                chatMainRl!!.visibility = View.VISIBLE
                createPollNestedScrollView!!.visibility = View.GONE
                // A new layout manager and adapter are made on every call. The adapter gets the
                // current status, isOperator and isShowSubmit as values, so later changes to them
                // only show after another render.
                recyclerChat!!.layoutManager = LinearLayoutManager(this)
                doubtVideoAdapter = DoubtVideoAdapter(this, doubtItemList, doubtPublishStatus, isOperator, isShowSubmit)
                recyclerChat!!.adapter = doubtVideoAdapter
            } else {
                // Non-operators see the chat container with the list hidden while doubts are
                // unpublished.
                recyclerChat!!.visibility = View.GONE
                goToCurrentRl!!.visibility = View.GONE
                linearLayout!!.visibility = View.GONE
                addBookmark!!.visibility = View.GONE
                rl_pdf_data!!.visibility = View.GONE
                chatMainRl!!.visibility = View.VISIBLE
                createPollNestedScrollView!!.visibility = View.GONE
            }

        } else {
            showMessage("No doubt found")
        }
    }

    /**
     * Sets the visibility of the doubt controls from isOperator, doubtPublishStatus and
     * isShowSubmit, then refreshes the publish label. It posts to the UI thread, so it is safe to
     * call from network callbacks.
     */
    fun handlePublishSubmitButton() {
        runOnUiThread {
            // Operators always see the container, publish and refresh controls, and never the
            // unpublished notice. Only the submit button depends on isShowSubmit.
            if (isOperator) {
                unpublishtxt!!.visibility = View.GONE
                forDoubtll!!.visibility = View.VISIBLE
                publishDoubts!!.visibility = View.VISIBLE
                refressDoubtRl!!.visibility = View.VISIBLE
                submitDoubts!!.visibility = if (isShowSubmit) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                when (doubtPublishStatus) {
                    "publishDoubt" -> {
                        refressDoubtRl!!.visibility = View.GONE
                        unpublishtxt!!.visibility = View.GONE
                        // In the published state, the input container and submit button appear
                        // together, and only while submitting is still allowed.
                        forDoubtll!!.visibility = if (isShowSubmit) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = if (isShowSubmit) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }

                    "unPublishDoubt" -> {
                        unpublishtxt!!.visibility = View.VISIBLE
                        forDoubtll!!.visibility = View.GONE
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = View.GONE
                        refressDoubtRl!!.visibility = View.GONE
                    }

                    "publishCompletedDoubt" -> {
                        unpublishtxt!!.visibility = View.GONE
                        forDoubtll!!.visibility = View.GONE
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = View.GONE
                        refressDoubtRl!!.visibility = View.GONE
                    }

                    else -> {
                        unpublishtxt!!.visibility = View.VISIBLE
                        forDoubtll!!.visibility = View.GONE
                        publishDoubts!!.visibility = View.GONE
                        submitDoubts!!.visibility = View.GONE
                        refressDoubtRl!!.visibility = View.GONE
                    }
                }
            }
            // Runs last so the label always matches the state used for the visibility choices
            // above.
            handlePublishUnPublishButton()
        }
    }

    /**
     * Sets the publish toggle label: "unPublishDoubt" text while published, "completed" once
     * finished, and "publishDoubt" text for every other state, including null. publishTxt is
     * null-checked here, unlike the views in handlePublishSubmitButton.
     */
    fun handlePublishUnPublishButton() {
        runOnUiThread {
            if (doubtPublishStatus == "publishDoubt") {
                if (publishTxt != null) {
                    publishTxt!!.text = getString(R.string.unPublishDoubt)
                }
            } else if (doubtPublishStatus == "publishCompletedDoubt") {
                if (publishTxt != null) {
                    publishTxt!!.text = getString(R.string.completed)
                }
            } else {
                if (publishTxt != null) {
                    publishTxt!!.text = getString(R.string.publishDoubt)
                }
            }
        }

    }

}
