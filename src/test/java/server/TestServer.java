package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velmerio.sdk.bean.UserStatus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.http.AdReporter;
import app.net.ResultCallback;
import user.status.UserStatusUpdater;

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

    /** The answer of one of the app's server tasks; the status it brings is cached as the app does. */
    public static class Reply extends UserStatusUpdater<Object> {
        final CountDownLatch done = new CountDownLatch(1);
        public Object data;
        public UserStatus status;

        @Override
        public void onSuccess(Object data, UserStatus status) {
            super.onSuccess(data, status);
            this.data = data;
            this.status = status;
            done.countDown();
        }

        @Override
        public void onFail(int code, String msg) {
            done.countDown();
        }
    }

    /** Runs one of the app's server tasks on the app's worker thread and waits for its answer. */
    public static Reply call(Function<ResultCallback, Runnable> task) throws InterruptedException {
        Reply reply = new Reply();
        AdReporter.runOnWorkThread(task.apply(reply));
        assertTrue(reply.done.await(10, TimeUnit.SECONDS));
        return reply;
    }
}
