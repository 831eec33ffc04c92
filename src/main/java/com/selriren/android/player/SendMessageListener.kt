/*
 * Reacts to the outcome of an MQTT publish. On success it starts the emoji cooldown or the message
 * cooldown, depending on isEmoji, and on failure it shows a reconnect prompt.
 */
package com.selriren.android.player

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class SendMessageListener(
    private val isEmoji: Boolean,
    private val youtube: LiveStreamingYoutube
) : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            if (isEmoji) {
                youtube.timerForEmojiClick()
            } else {
                youtube.enableDisableMsgET()
            }
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            youtube.showMessage("Reconnecting, please try again")
        }
    }
