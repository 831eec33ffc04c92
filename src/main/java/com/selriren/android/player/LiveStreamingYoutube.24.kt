/*
 * Live polls for a video stream: building poll requests, sending them over HTTP and showing the
 * replies. The JSON builders (create, update, result, leaderboard) produce strings that go through
 * sendWSMessage into managePollAPI, which posts them to liveChat's pollSocketUrl. Every reply
 * except a create acknowledgement goes to handlePollData, which picks a handler by the "type"
 * field. Handlers write to the shared poll list, adapters and vote counters, so they run on the
 * main thread. liveChat, video_id, optionList and the poll views must be set before any request is
 * built or a reply is handled.
 */
package com.selriren.android.player

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.Model.AddOptionModel
import com.selriren.android.Model.PlayerPojo.LeaderboardResponse
import com.selriren.android.Model.PlayerPojo.LiveChat
import com.selriren.android.Model.PlayerPojo.PollResponse
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.MakeMyExamForPoll
import com.selriren.android.Utils.Network.APIInterface
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

// Live poll handling of the LiveStreamingYoutube activity: routing incoming poll messages,
// creating, updating, fetching and showing poll results and leaderboards, building the JSON
// payloads, and sending poll requests.
// Members used here but declared in other parts of this class:
//   fun getRootView(): View
//   fun getAttemptedAnswer(ansValue: String): String
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
    private var rootView: View? = null

    private var recyclerChat: RecyclerView? = null
    private var isOperator = false

    private var video_id: String? = null
    private var createPoll: RelativeLayout? = null
    private var addPoll: RelativeLayout? = null
    private var enterQuestionET: EditText? = null
    private var enterDelayET: EditText? = null
    private var enterTimeET: TextView? = null
    private var recylerViewPollOperator: RecyclerView? = null
    /**
     * Options typed by the operator. createPollDataStr reads the first two entries without
     * checking, so it needs at least two; entries past the sixth are ignored.
     */
    private var optionList: ArrayList<AddOptionModel>? = null
    private var i = 0
    /**
     * pollValidity, pollAnswer and pollOption1..6 keep what createPollDataStr last sent; fields
     * for options a smaller poll doesn't use keep their earlier values.
     */
    private var pollValidity: String? = null
    private var pollAnswer: String? = null
    private var pollOption1: String? = null
    private var pollOption2: String? = null
    private var pollOption3: String? = null
    private var pollOption4: String? = null
    private var pollOption5: String? = null
    private var pollOption6: String? = null
    var pollAdapter: PollAdapter? = null
    var pollAdapterOperator: PollAdapterOperator? = null
    /**
     * Polls shown by both adapters, newest first: handleCreatePoll inserts at index 0.
     */
    private var pollarraylist: ArrayList<Polldata>? = null


    /**
     * When true, a newly added poll scrolls its list to the top.
     */
    private var isUserOnPoll = false

    /**
     * Vote counts from the last GET_POLL reply and their sum, written by handlePollResult.
     */
    private var total = 0f
    private var attempt_1_count = 0f
    private var attempt_2_count = 0f
    private var attempt_3_count = 0f
    private var attempt_4_count = 0f
    private var course_id: String? = null
    private var liveChat: LiveChat? = null

    /**
     * Put back into the time field after a poll is added, so the next poll starts with this
     * duration.
     */
    private var defaultTimeDuration: String? = null
    internal fun showMessage(message: String) {
        runOnUiThread {
            // Empty messages show nothing. Any text containing "failed to connect"
            // (case-sensitive) is replaced by a fixed message.
            if (!TextUtils.isEmpty(message))
                Toast.makeText(this, if (message.contains("failed to connect", false)) "Failed to connect with server" else message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles one JSON reply on the UI thread. A reply with no "type" shows its "message", or a
     * generic error if that is also missing. Unknown types are handled the same way. Bad JSON is
     * only logged.
     */
    private fun handlePollData(messages: String){
        runOnUiThread {
            Log.i("Websocket", "onMessage $messages")
            try {
                val jsonObject = JSONObject(messages)
                val type = if (jsonObject.has("type")) jsonObject.optString("type") else ""
                val errorMessage = if (jsonObject.has("message")) jsonObject.optString("message") else "Something went wrong,Try again"

                if (!TextUtils.isEmpty(type)) {
                    when (type) {
                        "GET_POLL" -> {
                            handlePollResult(messages)
                        }
                        "GET_LEADERBOARD" -> {
                            handleLeaderBoardResult(messages)
                        }
                        "UPDATE_POLL" -> {
                            // An update reply carries no poll data, so only its message is shown.
                            handleSubmitPoll(errorMessage)
                        }
                        "CREATE_POLL" -> {
                            try {
                                // Only the poll inside data.message is passed on; a reply without
                                // it adds nothing.
                                Gson().fromJson(messages, PollResponse::class.java).data.message?.let { handleCreatePoll(it) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        else -> showMessage(errorMessage)
                    }
                }else{
                    showMessage(errorMessage)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds a poll for the current video to the list. Polls whose videoId differs from video_id are
     * dropped.
     */
    private fun handleCreatePoll(polldata: Polldata?){
        try {
            Helper.closeKeyboard(this@LiveStreamingYoutube)
            if (polldata!=null && polldata.videoId == video_id) {
                // The operator adds at once. For other users the delay is validTill minus the
                // current time in seconds, minus validity. For example, validTill = now + 70 and
                // validity = 60 give a 10 s delay. The ms round trip only converts seconds back to
                // seconds.
                val timeTaken = if (isOperator) 0L else TimeUnit.MILLISECONDS.toSeconds((polldata.validTill.toLong() - System.currentTimeMillis() / 1000) * 1000) - polldata.validity.toLong()
                Handler(Looper.getMainLooper()).postDelayed({
                    // Marked unanswered with "0", the same value createPollDataStr sends as
                    // my_answer.
                    polldata.myAnswer = "0"
                    pollarraylist!!.add(0, polldata)
                    runOnUiThread {
                        if (pollAdapter != null)
                            pollAdapter!!.notifyDataSetChanged()
                        if (pollAdapterOperator != null)
                            pollAdapterOperator!!.notifyDataSetChanged()
                        // Resets the operator form: the create button shows again, the add form
                        // hides and the time goes back to defaultTimeDuration.
                        createPoll!!.visibility = View.VISIBLE
                        enterTimeET!!.text = defaultTimeDuration
                        addPoll!!.visibility = View.GONE
                        recylerViewPollOperator!!.visibility=View.VISIBLE
                        if (isUserOnPoll){
                            if (isOperator)
                                recylerViewPollOperator?.smoothScrollToPosition(0)
                            else recyclerChat?.smoothScrollToPosition(0)
                        }
                        Snackbar.make(rootView!!.rootView, "New poll added", Snackbar.LENGTH_SHORT).show()
                    }
                }, timeTaken * 1000)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Turns the four attempt counts of a GET_POLL reply into percentages and a total, then gives
     * them to whichever adapters exist. The counts go through toLong, so a null or non-integer
     * count throws; the exception is only logged and the adapters are not updated.
     */
    private fun handlePollResult(messages: String){
        try {
            val response = Gson().fromJson(messages, PollResponse::class.java)
            val pollData = response.data.message
            val polllist = HashMap<String, Float>()

            attempt_1_count = response.getData().message.attempt1!!.toLong().toFloat()
            attempt_2_count = response.getData().message.attempt2!!.toLong().toFloat()
            attempt_3_count = response.getData().message.attempt3!!.toLong().toFloat()
            attempt_4_count = response.getData().message.attempt4!!.toLong().toFloat()

            // Only four counts are summed, so votes for options 5 and 6 are not part of this
            // total.
            total = attempt_1_count + attempt_2_count + attempt_3_count + attempt_4_count
            polllist["total"] = total

            // A zero count is set to 0 directly. This prevents 0/0 = NaN when total is 0. With
            // counts 3, 1, 0 and 0, total is 4, perA is 75, perB is 25, and perC and perD are 0.
            if (attempt_1_count.compareTo(0) != 0)
                polllist["perA"] = attempt_1_count / total * 100
            else
                polllist["perA"] = 0.0f

            if (attempt_2_count.compareTo(0) != 0)
                polllist["perB"] = attempt_2_count / total * 100
            else
                polllist["perB"] = 0.0f

            if (attempt_3_count.compareTo(0) != 0)
                polllist["perC"] = attempt_3_count / total * 100
            else
                polllist["perC"] = 0.0f

            if (attempt_4_count.compareTo(0) != 0)
                polllist["perD"] = attempt_4_count / total * 100
            else
                polllist["perD"] = 0.0f

            pollAdapter?.SetServeyresult(pollData, polllist)
            pollAdapterOperator?.SetServeyresult(pollData, polllist)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun handleSubmitPoll(errorMessage:String){
        showMessage(errorMessage)
    }

    /**
     * Passes the parsed leaderboard to whichever adapters exist; a parse failure is only logged.
     */
    private fun handleLeaderBoardResult(messages: String){
        try {
            val response = Gson().fromJson(messages, LeaderboardResponse::class.java)
            pollAdapter?.showLeaderboard(response)
            pollAdapterOperator?.showLeaderboard(response)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds the CREATE_POLL request from the form, storing the same values in the
     * pollOption/pollAnswer/pollValidity fields. The inner EncryptionData holds the poll itself;
     * the outer one holds the sender, video and course.
     */
    private fun createPollDataStr():String{
        val ed = EncryptionData()
        ed.option_1 = optionList!![0].answer
        ed.option_2 = optionList!![1].answer
        pollOption1 = optionList!![0].answer
        pollOption2 = optionList!![1].answer
        // Sizes 3 to 6 add the extra options. For any other size only options 1 and 2 are sent.
        when (optionList!!.size) {
            3 -> {
                ed.option_3 = optionList!![2].answer
                pollOption3 = optionList!![2].answer

            }
            4 -> {
                ed.option_3 = optionList!![2].answer
                ed.option_4 = optionList!![3].answer
                pollOption3 = optionList!![2].answer
                pollOption4 = optionList!![3].answer
            }
            5 -> {
                ed.option_3 = optionList!![2].answer
                ed.option_4 = optionList!![3].answer
                ed.option_5 = optionList!![4].answer
                pollOption3 = optionList!![2].answer
                pollOption4 = optionList!![3].answer
                pollOption5 = optionList!![4].answer
            }
            6 -> {
                ed.option_3 = optionList!![2].answer
                ed.option_4 = optionList!![3].answer
                ed.option_5 = optionList!![4].answer
                ed.option_6 = optionList!![5].answer
                pollOption3 = optionList!![2].answer
                pollOption4 = optionList!![3].answer
                pollOption5 = optionList!![4].answer
                pollOption6 = optionList!![5].answer
            }
        }

        ed.question = enterQuestionET!!.text.toString()
        ed.delay = enterDelayET!!.text.toString()
        ed.my_answer = "0"

        if (!TextUtils.isEmpty(enterTimeET!!.text.toString())) {


            // Only the number before the first space counts, so "30 sec" becomes "30". toInt
            // throws if that part is not an integer.
            ed.validity = enterTimeET!!.text.toString().split(" ")[0].toInt().toString()
        }

        pollValidity = enterTimeET!!.text.toString().split(" ")[0].toInt().toString()

        // The answer is the 1-based position of the first option marked right; the second option
        // gives "2". If none is marked, answer stays unset.
        for (i in optionList!!.indices) {
            if (optionList!![i].isThisAnswerRight) {
                ed.answer = Integer.toString(i + 1)
                pollAnswer = Integer.toString(i + 1)
                break
            }
        }
        val data = EncryptionData().apply {
            // An empty or missing setting_node is sent as "".
            this.setting_node = if (!TextUtils.isEmpty(liveChat?.setting_node)) liveChat?.setting_node ?: "" else ""
            this.type = "CREATE_POLL"
            this.id = MakeMyExam.getUserId_2()
            this.name = SharedPreference.getInstance().loggedInUser.name
            this.video_id = this@LiveStreamingYoutube.video_id
            this.course_id = this@LiveStreamingYoutube.course_id
            this.plateform = "1"
            this.data = ed
        }
        return Gson().toJson(data)
    }

    /**
     * Builds an UPDATE_POLL vote. The chosen answer is mapped by getAttemptedAnswer, and the user,
     * name and video are added.
     */
    private fun updatePollDataStr(pollkey:String,answer:String,timeleft:String):String{
        val enc = EncryptionData().apply {

            this.type = "UPDATE_POLL"
            this.poll_id = pollkey
            this.attempted = getAttemptedAnswer(answer)
            this.user_id = MakeMyExam.getUserId_2()
            this.timeleft = timeleft
            this.name = SharedPreference.getInstance().loggedInUser.name
            this.video_id = this@LiveStreamingYoutube.video_id
        }
        return Gson().toJson(enc)
    }

    /**
     * Builds a GET_POLL request; the GET_POLL reply is handled by handlePollResult.
     */
    private fun resultPollDataStr(pollkey:String):String{
        val enc = EncryptionData().apply {
            this.type = "GET_POLL"
            this.poll_id = pollkey
            this.user_id = MakeMyExam.getUserId_2()
            this.video_id = this@LiveStreamingYoutube.video_id
        }
        return Gson().toJson(enc)
    }

    /**
     * Builds a GET_LEADERBOARD request; it carries no user id, only the poll and the video.
     */
    fun leaderboardPollDataStr(pollkey:String):String{
        val enc = EncryptionData().apply {
            this.type = "GET_LEADERBOARD"
            this.poll_id = pollkey
            this.video_id = this@LiveStreamingYoutube.video_id
        }
        return Gson().toJson(enc)
    }

    /**
     * Entry point for poll requests: an empty string is not sent. Errors thrown while starting the
     * request are shown as a toast.
     */
    fun sendWSMessage(msg:String){
        try {
            Log.i("pollData",""+msg)
            if (!TextUtils.isEmpty(msg)) {
                managePollAPI(msg)
            }
        }catch (e: Exception){
            showMessage(e.message.toString())
        }
    }

    /**
     * Posts one JSON request through Retrofit to liveChat's pollSocketUrl. It stops with a toast
     * if that URL is empty or there is no network. The progress dialog is shown before the call
     * and dismissed in onResponse, in onFailure and in the catch, so it never stays open.
     */
    fun managePollAPI(postData:String){
        if (TextUtils.isEmpty(liveChat?.pollSocketUrl)) {
            showMessage("Base URL not found")
            return
        }

        if (!Helper.isNetworkConnected(this)) {
            showMessage(resources.getString(R.string.Retry_with_Internet_connection))
            return
        }

        try {

            Helper.showProgressDialog(this)

            // A Retrofit instance is built for each call from the current pollSocketUrl.
            val apiInterface: APIInterface = MakeMyExamForPoll.getRetrofitInstance(liveChat?.pollSocketUrl).create(APIInterface::class.java)

            val call = apiInterface.managePollNew(postData)

            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Helper.dismissProgressDialog()
                    try {
                        if (response.body()!=null && !TextUtils.isEmpty(response.body().toString())) {
                            val jsonObject = JSONObject(response.body().toString())

                            var type = ""
                            if (jsonObject.has("type"))
                                type = jsonObject.optString("type")

                            // Compared ignoring case. CREATE_POLL and POLL_ADDED replies are
                            // dropped here, so this HTTP path never runs handleCreatePoll. Other
                            // replies are routed by handlePollData, whose types must match
                            // exactly.
                            if (!type.equals("CREATE_POLL",true) && !type.equals("POLL_ADDED",true))
                                handlePollData(response.body().toString())
                        } else
                            showMessage(getString(R.string.no_data_found))
                    }catch (e:Exception){
                        showMessage(e.message.toString())
                    }

                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Helper.dismissProgressDialog()
                    // Network failures show the throwable's message, which showMessage may replace
                    // with its connection text.
                    showMessage(t.message.toString())
                }
            })

        } catch (e: Exception) {
            Helper.dismissProgressDialog()
            showMessage(e.message.toString())
        }
    }
}
