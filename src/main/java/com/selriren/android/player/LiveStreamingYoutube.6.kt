/*
 * Binds the views of a live-stream player screen: a YouTube player, a PDF viewer, a chat box, poll
 * creation and a row of tabs. The root is sized to a fixed height in dp that depends on the screen
 * size class. The chat input box is restricted so that a multi-character insertion, such as a
 * paste, is checked as it happens. setIds must run before any lateinit view field is read, because
 * those fields are only filled there. handleChatCopyPaste shares the isTextChanging flag with the
 * text watcher it installs.
 */
package com.selriren.android.player

import android.content.res.Configuration
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * The class is registered as a listener for several callbacks: async task completion, upload, PDF
 * load and error, image cropping and network calls. Only view binding and the chat-input guard are
 * defined here.
 */
class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener , AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {


    /**
     * Root of the player area. It is given an explicit height at the end of setIds.
     */
    private var rootView: View? = null

    /**
     * Re-entry guard for the chat watcher. It is true only while beforeTextChanged is running, so
     * the watcher's own setText call does not recurse.
     */
    var isTextChanging = false
    /**
     * A lateinit field throws UninitializedPropertyAccessException if it is read before setIds
     * assigns it. A nullable field below is simply null until then.
     */
    private lateinit var pdfViewPager: PDFView
    private lateinit var youtube_player_view: YouTubePlayerView
    private lateinit var newYoutubePlayer : RelativeLayout
    private lateinit var refreshUrl : ImageView
    private lateinit var autoplayRow: LinearLayout
    private lateinit var nextVideo: TextView
    private lateinit var quality: ImageView
    private lateinit var relativeLayout : RelativeLayout
    private lateinit var relativeLayout1 : RelativeLayout
    private lateinit var relativeLYoutubeLogo : FrameLayout
    private lateinit var fullscreen: ImageView
    private lateinit var doubtIcon: ImageView
    private lateinit var ivSend: ImageView
    private lateinit var recyclerChat: RecyclerView
    private lateinit var llll: LinearLayout
    private var etMessage: EditText? = null
    private lateinit var chatAddButton: ImageView
    private lateinit var goToCurrentRl: RelativeLayout
    private lateinit var forDoubtll: LinearLayout
    private lateinit var publishDoubts: RelativeLayout
    private lateinit var unpublishtxt: TextView
    private lateinit var publishTxt: TextView
    private lateinit var submitDoubts: RelativeLayout
    private lateinit var refressDoubtRl: RelativeLayout
    private lateinit var bookmarkIcon: ImageView
    private lateinit var indexIcon: ImageView
    private lateinit var vodChatIcon: ImageView
    private lateinit var liveChatIcon: ImageView
    private lateinit var pollIcon: ImageView
    private lateinit var pdfIcon: ImageView
    private lateinit var doubtText: TextView
    private lateinit var pdfText: TextView
    private var count = 0
    private var rl_pdf_data: RelativeLayout? = null
    private var ic_full_pdf: ImageView? = null
    private var ic_back_pdf: ImageView? = null
    private var progress_bar_pdf: ProgressBar? = null
    private var progressBar: ProgressBar? = null
    private var linearLayout: LinearLayout? = null
    private var chatlayout: LinearLayout? = null
    private var addBookmark: TextView? = null
    private var chatMainRl: RelativeLayout? = null
    private var submitPoll: RelativeLayout? = null
    private var pollType: TextView? = null
    private var createPollNestedScrollView: NestedScrollView? = null
    private var createPoll: RelativeLayout? = null
    private var addPoll: RelativeLayout? = null
    private var selectMode: RelativeLayout? = null
    private var enterQuestionET: EditText? = null
    private var enterDelayET: EditText? = null
    private var addOptionRecycler: RecyclerView? = null
    private var recylerViewPollOperator: RecyclerView? = null
    private var addOptionRl: RelativeLayout? = null
    private var enterTimeET: TextView? = null
    /**
     * Each tab comes as a CardView button paired with a LinearLayout container, and most also have
     * an icon. These pairs are bound together in setIds.
     */
    private var bookmark_btn: CardView? = null
    private var bookmarkLinear: LinearLayout? = null
    private var index_btn: CardView? = null
    private var indexLinear: LinearLayout? = null
    private var vodchat_btn: CardView? = null
    private var vodchatLinear: LinearLayout? = null
    private var chat_btn: CardView? = null
    private var chatLinear: LinearLayout? = null
    private var poll: CardView? = null
    private var pollMain: LinearLayout? = null
    private var pdf_btn: CardView? = null
    private var pdfLinear: LinearLayout? = null
    private var doubt_btn: CardView? = null
    private var doubtLinear: LinearLayout? = null
    private var floatingText: TextView? = null
    private var video_name_text: TextView? = null
    private var startaudio: CardView? = null
    private var stopaudio: Button? = null
    private var file_upload: ImageView? = null
    private var pinll: LinearLayout? = null
    private var cvr: LinearLayoutCompat? = null
    private var pinChat: TextView? = null
    private var video_bookmark: ImageView? = null
    /**
     * These ids follow ExoPlayer's control naming: speed label, time bar, position and duration.
     */
    private var speedTV: TextView? = null
    private var defaultTimeBar: DefaultTimeBar? = null
    private var exo_position: TextView? = null
    private var exo_duration: TextView? = null

    /**
     * Looks up every view by id and installs the chat input guard. It then resets the tab layouts
     * and buttons, and finally sets the root height in pixels from a dp value.
     */
    private fun setIds() {
        rl_pdf_data = findViewById(R.id.rl_pdf_data)
        ic_full_pdf = findViewById(R.id.ic_full_pdf)
        ic_back_pdf =findViewById(R.id.ic_back_pdf)
        progress_bar_pdf = findViewById(R.id.progress_bar_pdf)
        pdfViewPager = findViewById(R.id.pdfView)

        newYoutubePlayer = findViewById(R.id.newYoutubePlayer)
        youtube_player_view = findViewById(R.id.youtube_player2)
        relativeLayout1 = findViewById(R.id.relativeLayout1)
        relativeLYoutubeLogo = findViewById(R.id.relativeLYoutubeLogo)
        refreshUrl = findViewById(R.id.refreshUrl)
        relativeLayout = findViewById(R.id.relativeLayout)
        progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        autoplayRow = findViewById(R.id.autoplayRow)
        nextVideo = findViewById(R.id.nextVideo)
        quality = findViewById(R.id.quality)


        ivSend = findViewById(R.id.iv_send)
        llll = findViewById(R.id.llll)
        etMessage=findViewById(R.id.et_message)
        // This is called as soon as etMessage is bound. If the id is missing and etMessage is
        // null, every safe call inside does nothing.
        handleChatCopyPaste(etMessage)
        chatAddButton = findViewById(R.id.chatAddButton)
        // The explicit casts throw ClassCastException if the layout has a different view type
        // under that id.
        recyclerChat = findViewById<View>(R.id.recycler_view) as RecyclerView
        goToCurrentRl = findViewById<View>(R.id.goToCurrentRl) as RelativeLayout
        forDoubtll = findViewById<View>(R.id.forDoubtll) as LinearLayout
        publishDoubts = findViewById<View>(R.id.publishDoubts) as RelativeLayout
        unpublishtxt = findViewById<View>(R.id.unpublishtxt) as TextView
        publishTxt = findViewById<View>(R.id.publishTxt) as TextView
        submitDoubts = findViewById<View>(R.id.submitDoubts) as RelativeLayout
        refressDoubtRl = findViewById<View>(R.id.refressDoubtRl) as RelativeLayout
        topImage = findViewById<View>(R.id.topImage) as RelativeLayout
        loveImage = findViewById<View>(R.id.loveImage) as TextView
        linearLayout = findViewById<View>(R.id.bottomlayout) as LinearLayout
        chatlayout = findViewById<View>(R.id.linearLayout) as LinearLayout
        addBookmark = findViewById(R.id.add_bookmark)
        chatMainRl = findViewById(R.id.chatMainRl)
        submitPoll = findViewById(R.id.submitPoll)
        pollType = findViewById(R.id.pollType)
        createPollNestedScrollView = findViewById(R.id.createPollNestedScrollView)

        createPoll = findViewById(R.id.createPoll)
        addPoll = findViewById(R.id.addPoll)
        selectMode = findViewById(R.id.selectMode)
        enterQuestionET = findViewById(R.id.enterQuestionET)
        enterDelayET = findViewById(R.id.enterDelayET)
        addOptionRecycler = findViewById(R.id.addOptionRecycler)
        recylerViewPollOperator = findViewById(R.id.recylerViewPollOperator)
        addOptionRl = findViewById(R.id.addOptionRl)
        enterTimeET = findViewById(R.id.enterTimeET)


        bookmark_btn = findViewById(R.id.bookmark_btn)
        bookmarkLinear = findViewById(R.id.bookmarkLinear)
        bookmarkIcon = findViewById(R.id.bookmarkIcon)

        index_btn = findViewById(R.id.index_btn)
        indexLinear = findViewById(R.id.indexLinear)
        indexIcon = findViewById(R.id.indexIcon)

        vodchat_btn = findViewById(R.id.vodchat_btn)
        vodchatLinear = findViewById(R.id.vodchatLinear)
        vodChatIcon = findViewById(R.id.vodChatIcon)

        chat_btn = findViewById(R.id.chat_btn)
        chatLinear = findViewById(R.id.chatLinear)
        liveChatIcon = findViewById(R.id.liveChatIcon)

        poll = findViewById(R.id.poll)
        pollMain = findViewById(R.id.pollMain)
        pollIcon = findViewById(R.id.pollIcon)

        pdf_btn = findViewById(R.id.pdf_btn)
        pdfLinear = findViewById(R.id.pdfLinear)
        pdfIcon = findViewById(R.id.pdfIcon)
        pdfText = findViewById(R.id.pdfText)

        doubt_btn = findViewById(R.id.doubt_btn)
        doubtLinear = findViewById(R.id.doubtLinear)
        doubtIcon = findViewById(R.id.doubtIcon)
        doubtText = findViewById(R.id.doubtText)

        // This runs only after every tab's button, container and icon above has been looked up.
        // The seven zero and false arguments line up with the seven tab groups.
        isvisiblelayouts(0,0,0,0,0,0,0)
        manageButtonUI(false,false,false,false,false,false,false)

        floatingText = findViewById<View>(R.id.floatingText_new) as TextView
        video_name_text = findViewById(R.id.video_name)
        rootView = findViewById(R.id.root_new)
        startaudio = findViewById(R.id.startaudio)
        stopaudio=findViewById(R.id.stopaudio)
        file_upload = findViewById(R.id.file_upload)

        pinll = findViewById(R.id.pinll)
        cvr = findViewById(R.id.cvr)
        pinChat = findViewById(R.id.pinChat)
        video_bookmark = findViewById(R.id.video_bookmark)
        speedTV = findViewById(R.id.exo_playback_speed)
        defaultTimeBar =  findViewById(R.id.exo_progress)
        exo_position = findViewById(R.id.exo_position)
        exo_duration = findViewById(R.id.exo_duration)
        fullscreen = findViewById(R.id.exo_fullscreen_icon)
        // Clearing the fullscreen flag keeps the status bar visible while the screen is in its
        // initial layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Player height in dp: 350 on large screens, 450 on xlarge, 250 otherwise
        val dpHeight = resources.displayMetrics.density
        // The size class is masked out of screenLayout and compared for equality. This means
        // isLarge and isXLarge can never both be true, so the order of the checks below does not
        // change the result.
        val isLarge = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
        val isXLarge = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
        // Every size class other than large or xlarge, including small and normal, falls back to
        // 250.
        val heightValue = if (isLarge) 350 else if (isXLarge) 450 else 250

        // The dp height is converted to pixels and rounded to the nearest pixel by adding 0.5
        // before truncating. For example, at density 2.0 on a large screen, 350 × 2.0 + 0.5 =
        // 700.5, which becomes 700 px. At density 1.5 otherwise, 250 × 1.5 + 0.5 = 375.5, which
        // becomes 375 px.
        val para = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (heightValue * dpHeight + 0.5f).toInt()
        )
        // The width is always MATCH_PARENT; only the height depends on the screen. Nothing changes
        // if root_new is not found.
        rootView?.layoutParams = para
    }

    /**
     * Installs three layers on the chat box: no suggestions, no long-press selection, and a
     * watcher that reacts to multi-character insertions. The argument may be null, in which case
     * nothing is installed.
     */
    private fun handleChatCopyPaste(editText: EditText?) {
        // Assigning inputType replaces whatever input type the layout declared for this field.
        editText?.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Disabling long-click and selection removes the long-press menu through which text would
        // be selected, copied or pasted.
        editText?.isLongClickable = false
        editText?.setTextIsSelectable(false)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // A nested call made while the outer call is still handling an edit returns at
                // once. This stops the setText below from starting another round.
                if (isTextChanging) {
                    return
                }
                isTextChanging = true


                // An insertion of more than one character (e.g. a paste) resets the text
                if ((after - count) > 1 ) {
                    try {
                        // Here s is the text before the change, so this writes the old contents
                        // back and moves the cursor to its end. For example, pasting "hello" with
                        // nothing selected gives count 0 and after 5, so 5 − 0 = 5 > 1 and this
                        // branch runs. Typing a single character gives 1 − 0 = 1 and does not.
                        // Replacing a selection of 3 characters with 5 gives 2 and does.
                        editText.setText(s)
                        editText.setSelection(s.toString().length)
                    } catch (e: StackOverflowError) {
                        e.printStackTrace()
                    } finally {
                        isTextChanging = false
                    }
                }

                // This clears the flag on the path where the insertion was short. On the other
                // path the finally block has already done it.
                isTextChanging = false
            }

            // These two callbacks are empty because TextWatcher requires them. All checking
            // happens before the change is applied.
            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

}
