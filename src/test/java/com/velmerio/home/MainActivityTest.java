/*
 * Tests the main screen against the test server. It covers Back from a later tab, the update
 * dialog opened by the server's version reply, a forced update, and the download service ending
 * after a failed download. openMain opens the screen with or without today's update check, and
 * downloaded reads the data of the last started service. update builds the minimal reply that the
 * upgrade callback reads.
 */
package com.velmerio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.tabs.TabLayout;
import com.minutekh.androidcts.R;
import com.velmerio.AppRun;
import com.velmerio.sdk.ActiveResponse;
import com.velmerio.utils.download.DownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.home.UpgradeCheckCallback;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        serverUrl = TestServer.start();
    }

    /** Opens the main screen; without update, as if today's optional update had been offered. */
    static MainActivity openMain(AppRun app, boolean update) {
        if (!update) {
            noUpdateToday();
        }
        return (MainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Marks today's update offer as made, so the main screen opens without it. */
    public static void noUpdateToday() {
        // commit writes synchronously, so the time is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_info", 0).edit()
                .putLong("upgrade_key", System.currentTimeMillis()).commit();
    }

    /** The file of the latest download started. */
    static String downloaded() {
        List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // The last started service is the latest download; with none started, get(-1) throws
        // IndexOutOfBoundsException.
        return services.get(services.size() - 1).getDataString();
    }

    @Test
    public void backGoesToTheFirstTabThenExitsOnASecondPress() {
        AppRun app = new AppRun(null);
        MainActivity main = openMain(app, false);
        TabLayout tabs = main.tabViews.tabLayout;
        tabs.getTabAt(2).select();
        assertEquals(2, main.tabViews.tabPager.getCurrentItem());
        // The first Back moves the pager back to tab 0. The second only shows the exit toast and
        // keeps the screen, and the third closes it, leaving no activity on top.
        app.back();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(0, main.tabViews.tabPager.getCurrentItem());
        app.back();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast().trim());
        assertFalse(main.isFinishing());
        app.back();
        assertNull(app.top());
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateDialogOnceADay() throws Exception {
        AppRun app = new AppRun(null);
        // With update true the preference is left unset, so the screen asks the server and the
        // newer version opens the dialog.
        MainActivity main = openMain(app, true);
        assertTrue(app.runUntil(10000, () -> app.top() instanceof UpgradeDialog));
        UpgradeDialog dialog = (UpgradeDialog) app.top();
        assertEquals("优化了播放与壁纸体验", dialog.subTitleView.getText().toString());
        // the file the server names is fetched ahead, and on the button
        String file = serverUrl + "/download/androidcts.apk";
        assertEquals(file, downloaded());
        // Clearing the started services makes the next downloaded() report only what the button
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        app.click(R.id.upgrade_bt);
        assertEquals(file, downloaded());
        assertTrue(app.top() instanceof MainActivity);

        // an optional update is not offered again the same day
        new UpgradeCheckCallback(main).onSuccess(update(0), null);
        app.run(0);
        assertEquals(1, Collections.frequency(app.opened, UpgradeDialog.class));
    }

    @Test
    public void aForcedUpdateShowsEveryTimeAndCannotBeDismissed() throws Exception {
        AppRun app = new AppRun(null);
        MainActivity main = openMain(app, false);
        // force 1 marks the update as forced: Back leaves the dialog open, and the button shows a
        // toast and starts the download of the reply's url while the dialog stays.
        new UpgradeCheckCallback(main).onSuccess(update(1), null);
        app.run(0);
        UpgradeDialog dialog = (UpgradeDialog) app.top();
        app.back();
        assertTrue(app.top() == dialog && !dialog.isFinishing());
        app.click(R.id.upgrade_bt);
        assertEquals("正在下载,请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1/new.apk", downloaded());
        assertTrue(app.top() == dialog && !dialog.isFinishing());
    }

    @Test
    public void aFailedUpdateDownloadEndsTheDownloadService() throws Exception {
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // onHandleIntent does not return until the download ends, so it runs on its own thread.
        // The thread is a daemon so that a hung run cannot keep the JVM alive.
        Thread download = new Thread(() -> service.onHandleIntent(new Intent().setData(Uri.parse("http://127.0.0.1/bad.apk"))));
        download.setDaemon(true);
        download.start();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE));
        TestServer.waitFor(() -> downloads.getRequestCount() == 1);
        // Marking the one queued request failed must end onHandleIntent, so the thread is gone
        // within the 5 second join.
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        download.join(5000);
        assertFalse(download.isAlive());
    }

    static ActiveResponse update(int force) {
        ActiveResponse response = new ActiveResponse();
        // Each nested object is created because the callback reads data.lists.version_up; the url
        // is the one the forced test expects to be downloaded.
        response.data = new ActiveResponse.ActiveData();
        response.data.lists = new ActiveResponse.ActiveLists();
        ActiveResponse.VersionUp up = response.data.lists.version_up = new ActiveResponse.VersionUp();
        up.version_update = true;
        up.force = force;
        up.url = "http://127.0.0.1/new.apk";
        up.desc = "新版本";
        return response;
    }
}
