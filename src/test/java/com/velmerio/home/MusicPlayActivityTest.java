/*
 * Tests the music player screen against the test server with Robolectric's MediaPlayer, whose
 * media all report 3000 ms. A first open downloads the track into a cache file named by the URL's
 * MD5 and plays it, and a second open plays that file unchanged. A cache file that cannot be
 * prepared is deleted in favour of the stream, and an ad reward shows in a toast dialog. complete
 * decides which sources may prepare by checking the cache file against its WAV header.
 */
package com.velmerio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.minutekh.androidcts.R;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import app.net.AppConfig;
import app.share.EarnToastDialog;
import d.j.d.device.Md5Util;
import media.player.MusicPlayer;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayActivityTest {
    static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        serverUrl = TestServer.start();
    }

    @Before
    public void mediaOfThreeSeconds() {
        // as a real player stalls on an empty or half-written file, the cache file prepares only once it holds the
        // whole WAV its header tells of
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, complete(source) ? 0 : -1));
    }

    static boolean complete(DataSource source) {
        File cache = MusicPlayer.getInstance().cacheFile;
        // Any source other than the cache file counts as complete, so streams prepare at once.
        if (!source.equals(DataSource.toDataSource(cache.getAbsolutePath()))) {
            return true;
        }
        try {
            byte[] wav = Files.readAllBytes(cache.toPath());
            // Bytes 4 to 7 of a RIFF header hold the file length minus 8, little-endian, so a
            // 24044-byte file needs 24036 there. Eight bytes or fewer cannot hold that field, and
            // a file that cannot be read counts as incomplete.
            return wav.length > 8 && ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(4) + 8 == wav.length;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Every open passes the same title, subtitle and 00:03 time; only the URL varies.
     */
    static ActivityController<MusicPlayActivity> open(String url) {
        Intent intent = new Intent(AppConfig.appContext, MusicPlayActivity.class)
                .putExtra("title", "心经").putExtra("subtitle", "般若").putExtra("url", url).putExtra("time", "00:03");
        return Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
    }

    @Test
    public void playerCachesAndPlaysTheTrackAndTheNextOpenPlaysTheCache() throws Exception {
        String url = serverUrl + "/media/a2_3.wav";
        File cache = new File(AppConfig.appContext.getExternalCacheDir(), Md5Util.md5Hex(url) + ".mp3");
        // the download thread gets to the cache file before the player looks for it, as in some first opens on a phone
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            new Thread(task).start();
            for (long end = System.nanoTime() + 10_000_000_000L; !cache.exists() && System.nanoTime() < end; ) {
                Thread.onSpinWait();
            }
        });
        ActivityController<MusicPlayActivity> first = open(url);
        MusicPlayActivity activity = first.get();
        // Done once the cache holds 44 header bytes plus 3 * 8000 data bytes, 24044 in all, and
        // the screen reports playing.
        TestServer.waitFor(() -> cache.length() == 44 + 3 * 8000 && activity.playing);
        assertFalse(activity.loading);
        ShadowMediaPlayer player = shadowOf(MusicPlayer.getInstance().mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // the seek bar and the time follow the player
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> "00:02".equals(activity.currentTimeView.getText().toString()));
        TestServer.waitFor(() -> (int) (100.0f * ((float) MusicPlayer.getInstance().getCurrentPosition() / 3000)) == activity.seekBar.getProgress());
        activity.playButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        first.pause().stop().destroy();

        // The modification time proves the second open reads the cache without writing it again.
        long written = cache.lastModified();
        ActivityController<MusicPlayActivity> second = open(url);
        assertEquals(DataSource.toDataSource(cache.getAbsolutePath()), shadowOf(MusicPlayer.getInstance().mediaPlayer).getDataSource());
        TestServer.waitFor(() -> second.get().playing);
        assertEquals(written, cache.lastModified());
        second.pause().stop().destroy();
    }

    @Test
    public void aCacheFileThePlayerCannotPrepareIsDroppedAndTheStreamPlays() throws Exception {
        String url = serverUrl + "/media/broken_3.wav";
        File cache = new File(AppConfig.appContext.getExternalCacheDir(), Md5Util.md5Hex(url) + ".mp3");
        // 100 zero bytes: the size field reads 0, and 0 + 8 is not 100, so complete refuses and
        // the file never prepares.
        Files.write(cache.toPath(), new byte[100]);
        ActivityController<MusicPlayActivity> player = open(url);
        // the player tells of the failed preparing through its error callback
        shadowOf(MusicPlayer.getInstance().mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        assertFalse(cache.exists());
        assertEquals(DataSource.toDataSource(url), shadowOf(MusicPlayer.getInstance().mediaPlayer).getDataSource());
        TestServer.waitFor(() -> player.get().playing);
        player.pause().stop().destroy();
    }

    @Test
    public void adShowGrantsGoldThatTheToastShows() throws Exception {
        ActivityController<MusicPlayActivity> player = open(serverUrl + "/media/a3_6.wav");
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EarnToastDialog);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.remind_text);
        assertEquals("恭喜获得 20 功德币", text.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        player.pause().stop().destroy();
    }
}
