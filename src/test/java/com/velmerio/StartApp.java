package com.velmerio;

import com.minutekh.androidcts.R;
import com.velmerio.home.PrivacyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.LocalServer;

/**
 * The start (README "Start"), not one of the tests: `mvn -q -o test -Dtest=StartApp`. Starts the local
 * server, runs the app from its launcher activity, agrees to the privacy terms by clicking the
 * button, runs the main looper for -Dstart.seconds (30) seconds, printing each screen the app moves
 * to with its texts, saves the last screen as target/start.png, and stops the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0, "stubs/server/data.json");
        // read when the application starts
        System.setProperty("androidcts.server", server.url());
        System.out.println("local server on " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.out.println("local server stopped");
    }

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun(System.out);
        app.launch();
        app.run(500);
        if (app.top() instanceof PrivacyActivity) {
            System.out.println("(clicks 同意)");
            app.click(R.id.button_agree);
        }
        app.run(Long.getLong("start.seconds", 30) * 1000);
        if (app.top() != null) {
            System.out.println("last screen: " + app.screen());
            File png = new File("target/start.png");
            app.savePng(png);
            System.out.println("saved " + png.getPath());
        }
    }
}
