/*
 * Robolectric tests of the home tab against a local test server that is started once for the
 * class. main builds the main screen with today's update offer suppressed, and home returns the
 * fragment of its first tab. Each test drives that fragment's views and then checks the intent it
 * started or the tab it selected. MineTabTest reuses main to build its own screen.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.minutekh.androidcts.R;
import com.velmerio.home.MainActivity;
import com.velmerio.home.MainActivityTest;
import com.velmerio.home.MoreMusicActivity;
import com.velmerio.home.MusicPlayActivity;
import com.velmerio.widget.RemindToast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by startServer; assertOpensSong prefixes it to a relative media path to form the
     * expected absolute URL.
     */
    static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        serverUrl = TestServer.start();
    }

    /** The main screen as the app opens it, without today's update offer, which MainActivityTest checks. */
    static MainActivity main() {
        // This has to run before the activity is built, because setup takes the activity through
        // create, start and resume.
        MainActivityTest.noUpdateToday();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home tab, the first one, selected when the main screen opens. */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.tabItems.get(0).fragment;
    }

    /**
     * Checks that the intent targets the player and carries the song's title, subtitle, duration
     * and absolute media URL.
     */
    static void assertOpensSong(Intent intent, String title, String subtitle, String media, String time) {
        assertEquals(MusicPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(subtitle, intent.getStringExtra("subtitle"));
        assertEquals(serverUrl + media, intent.getStringExtra("url"));
        assertEquals(time, intent.getStringExtra("time"));
    }

    @Test
    public void homeListShowsTheServersSongsAndATapOpensThePlayer() throws Exception {
        MainActivity host = main();
        HomeFragment home = home(host);
        // Rows arrive from the server asynchronously, so the test waits until the first row is
        // laid out before reading its views.
        TestServer.waitFor(() -> home.recycler.getChildCount() > 0);
        assertEquals(6, home.adapter.getItemCount());
        TextView title = home.recycler.getChildAt(0).findViewById(R.id.title);
        TextView time = home.recycler.getChildAt(0).findViewById(R.id.time);
        assertEquals("大悲咒", title.getText().toString());
        assertEquals("00:09", time.getText().toString());
        // The row's title and duration, checked above, must match the extras of the intent the tap
        // starts, so the same song is followed from list to player.
        home.recycler.getChildAt(0).performClick();
        assertOpensSong(shadowOf(host).getNextStartedActivity(), "大悲咒", "清心静气", "/media/a1_9.wav", "00:09");
        // getNextStartedActivity removes the intent it returns, so the check below sees only the
        // start caused by this click.
        home.moreMusicView.performClick();
        assertEquals(MoreMusicActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInShowsItsToastWhichClosesItself() throws Exception {
        MainActivity host = main();
        home(host).watchVideoView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RemindToast.class.getName(), intent.getComponent().getClassName());
        RemindToast toast = Robolectric.buildActivity(RemindToast.class, intent).setup().get();
        assertEquals("恭喜签到完成", ((TextView) toast.findViewById(R.id.remind_text)).getText().toString());
        // The toast finishes itself after a delay on the main looper, and advancing two seconds of
        // virtual time runs that delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(toast.isFinishing());
    }

    @Test
    public void homeButtonSelectsTheWallpaperTab() throws Exception {
        MainActivity main = main();
        HomeFragment home = home(main);
        home.homeButton.performClick();
        // Index 1 is the second tab, and the tab strip and the pager must both have moved to it.
        assertEquals(1, main.tabViews.tabLayout.getSelectedTabPosition());
        assertEquals(1, main.tabViews.tabPager.getCurrentItem());
    }
}
