/*
 * Helpers shared by the app tests. startServer runs an ApiServer and points the client at it, and
 * waitFor drives the main looper until an asynchronous result has landed.
 */
package net.pelraria.everychat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import net.pelraria.common.api.ApiClient;
import net.pelraria.server.ApiServer;

/** The host's part: the API stand-in, and the main thread run while the app's calls answer. */
public final class Host {
    public static ApiServer startServer() throws IOException {
        ApiServer server = new ApiServer(0);
        // Publishes the server's url under ApiClient's property name.
        System.setProperty(ApiClient.URL_PROPERTY, server.url());
        return server;
    }

    /** Runs the main looper until the condition holds; false after five seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Runs posted main-thread work, then sleeps briefly so other threads can post more
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }
}
