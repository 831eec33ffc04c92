// Stand-in for info.mqtt.android.service.MqttAndroidClient (hannesa2 Android MQTT service, not served by Maven
// Central): hands every call on to paho's MqttAsyncClient; callbacks are posted to the main thread as the
// service's are.
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Context and ackType are ignored and state is kept only in memory; the service stores it on
     * disk and, with MANUAL_ACK, keeps each message until it is acknowledged.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ackType) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private IMqttActionListener onMain(IMqttActionListener l) {
        if (l == null) return null;
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                main.post(() -> l.onSuccess(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable e) {
                main.post(() -> l.onFailure(token, e));
            }
        };
    }

    /** The token's action callback may be set after the call, as the service allows. */
    public IMqttToken connect(MqttConnectOptions options) {
        Token t = new Token();
        try {
            client.connect(options, null, t.relay());
        } catch (MqttException e) {
            main.post(() -> t.fail(e));
        }
        return t;
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (callback instanceof MqttCallbackExtended) {
                    main.post(() -> ((MqttCallbackExtended) callback).connectComplete(reconnect, serverURI));
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                main.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                main.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                main.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    /**
     * On a failed call, this and publish below return null; the service's client returns a token
     * and reports the failure through it.
     */
    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) {
        try {
            return client.subscribe(topic, qos, userContext, onMain(callback));
        } catch (MqttException e) {
            if (callback != null) main.post(() -> callback.onFailure(null, e));
            return null;
        }
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener callback) {
        try {
            return client.publish(topic, message, userContext, onMain(callback));
        } catch (MqttException e) {
            if (callback != null) main.post(() -> callback.onFailure(null, e));
            return null;
        }
    }

    public IMqttToken disconnect() {
        Token t = new Token();
        try {
            client.disconnect(null, t.relay());
        } catch (MqttException e) {
            main.post(() -> t.fail(e));
        }
        return t;
    }

    public void reconnect() {
        try {
            client.reconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /** A token whose action callback is called on the main thread, even when set after completion. */
    static class Token implements IMqttToken {
        private IMqttActionListener callback;
        private Boolean ok;
        private Throwable error;
        private IMqttToken inner;

        IMqttActionListener relay() {
            return new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    inner = token;
                    new Handler(Looper.getMainLooper()).post(() -> done(true, null));
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    inner = token;
                    new Handler(Looper.getMainLooper()).post(() -> done(false, e));
                }
            };
        }

        void fail(Throwable e) {
            done(false, e);
        }

        private void done(boolean success, Throwable e) {
            ok = success;
            error = e;
            if (callback != null) {
                if (success) callback.onSuccess(this);
                else callback.onFailure(this, e);
            }
        }

        @Override
        public void setActionCallback(IMqttActionListener listener) {
            callback = listener;
            if (ok != null) done(ok, error);
        }

        @Override
        public IMqttActionListener getActionCallback() {
            return callback;
        }

        /**
         * Both waits return at once; a paho token blocks until its action completes.
         */
        @Override
        public void waitForCompletion() {
        }

        @Override
        public void waitForCompletion(long timeout) {
        }

        @Override
        public boolean isComplete() {
            return ok != null;
        }

        @Override
        public MqttException getException() {
            return error instanceof MqttException ? (MqttException) error : null;
        }

        @Override
        public org.eclipse.paho.client.mqttv3.IMqttAsyncClient getClient() {
            return inner == null ? null : inner.getClient();
        }

        /**
         * Topics, user context, message id, granted QoS and response are not kept: these give
         * null, 0 or false, and setUserContext does nothing.
         */
        @Override
        public String[] getTopics() {
            return null;
        }

        @Override
        public void setUserContext(Object userContext) {
        }

        @Override
        public Object getUserContext() {
            return null;
        }

        @Override
        public int getMessageId() {
            return 0;
        }

        @Override
        public int[] getGrantedQos() {
            return null;
        }

        @Override
        public boolean getSessionPresent() {
            return false;
        }

        @Override
        public org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage getResponse() {
            return null;
        }
    }
}
