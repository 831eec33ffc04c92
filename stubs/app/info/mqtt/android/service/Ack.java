// Stand-in for info.mqtt.android.service.Ack (hannesa2 Android MQTT service, not served by Maven Central).
package info.mqtt.android.service;

public enum Ack {
    AUTO_ACK, MANUAL_ACK
}
