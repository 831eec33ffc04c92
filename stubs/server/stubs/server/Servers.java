/*
 * Stand-in servers for runs and tests on this machine: starts, once per JVM, each server that the app's
 * settings point at (127.0.0.1). Each stand-in adds its own start here.
 */
package stubs.server;

public final class Servers {
    private Servers() {}

    public static synchronized void startAll() throws Exception {
        // each start is a no-op while that server runs, so a server that a test stopped comes back
        ApiServer.start(ApiServer.DEFAULT_PORT);
        LiveBroker.start();
    }
}
