/*
 * Runs a live-stream screen that can jump to the next playable course item, reacts to clipboard
 * copies, shows a PDF over the chat area, and joins an XMPP group chat room. autoplayNextVideo
 * reads position and allVideosList, finds the next item with file_type "3", opens the matching
 * player for its video_type and then finishes this activity. clipBoardBubbleHandle registers a
 * listener that sets isUserCopied, and clearClipBoard acts on that flag whenever the window loses
 * focus. CallPDFOnSameScreen swaps the chat list for the PDF container and starts a download
 * through LOADURL_new. Its back button closes the shared output, input and urlConnection fields.
 * loadOrSendChat must run before chatManager is read, because it is the only place here that sets
 * that lateinit field.
 */
package com.selriren.android.player

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.selriren.android.Courses.Fragment.SingleStudy
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.Video
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import info.mqtt.android.service.MqttAndroidClient
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.ArrayList
import org.jivesoftware.smack.MessageListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smackx.muc.MucMessageInterceptor
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart

class LiveStreamingYoutube : AppCompatActivity(),
    AsyncTaskCompleteListener, AmazonCallBack,
    OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper,
    NetworkCall.MyNetworkCallBack {

    /**
     * Set only by loadOrSendChat; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var chatManager: MultiUserChat
    lateinit var mqttClientPublish: MqttAndroidClient
    lateinit var mqttClientListen: MqttAndroidClient
    lateinit var mqttClientSubscribe: MqttAndroidClient
    var settingNode: String? = null
    var chatNode: String? = null
    var publishUrl: String? = null
    var listenUrl: String? = null
    var subscribeUrl: String? = null
    private var recyclerChat: RecyclerView? = null
    /**
     * Set to true by the clipboard listener and read by clearClipBoard, so the clipboard is only
     * overwritten after a copy has been seen on this screen.
     */
    private var isUserCopied = false
    /**
     * Stops the clipboard listener from reacting more than once; it is increased before the
     * listener writes to the clipboard itself.
     */
    private var count = 0
    private var allVideosList: ArrayList<Video>? = null
    private var i = 0
    /**
     * Index of the current item in allVideosList, stored as text and parsed with Integer.parseInt,
     * so it must hold a decimal integer when autoplay runs.
     */
    private var position: String? = null
    private var view: View? = null
    /**
     * Set to true each time CallPDFOnSameScreen starts a PDF load.
     */
    private var retry = false
    /**
     * Kept from the last CallPDFOnSameScreen call so the full-screen button opens that same URL.
     */
    private var finalPdfUrl: String? = null

    /**
     * Scans forward from position + 1 for the first item whose file_type is "3", ignoring case.
     * For example, with position "2" and six items it checks indices 3, 4 and 5; if index 4
     * matches, that item opens with "4" as its new position. If position is already the last
     * index, if the list is null or empty, or if nothing matches, it does nothing and the screen
     * stays open.
     */
    private fun autoplayNextVideo() {
        if (allVideosList != null) {
            if (allVideosList!!.size > 0) {
                // If position is null, !! throws; if it is not numeric, parseInt throws
                // NumberFormatException.
                if (Integer.parseInt(position!!) + 1 != allVideosList!!.size) {
                    // This local i hides the class field i, so the field is not changed; the for
                    // loop's count also hides the field count.
                    var i = Integer.parseInt(position!!) + 1
                    var isAvailable = false
                    for (count in i until allVideosList!!.size) {
                        if (allVideosList!![count].file_type.equals("3", true)) {
                            i = count
                            isAvailable = true
                            break
                        }
                    }

                    if (isAvailable) {
                        val video = allVideosList!![i]
                        // Picks the target screen by video_type. "2", "3", "6" and any value not
                        // listed do nothing, so no activity starts and this one stays open.
                        when (video.video_type) {
                            "0" -> {
                                Helper.GoToLiveAwsVideoActivity(
                                    video.video_type,
                                    video.chat_node, this,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId, video.start_date,
                                    allVideosList
                                )
                                // Each branch that launches another screen finishes this one, so
                                // Back does not return to the stream that ended.
                                finish()
                            }
                            "1" -> {
                                Helper.GoToLiveVideoActivity(
                                    video.chat_node,
                                    this,
                                    video.file_url,
                                    video.getVideo_type(),
                                    video.getId(),
                                    video.getTitle(),
                                    "0",
                                    video.thumbnail_url,
                                    video.is_chat_lock,
                                    video.payloadData.course_id,
                                    i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type,
                                    video.is_bookmarked,
                                    video.is_live,
                                    allVideosList

                                )
                                finish()
                            }
                            "2" -> {

                            }
                            "3" -> {

                            }
                            "4" -> {
                                // For type "4", only live_status "1" opens the player. "2" and "3"
                                // show the ended or cancelled message and keep this screen, and
                                // any other status does nothing.
                                if (video.live_status.equals("1", true)) {
                                    Helper.GoToLiveVideoActivity(
                                        video.chat_node,
                                        this, video.file_url,
                                        video.getVideo_type(),
                                        video.getId(),
                                        video.getTitle(),
                                        "0",
                                        video.thumbnail_url,
                                        video.is_chat_lock,
                                        video.payloadData.course_id,
                                        i.toString(),
                                        SingleStudy.parentCourseId,
                                        video.payloadData.tile_id,
                                        video.payloadData.tile_type,
                                        video.is_bookmarked,
                                        video.is_live,
                                        allVideosList
                                    )
                                    finish()
                                } else if (video.live_status.equals("2", true)) {
                                    Toast.makeText(this, resources.getString(R.string.live_class_is_ended), Toast.LENGTH_SHORT).show()
                                } else if (video.live_status.equals("3", true)) {
                                    Toast.makeText(this, resources.getString(R.string.live_class_is_cancelled), Toast.LENGTH_SHORT).show()
                                }
                            }
                            "5" -> {
                                Helper.GoToLiveAwsVideoActivity(
                                    video.video_type,
                                    video.chat_node, this,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId, video.start_date,
                                    allVideosList
                                )
                                finish()
                            }
                            "6" -> {

                            }
                            "7" -> if (video.is_drm.equals("1", true)) {
                                Helper.GoToVideoCryptActivity(
                                    this,
                                    video.vdc_id,
                                    SharedPreference.getInstance().loggedInUser.id,
                                    SharedPreference.getInstance().loggedInUser.deviceId,
                                    video.video_type,
                                    video.chat_node,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(),
                                    video.title,
                                    "0",
                                    video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type,
                                    video.is_chat_lock,
                                    i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.start_date,
                                    "0",
                                    allVideosList
                                )
                                finish()
                            } else {
                                Helper.GoToLiveAwsVideoActivity1(
                                    video.video_type,
                                    video.chat_node,
                                    this, video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.start_date,
                                    allVideosList
                                )
                                finish()
                            }
                            "8" -> if (video.is_drm.equals("1", true)) {
                                Helper.GoToVideoCryptActivity(
                                    this,
                                    video.vdc_id,
                                    SharedPreference.getInstance().loggedInUser.id,
                                    SharedPreference.getInstance().loggedInUser.deviceId,
                                    video.video_type,
                                    video.chat_node,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(),
                                    video.title,
                                    "0",
                                    video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type,
                                    video.is_chat_lock,
                                    i.toString(),
                                    SingleStudy.parentCourseId,
                                    video.start_date,
                                    "0",
                                    allVideosList
                                )
                                finish()
                            } else {
                                Helper.GoToLiveAwsVideoActivity(
                                    video.video_type,
                                    video.chat_node, this,
                                    video.getId(),
                                    video.video_type,
                                    video.getId(), video.title, "0", video.thumbnail_url,
                                    video.payloadData.course_id,
                                    video.payloadData.tile_id,
                                    video.payloadData.tile_type, video.is_chat_lock, i.toString(),
                                    SingleStudy.parentCourseId, video.start_date,
                                    allVideosList
                                )
                                finish()
                            }
                        }
                    }


                }

            }
        }
    }


    /**
     * Losing focus, for example when another app or a system dialog comes to the front, is the
     * trigger for wiping the clipboard.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            clearClipBoard()
        }
    }

    /**
     * Does nothing unless isUserCopied is true.
     */
    private fun clearClipBoard() {
        val clipboard = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
        if (isUserCopied) {

            // clearPrimaryClip exists only from API 28 (Android P), so older devices rely only on
            // the loop below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboard.clearPrimaryClip()
            }
            // Overwrite the clipboard history with harmless entries
            for (i in 0..50) {
                // The range 0..50 is inclusive, so it writes 51 clips with labels label0 to
                // label50. The last one, the app name followed by 50, is left as the primary clip.
                val clip = ClipData.newPlainText("label$i", getString(R.string.app_name) + i)
                clipboard.setPrimaryClip(clip)
            }
        }
    }


    @SuppressLint("NewApi")
    fun clipBoardBubbleHandle() {
        // The listener is attached to the system ClipboardManager, so clipboard changes made by
        // clearClipBoard also trigger it and set isUserCopied.
        val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        manager.addPrimaryClipChangedListener {
            isUserCopied = true
            // count is increased before setText, so the change that setText causes runs the
            // listener again but skips this block.
            if (count < 1) {
                count++
                manager.setText("You Have Try To Copy Secure Content.")
                Toast.makeText(this@LiveStreamingYoutube, "You Have Try To Copy Secure Content.", Toast.LENGTH_SHORT).show()
                // Closes the screen after the first copy is detected.
                finish()
            }
        }
    }

    /**
     * Full-screen button inside the PDF container; it must already be bound, or the !! in
     * CallPDFOnSameScreen throws.
     */
    private var ic_full_pdf: ImageView?=null
    /**
     * Needs pdfViewPager, recyclerChat, rl_pdf_data, progress_bar_pdf, ic_back_pdf and ic_full_pdf
     * to be non-null, or the !! calls throw. It hides the chat list, shows the PDF container with
     * its spinner, and hands the URL to LOADURL_new. Each call replaces both button listeners, so
     * they always use this call's arguments.
     */
    fun CallPDFOnSameScreen(id: String?, pdfUrl: String, isDownload: Boolean, pdfTitle: String?, course_id: String?) {
        pdfViewPager!!.visibility=View.GONE
        recyclerChat!!.visibility=View.GONE
        rl_pdf_data!!.visibility=View.VISIBLE
        progress_bar_pdf!!.visibility = View.VISIBLE
        finalPdfUrl = pdfUrl
        retry = true
        // Runs LOADURL_new with the raw URL, not finalPdfUrl. The two are the same at this point.
        LOADURL_new(this@LiveStreamingYoutube).execute(pdfUrl)
        // Back restores the chat list, hides the PDF area and closes the shared streams and
        // connection, so a transfer still in progress stops. Exceptions thrown while closing are
        // ignored, so the UI still resets.
        ic_back_pdf!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                recyclerChat!!.visibility=View.VISIBLE
                rl_pdf_data!!.visibility=View.GONE
                try {
                    if (output != null) {
                        output!!.close()
                    }
                    if (input != null) {
                        input!!.close()
                    }
                } catch (exception: Exception) {
                }
                progress_bar_pdf!!.visibility = View.GONE
                // Disconnects only after both streams have been closed.
                if(urlConnection!=null){
                    urlConnection!!.disconnect()
                }
            }
        })

        // Hides the inline PDF area and passes finalPdfUrl and the download flag to the web-view
        // PDF screen.
        ic_full_pdf!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                recyclerChat!!.visibility=View.VISIBLE
                rl_pdf_data!!.visibility=View.GONE
                progress_bar_pdf!!.visibility = View.GONE
                Helper.GoToWebViewPDFActivity(this@LiveStreamingYoutube, id, finalPdfUrl, isDownload, pdfTitle, course_id)
            }
        })

    }

    private var rl_pdf_data: RelativeLayout? = null
    private var pdfViewPager: PDFView? = null
    private var ic_back_pdf: ImageView? = null
    /**
     * Takes a local file path, not a URL. Because this activity is passed to onLoad and onError,
     * the result comes back through its OnLoadCompleteListener and OnErrorListener methods.
     */
    private fun showPDF(pdf: String) {
        pdfViewPager!!.fromFile(File(pdf)).onLoad(this).onError(this).load()
    }


    /**
     * output, input and urlConnection are nullable fields shared with the PDF back handler, which
     * closes each one only if it is non-null.
     */
    var output: OutputStream? = null
    var input: InputStream? = null
    var progress_bar_pdf: ProgressBar? = null
    var urlConnection: HttpURLConnection? = null

    /**
     * Joins a fixed room JID with a fixed nickname, then attaches ejabberedMessageListener and
     * messageInterceptor to the same room. connection must already be usable; Smack's join throws
     * if the room cannot be joined, and in that case no listener is added.
     */
    fun loadOrSendChat(connection: XMPPConnection) {
        val jid: EntityBareJid = JidCreate.entityBareFrom("1711709551398@conference.chat.example")
        // getInstanceFor returns the manager tied to this connection, and getMultiUserChat returns
        // the room object for jid on that manager.
        chatManager = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(jid)
        chatManager.join(Resourcepart.from("guest(5550000000)"))
        chatManager.addMessageListener(ejabberedMessageListener)
        chatManager.addMessageInterceptor(messageInterceptor)

    }

    /**
     * Registered in loadOrSendChat, and called for each message this client sends to the room
     * before it goes out. Its body does not change the message.
     */
    val messageInterceptor = MucMessageInterceptor { _, _ ->
    }

    /**
     * Registered in loadOrSendChat as the receiver for incoming room messages. Its body does not
     * act on them.
     */
    val ejabberedMessageListener: MessageListener = MessageListener {
    }
}
