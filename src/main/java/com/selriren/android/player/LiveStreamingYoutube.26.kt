/*
 * Hosts a YouTube-style player in a WebView and runs the live-session extras around it.
 * Confirmation dialogs turn a doubt submission or a publish toggle into JSON for manageDoubtAPI.
 * An emoji popup sends the tapped reaction as a chat message, then locks the reaction button for
 * about 30 seconds. makeFlyAnimation floats a reaction drawable up over topImage. The companion
 * pulls a video id out of free text, and the WebViewClient starts playback once a page finishes.
 * isOperator changes behaviour throughout: operators always see the reaction button and never get
 * the cooldown.
 */
package com.selriren.android.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.Model.PlayerPojo.LiveChat
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.DialogUtils
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.feeds.showToast
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.gson.Gson
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener,OnErrorListener,TakeImageClass.imagefromcropper,NetworkCall.MyNetworkCallBack {


    /**
     * lateinit, so it must be assigned before a "manage" confirmation runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var doubtPublishStatus: String
    /**
     * When true, showReactButton always shows loveImage and timerForEmojiClick skips the cooldown.
     */
    private var isOperator: Boolean = false
    var webView: WebView? = null
    var yTubePlayerView: YTubePlayerView? = null
    private var i = 0
    var url=""
    private var networkCall: NetworkCall? = null
    private var timer: Timer? = null
    private var video_id: String? = null
    private lateinit var view: View
    private var doubtVideoAdapter: DoubtVideoAdapter?=null
    private var liveChat: LiveChat? = null


    /**
     * Only "submit" and "manage" do anything on confirm; any other type does nothing, and cancel
     * does nothing for every type.
     */
    private fun showConfirmationDialog(msg: String, type:String){
        DialogUtils.makeDialog(this, "", msg, this@LiveStreamingYoutube.resources.getString(
            R.string.confirm),
            this@LiveStreamingYoutube.resources.getString(R.string.cancel),
            true, {

                if (type == "submit") {
                    var enc_data = EncryptionData()
                    enc_data.user_id = MakeMyExam.getUserId_2()
                    enc_data.video_id = video_id
                    // doubtVideoAdapter must already be set when a submit is confirmed, because
                    // the !! throws otherwise.
                    enc_data.upvoted_key = doubtVideoAdapter!!.getSelectedDoubts()
                    var str = Gson().toJson(enc_data)
                    manageDoubtAPI(str, "SUBMIT_DOUBT")
                }else if (type == "manage") {
                    // Flips the current status: "publishDoubt" sends "unPublishDoubt", and
                    // "unPublishDoubt" sends "publishDoubt". Any other status defaults to sending
                    // "publishDoubt".
                    var operation = "publishDoubt"
                    if (doubtPublishStatus.equals("publishDoubt")) {
                        operation = "unPublishDoubt"
                    } else if (doubtPublishStatus.equals("unPublishDoubt")) {
                        operation = "publishDoubt"
                    }

                    val enc_data = EncryptionData()
                    enc_data.type = operation
                    enc_data.id = MakeMyExam.getUserId_2()
                    enc_data.name = SharedPreference.getInstance().loggedInUser.name
                    enc_data.video_id = video_id
                    // A null or empty setting_node is sent as an empty string rather than null.
                    enc_data.setting_node = if (!TextUtils.isEmpty(liveChat?.setting_node)) liveChat?.setting_node else ""
                    val parseObj = Gson().toJson(enc_data)
                    manageDoubtAPI(parseObj, "MANAGE_DOUBT")

                }

            },
            {
            })

    }
    /**
     * The content is measured with UNSPECIFIED specs to get its natural size before showing, so it
     * can be centred above loveImage. For example, loveImage at x=500 with width 60 and a 300-wide
     * popup gives x = 500 - (300-60)/2 = 380. y is loveImage's top minus the popup height.
     */
    fun openEmojiPopup(){
        val popUp = PopupWindow(loveImage.context)
        popUp.isFocusable = true
        val popUpView = (LayoutInflater.from(loveImage.context).inflate(R.layout.emoji_reaction_layout, null))
        popUpView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        popUp.contentView = popUpView
        popUp.setBackgroundDrawable(ColorDrawable())
        var itemsLocation = IntArray(2)
        loveImage.getLocationOnScreen(itemsLocation)
        val popupSize: Size = Size(popUp.contentView.measuredWidth,popUp.contentView.measuredHeight)
        popUp.showAtLocation(loveImage, Gravity.TOP or Gravity.START, itemsLocation[0] - ((popupSize.width - loveImage.width) / 2), itemsLocation[1] - popupSize.height)


        val like = popUp.contentView.findViewById<TextView>(R.id.like_text)
        val laugh = popUp.contentView.findViewById<TextView>(R.id.laugh_text)
        val angry = popUp.contentView.findViewById<TextView>(R.id.angry_text)
        val love = popUp.contentView.findViewById<TextView>(R.id.love_text)
        val sad = popUp.contentView.findViewById<TextView>(R.id.sad_text)
        val wow = popUp.contentView.findViewById<TextView>(R.id.wow_text)
        onReactClick(like, popUp)
        onReactClick(laugh, popUp)
        onReactClick(angry, popUp)
        onReactClick(love, popUp)
        onReactClick(sad, popUp)
        onReactClick(wow, popUp)
    }

    /**
     * The tapped option's own text is the reaction sent. The popup closes whether or not a
     * connection exists, but the cooldown starts only after a send.
     */
    private fun onReactClick(view: TextView, popUp: PopupWindow) {
        view.setOnClickListener { view1 ->
            if (!Helper.isConnected(this)) {
                showToast(this@LiveStreamingYoutube, resources.getString(R.string.no_internet_connection))
            } else {
                reactClick(view.text.toString())
                timerForEmojiClick()
            }
            popUp.dismiss()
        }
    }

    /**
     * Wraps the emoji in a JSON message of type "emojiReaction" and hands it to sendMessage.
     */
    private fun reactClick(emoji: String) {
        var enc_data = EncryptionData()
        enc_data.type = "emojiReaction"
        enc_data.message = emoji
        var str = Gson().toJson(enc_data)
        sendMessage(str, true)
    }

    /**
     * Renders the emoji off screen. A TextView at 18sp is measured to its natural size, laid out
     * so it has bounds to draw into, then drawn onto an ARGB_8888 bitmap of exactly that size.
     * Bitmap.createBitmap needs both measured sizes to be positive.
     */
    fun emojiToDrawable(emoji: String): Drawable {
        val emojiTextView = TextView(this)
        emojiTextView.textSize = 18f
        emojiTextView.text = emoji
        emojiTextView.setTextColor(Color.BLACK)  // Set the desired text color
        emojiTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED))
        emojiTextView.layout(0, 0, emojiTextView.measuredWidth, emojiTextView.measuredHeight)

        val bitmap = Bitmap.createBitmap(emojiTextView.measuredWidth, emojiTextView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        emojiTextView.draw(canvas)

        // Return a BitmapDrawable from the bitmap
        return BitmapDrawable(resources, bitmap)
    }
    /**
     * For operators the requested value is ignored. topImage stays visible in both branches, and
     * only loveImage is toggled. The work is posted to the UI thread, so this can be called from a
     * background thread.
     */
    fun showReactButton(isShow: Boolean) {
       val finalStatus = if (isOperator) true else isShow
        runOnUiThread {
            if (finalStatus) {
                topImage.visibility = View.VISIBLE
                loveImage.visibility = View.VISIBLE
            } else {
                topImage.visibility = View.VISIBLE
                loveImage.visibility = View.GONE
            }
        }
    }

    /**
     * Each call starts a new Timer. The first tick comes after 1 s and then one tick per second,
     * so the counter reaches 0 on the 30th tick, about 30 s after the tap.
     */
    internal fun timerForEmojiClick() {
        if (!isOperator) {
            loveImage.isClickable = false
            loveImage.isEnabled = false
            var minute = 30
            val emojiClickTimer = Timer()
            // Counts down once a second and enables the reaction button again at zero
            emojiClickTimer.schedule(object : TimerTask() {
                override fun run() {
                    minute--
                    if (minute <= 0) {
                        emojiClickTimer.cancel()
                        // Timer ticks run on a background thread, so re-enabling the view is
                        // posted to the UI thread.
                        runOnUiThread {
                            loveImage.isClickable = true
                            loveImage.isEnabled = true
                        }
                    }
                }
            }, 1000, 1000)

        }
    }

    /**
     * Adds a temporary ImageView inside topImage, used here as a RelativeLayout container. Over 2
     * s it moves 800 px up while scaling to 1.5x, and it fades out within the first second.
     */
    fun makeFlyAnimation(drawable: Drawable) {
        val emojiImageView = ImageView(this)
        emojiImageView.setImageDrawable(drawable)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        topImage.addView(emojiImageView, layoutParams)

        val xValues = Random()
        // An 80 px margin keeps the emoji inside the right edge. For example, a width of 400 gives
        // x in 0..319. Widths of 80 or less use the full width. Random.nextInt needs a positive
        // bound, so topImage must already be laid out.
        val width = if (topImage.width > 80) topImage.width - 80 else topImage.width
        val x = xValues.nextInt(width)
        // Starts 80 px above topImage's bottom edge.
        var y = topImage.height - 80
        emojiImageView.x = x.toFloat()
        emojiImageView.y = y.toFloat()

        // Create animations
        val flyUpAnimator = ObjectAnimator.ofFloat(emojiImageView, "y", y.toFloat(), y - 800f)
        flyUpAnimator.interpolator = AccelerateDecelerateInterpolator()
        flyUpAnimator.duration = 2000

        val scaleUpXAnimator = ObjectAnimator.ofFloat(emojiImageView, "scaleX", 1f, 1.5f)
        val scaleUpYAnimator = ObjectAnimator.ofFloat(emojiImageView, "scaleY", 1f, 1.5f)
        val fadeOutAnimator = ObjectAnimator.ofFloat(emojiImageView, "alpha", 1f, 0f)

        scaleUpXAnimator.duration = 2000
        scaleUpYAnimator.duration = 2000
        fadeOutAnimator.duration = 1000



        // Start the animation
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(flyUpAnimator, scaleUpXAnimator, scaleUpYAnimator, fadeOutAnimator)
        animatorSet.start()
        // Removing the view when the animation ends keeps finished emojis from piling up inside
        // topImage.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                topImage.removeView(emojiImageView)
            }
        })
    }

    /**
     * Sends an empty body to a fixed logging endpoint. networkCall must already be set, or the !!
     * throws.
     */
    private fun addRecordTime() {
        val url = "https://api.streaming.example/index.php/data_model/course/video_logging"
        val string = ""
        networkCall!!.NetworkAPICall(url, string,false, false)
    }

    companion object {
        /**
         * Trims the text, splits it on whitespace and returns the first match in the first word
         * that has one, or null. The lookbehind leaves the prefix out of the match, and the match
         * stops at #, &, ? or a newline. For example, "watch?v=abc123&t=5" gives "abc123". Blank
         * input leaves no words, so it returns null.
         */
        fun youtubevalidation(des: String): String? {
            var des = des
            des = des.trim { it <= ' ' }
            val words = des.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val ytRegex =  Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200c\u200b%2Fvideos%2F|embed%2\u200c\u200bF|youtu.be%2F|%2Fv%2\u200c\u200bF)[^#\\&\\?\\n]*", Pattern.MULTILINE)

            for (word in words) {
                val matcher = ytRegex.matcher(word)
                        if (matcher.find()) {
                            return matcher.group()

                    }
            }
            return null
        }
    }

    /**
     * Maps index 1..6 to 240, 360, 480, 720, 1080 and 1440. Any other value, including 0 and
     * negatives, gives 144.
     */
    private fun getLiveIndexResolution(value: Int) = when (value) {
        1 -> 240
        2 -> 360
        3 -> 480
        4 -> 720
        5->1080
        6->1440
        else -> 144
    }

    /**
     * Counts as portrait only outside 85..100 inclusive. For example, 90 gives false, while 84 and
     * 101 give true.
     */
    internal fun isPortrait(orentation: Int): Boolean{
        return orentation < 85 || orentation > 100
    }
    /**
     * Network errors get no handling here.
     */
    override fun ErrorCallBack(jsonstring: String, apitype: String, typeApi: String) {
    }

    override fun imagePath(str: String) {

    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * Returns the input unchanged.
     */
    fun getAttemptedAnswer(ansValue: String): String? {
        return ansValue
    }

    /**
     * Maps 0..4 to "A".."E". Any other number gives an empty string.
     */
    fun getPollOptionQues(optionNoQues: Int): String {
        var optionAns: String = ""

        when (optionNoQues) {
            0 -> optionAns = "A"
            1 -> optionAns = "B"
            2 -> optionAns = "C"
            3 -> optionAns = "D"
            4 -> optionAns = "E"

        }

        return optionAns
    }

    private  inner class PlayerWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Clicks the first element with the player's play-button classes, so playback starts
            // without a tap. It uses the webView field rather than the view parameter, so that
            // field must be the view this client is attached to.
            webView!!.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-play-button ytp-button')[0].click(); })()")
            yTubePlayerView!!.hideSomeSectionOfBlog(webView)
            yTubePlayerView!!.scheduleHideContent(webView)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            view.settings
            // Replaces the failed page with a plain retry message.
            view.loadData("Please try after some time.", "text/html", "UTF-8")
        }

        /**
         * Returning true means the WebView loads none of the URLs it is navigated to, so links
         * inside the player page go nowhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }
    }


}
