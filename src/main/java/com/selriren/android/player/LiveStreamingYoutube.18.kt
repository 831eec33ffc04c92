/*
 * Builds the encrypted request body for each video-screen endpoint this activity calls. getAPIB is
 * handed an endpoint URL, fills an EncryptionData model from activity state, turns it into JSON
 * with Gson, encrypts it with AES, and returns the matching APIInterface call. The ids, timing
 * fields, poll inputs and deletedindex must be set before the network call asks for its request,
 * because every branch reads them at that moment. The create_poll branch also copies what it sends
 * into the poll* fields.
 */
package com.selriren.android.player

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.Model.AddOptionModel
import com.selriren.android.Utils.AES
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.APIInterface
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.XmppManager
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.gson.Gson
import java.util.ArrayList
import retrofit2.Call

/**
 * Implements NetworkCall.MyNetworkCallBack, so a NetworkCall can fetch the request it should send
 * from getAPIB.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack,
    OnLoadCompleteListener, OnErrorListener,
    TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {



    private var course_id: String? = null
    private var video_id: String? = null

    lateinit var xmppManager: XmppManager
    private var currentTime: Long = 0
    /**
     * Holds epoch milliseconds as text. user_video_view_data parses it with toLong, so it must be
     * numeric before that call; a null would become "null" and throw NumberFormatException.
     */
    private var starttime: String? = null
    private var endtime: Long = 0
    private var totaltime: Long = 0
    private var i:Int=0

    private   var enterQuestionET: EditText? = null
     private  var enterTimeET: TextView? = null
    private   var enterDelayET: EditText? = null

    /**
     * Sent as index_id by the delete_video_index branch.
     */
    private var deletedindex:String=""
    /**
     * Poll options for create_poll. It needs at least two entries, and only sizes 3 to 6 add
     * options beyond the first two.
     */
    private var optionList: ArrayList<AddOptionModel>? = null
    private  var bookmarkState: String? = null


    private var tiletype: String? = null
    private var tileid: String? = null
    private var islive: String? = null


    // Builds the encrypted request for the endpoint named by apitype.
    override fun getAPIB(
        apitype: String,
        typeApi: String,
        service: APIInterface
    ): Call<String>? {
        // Branches match the full endpoint URL exactly.
        when (apitype) {


            "https://api.videoservice.example/index.php/data_model/meta_distributer/on_request_meta_source" -> {
                val requestModel = EncryptionData()
                // Kotlin string concatenation turns a null video_id into "null", so id 42 gives
                // "42_0_0" and a null id gives "null_0_0".
                requestModel.name = video_id + "_0_" + 0
                requestModel.course_id = course_id
                requestModel.tile_id = tileid
                requestModel.type =tiletype
                return service.getVideoLink(AES.encrypt(Gson().toJson(requestModel)))
            }
            "https://api.videoservice.example/index.php/data_model/course/video_logging" -> {
                endtime = System.currentTimeMillis()
                // Integer division truncates, so a gap of 90,500 ms is logged as 90 seconds.
                val totalTimeTaken = (endtime - currentTime) / 1000
                val requestModel = EncryptionData()
                requestModel.video_id = video_id
                requestModel.end_time = totalTimeTaken.toString()

                return service.get_video_logging(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }

            "https://api.videoservice.example/index.php/data_model/poll/add_video_index" -> {
                val requestModel = EncryptionData()
                requestModel.video_id = video_id
                requestModel.time = time
                requestModel.info = info_2
                return service.addvideoindex(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }

            "https://api.videoservice.example/index.php/data_model/course/user_video_view_data" -> {
                // endtime is refreshed here and then used for both end_time and the view_time
                // difference.
                endtime = System.currentTimeMillis()
                val requestModel = EncryptionData()

                requestModel.user_id = MakeMyExam.getUserId_2()
                requestModel.video_id = video_id
                requestModel.course_id = course_id
                // An empty or null tileid is sent as "0".
                requestModel.tile_id = if (TextUtils.isEmpty(tileid)) {
                    "0"
                } else {
                    tileid
                }
                requestModel.type = islive
                requestModel.total_time = totaltime.toString()
                requestModel.platform = "android"
                requestModel.remaining_time = "0"
                requestModel.end_time = endtime.toString()
                requestModel.start_time = starttime.toString()
                // For example, a start of 1,000,000 and an end of 1,045,000 give 45 seconds.
                val total = (endtime - starttime.toString().toLong()) / 1000
                requestModel.view_time = total.toString()
                // Encryption runs before starttime is reset, so this request carries the real
                // start. A later call made without a new start measures against 0.
                val encryptedData = AES.encrypt(Gson().toJson(requestModel))
                starttime = "0"
                return service.user_video_view_data(encryptedData)
            }
            "https://api.videoservice.example/index.php/data_model/poll/get_content_meta" -> {
                val requestModel = EncryptionData()
                requestModel.user_id = MakeMyExam.getUserId_2()
                // The video id is sent in the token field for this endpoint.
                requestModel.token = video_id
                requestModel.course_id = course_id
                return service.getmetaData(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }
            "https://api.videoservice.example/index.php/data_model/course/create_bookmark" -> {
                val requestModel = EncryptionData()
                requestModel.content_id = video_id
                requestModel.is_unbookmarked = bookmarkState
                // content_type is fixed at "3", and the bookmark direction comes from
                // bookmarkState.
                requestModel.content_type = "3"
                return service.addPdfBookMark(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }
            "https://api.videoservice.example/index.php/data_model/poll/create_poll" ->{
                val requestModel = EncryptionData()



                // The first two options are read unconditionally, so a list shorter than two
                // throws IndexOutOfBoundsException. Each value sent is also kept in the matching
                // pollOption field.
                requestModel.option_1 = optionList!![0].answer
                    this.pollOption1=optionList!![0].answer

                requestModel.option_2 = optionList!![1].answer
                this.pollOption2=optionList!![1].answer

                // Each size branch copies every option up to that count. A size of 2, or more than
                // 6, matches no branch, so only options 1 and 2 are sent.
                when (optionList!!.size) {
                    3 -> {
                        requestModel.option_3 = optionList!![2].answer
                        this.pollOption3=optionList!![2].answer

                    }
                    4 -> {
                        requestModel.option_3 = optionList!![2].answer
                        requestModel.option_4 = optionList!![3].answer
                        this.pollOption3=optionList!![2].answer
                        this.pollOption4=optionList!![3].answer

                    }
                    5 -> {
                        requestModel.option_3 = optionList!![2].answer
                        requestModel.option_4 = optionList!![3].answer
                        requestModel.option_5 = optionList!![4].answer

                        this.pollOption3=optionList!![2].answer
                        this.pollOption4=optionList!![3].answer
                        this.pollOption5=optionList!![4].answer

                    }

                    6 -> {
                        requestModel.option_3 = optionList!![2].answer
                        requestModel.option_4 = optionList!![3].answer
                        requestModel.option_5 = optionList!![4].answer
                        requestModel.option_6 = optionList!![5].answer

                        this.pollOption3=optionList!![2].answer
                        this.pollOption4=optionList!![3].answer
                        this.pollOption5=optionList!![4].answer
                        this.pollOption6=optionList!![5].answer
                    }


                }
                // These views are dereferenced with !!, so they must be bound before a create_poll
                // request is built.
                requestModel.question = enterQuestionET!!.text.toString()
                requestModel.delay = enterDelayET!!.text.toString()
                // Validity is the leading number of the time text.
                if (!TextUtils.isEmpty(enterTimeET!!.text.toString()))
                {
                    // For example, "30 sec" gives "30". The toInt round trip also normalises "030"
                    // to "30". Text that does not start with an integer throws
                    // NumberFormatException.
                    requestModel.validity = enterTimeET!!.text.toString().split(" ")[0].toInt().toString()
                    pollValidity= enterTimeET!!.text.toString().split(" ")[0].toInt().toString()
                }
                requestModel.video_id = video_id
                // The answer is sent as the 1-based position of the option marked right.
                for (i1 in optionList!!.indices)
                {
                    // The first option marked right wins; for example, index 2 is sent as "3". If
                    // no option is marked, answer and pollAnswer keep their earlier values.
                    if(optionList!![i1].isThisAnswerRight)
                    {
                        requestModel.answer = (i1+1).toString()
                        this.pollAnswer=(i1+1).toString()
                        break
                    }
                }
                return service.createPoll(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }

            "https://api.videoservice.example/index.php/data_model/poll/delete_video_index" -> {
                val requestModel = EncryptionData()
                requestModel.index_id = deletedindex
                return service.deletevideoindex(
                    AES.encrypt(
                        Gson().toJson(requestModel)
                    )
                )
            }
        }
        // Reached when apitype matches no branch above.
        return null
    }

    /**
     * The poll fields are written only by the create_poll branch and mirror the values placed in
     * that request.
     */
    private var pollValidity: String? = null
    private var pollAnswer: String? = null
    private var pollOption1: String? = null
    private var pollOption2: String? = null
    private var pollOption3: String? = null
    private var pollOption4: String? = null
    private var pollOption5: String? = null
    private var pollOption6: String? = null
    /**
     * time and info_2 are sent by add_video_index as time and info.
     */
    private var time: String? = null

    private var info_2: String? = null

}
