/*
 * Logs the result of an MQTT subscribe request, naming the topic it was created with. A failure is
 * only logged, and the exception itself is not recorded.
 */
package com.selriren.android.player

import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class SubscribeToTopicListener(private val topic: String?) : IMqttActionListener {
    override fun onSuccess(asyncActionToken: IMqttToken) {
        Log.d(this.javaClass.name, "Subscribed to: $topic")
    }

    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
        Log.d(this.javaClass.name, "Failed to Subscribed: $topic")
    }
}
