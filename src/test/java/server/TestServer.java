package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * One local server for the whole test run, set as the app's server before the application starts:
 * ApiUrls copies the base url once, when it is first loaded, and keeps it for every later test.
 */
public final class TestServer {
    private static LocalServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = LocalServer.start(0, "stubs/server/data.json");
            System.setProperty("androidcts.server", server.url());
        }
        return server.url();
    }

    /** Runs the main looper until done holds (the replies come on other threads), for up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
