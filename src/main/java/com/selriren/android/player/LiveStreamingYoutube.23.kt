package com.selriren.android.player

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.PlayerPojo.LiveChat
import com.selriren.android.Model.PlayerPojo.PollResponseData
import com.selriren.android.Model.chatPojo
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import info.mqtt.android.service.Ack
import info.mqtt.android.service.MqttAndroidClient
import info.mqtt.android.service.QoS
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

class LiveStreamingYoutube : AppCompatActivity(),
    AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener,
    TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {

    var rootView: View? = null
    private var chatlayout: LinearLayout? = null
    private var chatAdapterNextToppers: ChatAdapterNextToppers? = null
    var listenUrl: String? = null
    var publishUrl: String? = null
    var subscribeUrl: String? = null
    var chatNode: String? = null
    var settingNode: String? = null
    lateinit var mqttClientListen: MqttAndroidClient
    private var isPublicChatEnabled = false
    private var isUserScrolled = false
    private var islockedback = "0"
    private var liveChat: LiveChat? = null
    private var arrChat: ArrayList<chatPojo> = ArrayList()
    private var chatAdapter: ChatAdapter? = null
    private var handler: Handler? = null
    private var timer: Timer? = null
    private var etMessage: EditText? = null
    private var linearLayout: LinearLayout? = null
    private var isUserOnDoubt = false
    private var isUserOnPoll = false
    private var isOperator = false
    private var doubtPublishStatus = ""
    private var videoAdmin = ""
    private var recyclerChat: RecyclerView? = null
    private var ivSend: ImageView? = null

    fun connectToServer() {
        setVisibleUi(false)

        if (liveChat == null) {
            showMessage("Server url not found")
            return
        }
        if (TextUtils.isEmpty(liveChat?.listenUrl)) {
            showMessage("Server url not found(listenUrl)")
            return
        }
        if (TextUtils.isEmpty(liveChat?.port)) {
            showMessage("Server url not found(port)")
            return
        }

        if (TextUtils.isEmpty(liveChat?.chat_node)) {
            showMessage("Server url not found(chat_node)")
            return
        }

        if (TextUtils.isEmpty(liveChat?.setting_node)) {
            showMessage("Server url not found(setting_node)")
            return
        }

        listenUrl = "tcp://" + liveChat?.listenUrl + ":" + liveChat?.port
        publishUrl = "tcp://" + liveChat?.publishUrl + ":" + liveChat?.port
        subscribeUrl = "tcp://" + liveChat?.subscribeUrl + ":" + liveChat?.port
        chatNode = liveChat?.chat_node
        settingNode = liveChat?.setting_node
        if (liveChat?.type.toString().equals("room_unlock")) {
            setVisibleUi(true)
        } else {
            setVisibleUi(false)
        }
        if (liveChat?.emoji_type.toString().equals("emoji_unlock")) {
            showReactButton(true)
        } else {
            showReactButton(false)
        }

        val loggedInUser = SharedPreference.getInstance().loggedInUser
        val uid = loggedInUser.id
        val idTime = "$uid" + "_" + UUID.randomUUID().toString().substring(0, 8)
        mqttClientListen = MqttAndroidClient(this, listenUrl!!, idTime, Ack.AUTO_ACK)

        try {
            val options = MqttConnectOptions().apply {
                userName = loggedInUser.name
                password = Helper.getUserJWT().toCharArray()
                keepAliveInterval = 60
                isCleanSession = false
                isAutomaticReconnect = true
            }
            mqttClientListen.connect(options).actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    chatNode?.let { subscribeToTopic(it) }
                    settingNode?.let { subscribeToTopic(it) }
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.d(javaClass.name, "onFailure: ${exception?.message}")
                }
            }

            mqttClientListen.setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String) {
                    if (reconnect) {
                        Log.d("MQTT", "connection reconnect")
                        chatNode?.let { subscribeToTopic(it) }
                        settingNode?.let { subscribeToTopic(it) }
                    }
                }

                override fun connectionLost(cause: Throwable?) {
                    Log.d("MQTT", "connection lost")
                    try {
                        mqttClientListen.reconnect()
                    } catch (e: MqttException) {
                        e.printStackTrace()
                    }
                }

                override fun messageArrived(topic: String?, messages: MqttMessage?) {
                    try {
                        Handler(Looper.getMainLooper()).postDelayed({
                            messages?.let {
                                val s = String(it.payload)
                                handleChatPojoMessage(s)
                                Log.d("MQTT", s)
                            }
                        }, 100)
                    } catch (e: Exception) {
                        e.message?.let { Log.e(javaClass.name, it) }
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    Log.d("MQTT", "deliveryComplete")
                }
            })
        } catch (e: MqttException) {
            showMessage("connectError: ${e.message}")
        }
    }
    private fun handleChatPojoMessage(msgData: String) {
        try {
            val jsonObject = JSONObject(msgData)
            if (jsonObject.has("type") && !TextUtils.isEmpty(jsonObject.optString("type"))) {

                when (jsonObject.optString("type")) {
                    "room_unlock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        setVisibleUi(chatPojo.type.equals("room_unlock"))
                    }
                    "room_lock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        setVisibleUi(chatPojo.type.equals("room_unlock"))
                    }
                    "user_unlock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        if (chatPojo.locked_user_id != null && chatPojo.locked_user_id.equals(
                                MakeMyExam.userId
                            ) && chatPojo.type.equals("user_lock")
                        ) {
                            setVisibleUi(false)
                        } else {
                            setVisibleUi(true)
                        }
                    }
                    "user_lock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        if (chatPojo.locked_user_id != null && chatPojo.locked_user_id.equals(
                                MakeMyExam.userId
                            ) && chatPojo.type.equals("user_lock")
                        ) {
                            setVisibleUi(false)
                        } else {
                            setVisibleUi(true)
                        }
                    }
                    "public_chat" -> {
                        isPublicChatEnabled = true
                    }
                    "private_chat" -> {
                        if (isOperator) {
                            isPublicChatEnabled = true
                        } else {
                            isPublicChatEnabled = false
                        }
                    }
                    "poll" -> {
                        val responseData = Gson().fromJson(msgData, PollResponseData::class.java)
                        responseData.message?.let { handleCreatePoll(it) }
                    }
                    "emoji_unlock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        showReactButton(chatPojo.type.equals("emoji_unlock"))
                    }
                    "emoji_lock" -> {
                        val chatPojo = Gson().fromJson(msgData, chatPojo::class.java)
                        showReactButton(chatPojo.type.equals("emoji_unlock"))
                    }
                    "publishDoubt" -> {
                        doubtPublishStatus = "publishDoubt"
                        var messageChat = getString(R.string.publishDoubtMsg)
                        if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.optString("message"))) {
                            messageChat = jsonObject.optString("message")
                        }
                        Snackbar.make(rootView!!.rootView, messageChat, Snackbar.LENGTH_SHORT).show()
                        if (isUserOnDoubt) {
                            getAndUpdateDoubtList()
                        }
                    }
                    "unPublishDoubt" -> {
                        doubtPublishStatus = "unPublishDoubt"
                        if (isUserOnDoubt) {
                            getAndUpdateDoubtList()
                        }
                    }
                    "publishCompletedDoubt" -> {
                        doubtPublishStatus = "publishCompletedDoubt"
                        var messageChat = getString(R.string.publishCompletedDoubtMsg)
                        if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.optString("message"))) {
                            messageChat = jsonObject.optString("message")
                        }
                        Snackbar.make(rootView!!.rootView, messageChat, Snackbar.LENGTH_SHORT).show()
                        if (isUserOnDoubt) {
                            getAndUpdateDoubtList()
                        }
                    }
                    "emojiReaction" -> {
                        if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.optString("message"))) {
                            val emoji = jsonObject.optString("message")
                            runOnUiThread {
                                makeFlyAnimation(emojiToDrawable(emoji))
                            }
                        }

                    }
                    "text" -> {
                        val item = Gson().fromJson(msgData, chatPojo::class.java)
                        val isOperator = if (videoAdmin.isEmpty()) false else videoAdmin.split(",").contains(item.id)
                        if ((isPublicChatEnabled || isOperator || item.id.equals(MakeMyExam.userId) || item.platform.equals(
                                "0"
                            )) && item != null
                        ) {
                            addOrUpdateItem(item)
                            runOnUiThread {
                                 if (!isUserScrolled) {
                                     chatAdapter?.notifyDataSetChanged()
                                     chatAdapterNextToppers?.notifyDataSetChanged()
                                     if (!isUserOnPoll && !isUserOnDoubt) {
                                         recyclerChat!!.smoothScrollToPosition(arrChat.size)
                                     }
                                 }
                             }
                        }
                    }
                }
            } else {
                showMessage("invalid response type")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun subscribeToTopic(topic: String) {
        try {
            mqttClientListen.subscribe(
                topic,
                QoS.ExactlyOnce.value,
                null,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        Log.d("MQTT", "subscribed: $topic")
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.d("MQTT", "subscribe failed: $topic")
                    }
                }
            )
        } catch (e: MqttException) {
            Log.d(this.javaClass.name, "subscribeToTopicError: ${e.message}")
        }
    }

    private fun sendMessage(msg: String, isEmoji: Boolean) {
        if (!TextUtils.isEmpty(chatNode)) {
            try {
                val message = MqttMessage()
                message.payload = msg.toByteArray()
                mqttClientListen.publish(chatNode!!, message, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // Sent text messages reset the input field
                        if (!isEmoji) {
                            enableDisableMsgET()
                        }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.d("MQTT", "publish failed: ${exception?.message}")
                    }
                })
            } catch (e: MqttException) {
                Log.d(this.javaClass.name, "sendMessageError: ${e.message}")
            }
        } else {
            Log.d(this.javaClass.name, "Empty listen url")
        }
    }

    internal fun enableDisableMsgET() {
        etMessage!!.setText("")
        if ("assessmate".equals("NextToppers", ignoreCase = true)) {
            if (!isOperator) {
                ivSend!!.isClickable = false
                ivSend!!.isEnabled = false
                etMessage!!.isClickable = false
                etMessage!!.isEnabled = false
                val sec = intArrayOf(30)

                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        if (isFinishing) return

                        sec[0]--
                        if (sec[0] == 0) {
                            ivSend!!.isClickable = true
                            ivSend!!.isEnabled = true
                            etMessage!!.isClickable = true
                            etMessage!!.isEnabled = true
                            timer.cancel()
                        }
                    }
                }, 1000, 1000)

            }
        }
    }

    fun mqttDisconnect() {
        try {
            mqttClientListen.disconnect().setActionCallback(object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.d("MQTT", "disconnected")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.d("MQTT", "disconnect failed: ${exception?.message}")
                }
            })
        } catch (e: MqttException) {
            Log.d(this.javaClass.name, "mqttDisconnectError: ${e.message}")
        }
    }

    fun setVisibleUi(status: Boolean) {

        val newStatus = if (isOperator) true else status
        runOnUiThread(Thread {

            if (newStatus) {
                // Show ui
                setSendListener()
                if (isUserOnPoll) {
                    linearLayout!!.visibility = View.GONE
                    chatlayout!!.visibility = View.GONE
                } else if (isUserOnDoubt) {
                    linearLayout!!.visibility = View.GONE
                    chatlayout!!.visibility = View.GONE
                } else {
                    linearLayout!!.visibility = View.VISIBLE
                    chatlayout!!.visibility = View.VISIBLE
                }
                islockedback = "0"
            } else {
                linearLayout!!.visibility = View.GONE
                chatlayout!!.visibility = View.GONE
                islockedback = "1"
            }
        })
    }

}
