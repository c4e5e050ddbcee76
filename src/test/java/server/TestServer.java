package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * One local server for the tests of a run: the app builds its endpoint addresses once (ApiUrls),
 * so every test class points it at the same server. A class calls url() in @BeforeClass, which runs
 * before its first application starts, and clear() in @AfterClass, so tests without one see none.
 */
public class TestServer {
    static LocalServer server;

    public static synchronized String url() {
        if (server == null) {
            try {
                server = LocalServer.start(0, "stubs/server/data.json");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("androidcts.server", server.url());
        return server.url();
    }

    public static void clear() {
        System.clearProperty("androidcts.server");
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
