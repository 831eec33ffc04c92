/*
 * Logs whether an asynchronous MQTT disconnect succeeded or failed, tagged with the class name. It
 * takes no other action, so a failed disconnect is only recorded.
 */
package com.selriren.android.player

import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class LiveStreamingYoutubeMqttDisconnectListener : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            Log.d(this.javaClass.name, "Successfully disconnected")
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            Log.d(this.javaClass.name, "Failed to disconnect")
        }
    }
