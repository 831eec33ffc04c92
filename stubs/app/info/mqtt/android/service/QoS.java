// Stand-in for info.mqtt.android.service.QoS (hannesa2 Android MQTT service, not served by Maven Central).
package info.mqtt.android.service;

public enum QoS {
    AtMostOnce(0), AtLeastOnce(1), ExactlyOnce(2);

    private final int value;

    QoS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
