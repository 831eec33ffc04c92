// The live class chat's MQTT broker for runs and tests on this machine: Moquette (served on Maven Central),
// in-process on 127.0.0.1:1883, where get_content_meta's liveChat.listenUrl/port point; nothing persisted.
package stubs.server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.util.Properties;

public final class LiveBroker {
    public static final int PORT = 1883;
    private static Server server;

    private LiveBroker() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(PORT));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        server = new Server();
        server.startServer(new MemoryConfig(p));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }
}
