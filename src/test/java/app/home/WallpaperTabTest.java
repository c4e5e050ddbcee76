/*
 * Robolectric tests of the wallpaper tab fragment and the full-screen viewer it opens, run against
 * the local server and the ad SDK test classes; ads are found by the AD and CLOSE view tags from
 * AdStandIn. Before each test, consent resets the ad layer's process-wide caches, agrees to the
 * privacy terms and creates a blank FragmentActivity and a new WallpaperFragment. showTab attaches
 * the fragment and waits for the server's six wallpapers plus one ad cell. await runs the main
 * looper while background work finishes, and coinsShownOn recognises the coin popup over a given
 * screen.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.minutekh.androidcts.R;
import com.velmerio.App;
import com.velmerio.home.WallpaperDrawVideoActivity;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.wallpaper.WallPapterService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ad.event.EventStore;
import ad.loader.cache.LoaderCache;
import ad.loader.cache.PlacementCache;
import app.ad.core.AdInitHelper;
import app.share.EarnToastDialog;
import app.wallpaper.VideoWallpaperService;
import media.player.AppSettings;
import server.TestServer;
import standin.AdStandIn;

/** The wallpaper tab against the local server and the ad SDK stand-ins, and the viewer it opens. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTabTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * These are created fresh for each test by consent.
     */
    App app;
    FragmentActivity host;
    WallpaperFragment tab;

    @Before
    public void consent() {
        // the ad layer's process-wide caches belong to the application of the test before
        LoaderCache.instance.cacheMap.clear();
        PlacementCache.instance.cache.clear();
        EventStore.instance.dbHelper = null;
        app = (App) RuntimeEnvironment.getApplication();
        AdInitHelper.markPermissionAgreed(app);
        app.onPrivacyAgreed();
        host = Robolectric.setupActivity(FragmentActivity.class);
        tab = new WallpaperFragment();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms on each pass, so it waits
     * about five seconds of real time. It then asserts the condition once more, so a timeout fails
     * the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The server's six wallpapers with the native ad in the fourth cell. */
    void showTab() throws InterruptedException {
        // commitNow attaches the fragment before returning. The count of 7 is six wallpapers plus
        // one ad cell, required both in the data and among the laid-out children.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> tab.items.size() == 7 && tab.gridView.getChildCount() == 7);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The coin popup, showing over the given screen. */
    static boolean coinsShownOn(Activity screen) {
        // The dialog's context wraps an activity, and comparing the base context tells whether the
        // popup is over the host or over the viewer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof EarnToastDialog && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen;
    }

    @Test
    public void theGridShowsTheWallpapersWithAnAdCellAndATapOpensTheViewerAtThatWallpaper() throws Exception {
        showTab();
        // viewType 6 marks the ad cell at index 3.
        assertEquals(6, tab.items.get(3).viewType);
        assertNotNull(tab.gridView.getChildAt(3).findViewWithTag(AdStandIn.AD));
        assertEquals("远", text(tab.gridView.getChildAt(1), R.id.text));
        assertNull(tab.gridView.getChildAt(4).findViewWithTag(AdStandIn.AD));
        // an ad cell's view is recycled for ad cells only, never for a wallpaper
        assertNotEquals(tab.adapter.getItemViewType(3), tab.adapter.getItemViewType(4));
        // the ad's show is reported and pays coins
        await(() -> coinsShownOn(host));

        // the fifth cell is the fourth wallpaper
        tab.gridView.performItemClick(tab.gridView.getChildAt(4), 4, 0);
        // The viewer is started for a result, so its intent is taken from the for-result queue and
        // used to build the viewer by hand.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        WallpaperDrawVideoActivity viewer = Robolectric.buildActivity(WallpaperDrawVideoActivity.class, open).setup().get();
        // Viewer position 3 is the fourth wallpaper: grid index 4 minus the one ad cell before it.
        await(() -> viewer.layoutManager.findViewByPosition(3) != null);
        assertEquals("山门", text(viewer.layoutManager.findViewByPosition(3), R.id.title));
    }

    @Test
    public void backFromTheViewerAnInterstitialShowsAndItsDismissPaysCoins() throws Exception {
        showTab();
        await(() -> coinsShownOn(host));
        // The grid ad's popup is dismissed, so the next coinsShownOn can only be satisfied by a
        // new popup.
        ShadowDialog.getLatestDialog().dismiss();
        tab.gridView.performItemClick(tab.gridView.getChildAt(0), 0, 0);
        // Returning RESULT_CANCELED from the viewer acts as backing out of it, which is when the
        // tab shows its interstitial.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        await(() -> host.findViewById(android.R.id.content).findViewWithTag(AdStandIn.CLOSE) != null);
        host.findViewById(android.R.id.content).findViewWithTag(AdStandIn.CLOSE).performClick();
        await(() -> coinsShownOn(host));
        // a reward toast that runs after the tab has left its screen shows nothing
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Runs the reward toast directly with a parsed reply of 5 gold after the fragment is gone;
        // the test passes as long as this throws nothing.
        new AdRewardToastRunnable(new WallpaperInsertAdListener(tab), JSON.parseObject("{\"code\":1,\"data\":{\"lists\":{\"gold\":5}}}", ReportResponse.class)).run();
    }

    @Test
    public void anAdLoadedBeforeTheListKeepsItsCellWhenTheListArrives() throws Exception {
        // A current lastRequestTime keeps the attach from requesting the list, so the ad loads
        // into slot 3 while items stays empty.
        tab.lastRequestTime = System.currentTimeMillis();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.loadAdAt(3);
        await(() -> tab.adMores.containsKey(3));
        assertEquals(0, tab.items.size());
        // Zeroing the time lets onVisible request the list, and the ad that was already loaded
        // must still sit at index 3 as viewType 6.
        tab.lastRequestTime = 0;
        tab.onVisible();
        await(() -> tab.items.size() == 7);
        assertEquals(6, tab.items.get(3).viewType);
    }

    @Test
    public void setDownloadsTheImageOrVideoSavesItsPathAndAsksForItsWallpaperService() throws Exception {
        showTab();
        // Built without an intent, the viewer opens at position 0, whose set button must ask for
        // the image wallpaper service.
        WallpaperDrawVideoActivity viewer = Robolectric.buildActivity(WallpaperDrawVideoActivity.class).setup().get();
        await(() -> viewer.layoutManager.findViewByPosition(0) != null);
        viewer.layoutManager.findViewByPosition(0).findViewById(R.id.set_wp).performClick();
        await(() -> shadowOf(viewer).peekNextStartedActivityForResult() != null);
        Intent set = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        ComponentName image = new ComponentName(app, WallPapterService.class);
        assertEquals(image, set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The downloaded file's path is saved under wall_wp_path and must point to a non-empty
        // file.
        assertTrue(new File(AppSettings.instance.getString("wall_wp_path")).length() > 0);

        // the fifth wallpaper is a video: opened at its page, as its cell opens it, its clip plays
        // and it sets it for the video wallpaper service
        WallpaperDrawVideoActivity video = Robolectric.buildActivity(WallpaperDrawVideoActivity.class, new Intent().putExtra("position", 4)).setup().get();
        await(() -> video.layoutManager.findViewByPosition(4) != null);
        VideoView clip = video.layoutManager.findViewByPosition(4).findViewById(R.id.video_view);
        // START means the clip on the video page was told to play.
        assertEquals(ShadowVideoView.START, shadowOf(clip).getCurrentVideoState());
        video.layoutManager.findViewByPosition(4).findViewById(R.id.set_wp).performClick();
        await(() -> shadowOf(video).peekNextStartedActivityForResult() != null);
        set = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(new ComponentName(app, VideoWallpaperService.class), set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(new File(AppSettings.instance.getString("vd_wp_path")).length() > 0);
    }

    @Test
    public void aDrawAdFollowsPageTwoAndItsShowPaysCoins() throws Exception {
        showTab();
        WallpaperDrawVideoActivity viewer = Robolectric.buildActivity(WallpaperDrawVideoActivity.class).setup().get();
        await(() -> viewer.layoutManager.findViewByPosition(0) != null);
        // settling on page 2 (the third) loads the draw ad into the page after it
        viewer.recyclerView.smoothScrollToPosition(2);
        // Seven draw items: the six wallpapers plus the draw ad placed after page 2, at index 3.
        await(() -> viewer.drawItems.size() == 7);
        assertTrue(viewer.drawItems.get(3).hasAd());
        viewer.recyclerView.smoothScrollToPosition(3);
        await(() -> viewer.layoutManager.findViewByPosition(3) != null && viewer.layoutManager.findViewByPosition(3).findViewWithTag(AdStandIn.AD) != null);
        // The popup must appear over the viewer, not over the tab's host.
        await(() -> coinsShownOn(viewer));
    }

    @Test
    public void aFailedDownloadSetsNothing() throws Exception {
        showTab();
        // AsyncTasks run inline, so the download finishes within the click and the idle that
        // follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The first wallpaper's image URL is pointed at /media/none.jpg on the same server before
        // the viewer reads the list.
        ConfigCache.instance.items.get(0).imageUrl = TestServer.start() + "/media/none.jpg";
        WallpaperDrawVideoActivity viewer = Robolectric.buildActivity(WallpaperDrawVideoActivity.class).setup().get();
        await(() -> viewer.layoutManager.findViewByPosition(0) != null);
        viewer.layoutManager.findViewByPosition(0).findViewById(R.id.set_wp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No wallpaper-setting intent is started after the failed download.
        assertNull(shadowOf(viewer).getNextStartedActivityForResult());
    }

    @Test
    public void scrollingTwoRowsOnPlacesTheNextAdTwoRowsOn() throws Exception {
        showTab();
        // a slow drag of two and a half rows, released: the ad after index 3 goes to 3 + 2 * 2
        float y = 460, to = y - 2.5f * tab.itemHeight;
        long t = SystemClock.uptimeMillis();
        tab.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (float at = y; at > to; at -= 40) {
            tab.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t += 500, MotionEvent.ACTION_MOVE, 100, at, 0));
        }
        tab.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, to, 0));
        // The short idle lets the handling of the scroll's end run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Eight items are the seven from before plus the new ad appended at index 7.
        await(() -> tab.items.size() == 8);
        assertEquals(6, tab.items.get(7).viewType);
    }
}
