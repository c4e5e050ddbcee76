/*
 * Opens the more-music list against the test server and checks that it holds six songs. Tapping
 * the second row must start the player screen with the song's title, subtitle, server URL and
 * duration as extras.
 */
package com.velmerio.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.minutekh.androidcts.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MoreMusicActivityTest {
    static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        serverUrl = TestServer.start();
    }

    @Test
    public void moreMusicListsTheSongsAndATapOpensThePlayer() throws Exception {
        MoreMusicActivity more = Robolectric.buildActivity(MoreMusicActivity.class).setup().get();
        // Waits for at least two rows, since the row at index 1 is tapped; the list fills once the
        // server replies.
        TestServer.waitFor(() -> more.recyclerView.getChildCount() > 1);
        assertEquals(6, more.adapter.getItemCount());
        more.recyclerView.getChildAt(1).findViewById(R.id.item_layout).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("心经", intent.getStringExtra("title"));
        assertEquals("般若波罗蜜多心经", intent.getStringExtra("subtitle"));
        // The URL joins the address of the server started for the class with the media path.
        assertEquals(serverUrl + "/media/a2_7.wav", intent.getStringExtra("url"));
        assertEquals("00:07", intent.getStringExtra("time"));
    }
}
