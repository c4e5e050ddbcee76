/*
 * Drives the app's start screens under Robolectric against the test server, which is started once
 * for the class. One test makes a first start that agrees on the privacy prompt, waits for the
 * splash ad and lands once on the tabbed main screen. Another declines twice and ends the app. A
 * third recreates the splash and checks that the main screen still opens only once. AppRun
 * launches, clicks and presses Back, and its opened list is counted to catch a double start.
 */
package com.velmerio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.minutekh.androidcts.R;
import com.platform.library.utils.CommonDeviceUtil;
import com.velmerio.App;
import com.velmerio.AppRun;
import com.velmerio.widget.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import app.ad.core.AdInitHelper;
import app.home.HomeFragment;
import app.home.MineFragment;
import app.home.WallpaperFragment;
import app.http.AdReporter;
import app.share.tab.TabItem;
import server.TestServer;
import user.status.UserStatusCache;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /** A first start: no device token yet (the process before kept another test's in its static). */
    @Before
    public void noToken() {
        CommonDeviceUtil.token = null;
    }

    @Test
    public void firstStartAgreesThenTheSplashAdLeadsOnceToTheTabs() throws Exception {
        AppRun app = new AppRun(null);
        app.launch();
        assertTrue(app.top() instanceof PrivacyActivity);
        app.click(R.id.button_agree);
        assertTrue(AdReporter.isPrivacyAgreed());
        LauncherActivity launcher = (LauncherActivity) app.top();
        // the stand-in splash ad shows in its container, and the show is reported (OFFLINE: 10 coins)
        assertTrue(app.runUntil(10000, () -> launcher.splashShown));
        assertTrue(launcher.splashContainer.getChildCount() > 0);
        assertTrue(app.runUntil(15000, () -> app.opened.contains(MainActivity.class)));
        // Finishing with progress still under 100 shows the launcher moved on before its progress
        // ran out.
        assertTrue(launcher.isFinishing() && launcher.progress < 100);
        assertTrue(app.runUntil(5000, () -> UserStatusCache.instance.getUserStatus() != null
                && UserStatusCache.instance.getUserStatus().gold == 10));
        // Exactly one MainActivity among the opened screens; a second start from the splash path
        // would make this 2.
        assertEquals(1, Collections.frequency(app.opened, MainActivity.class));

        MainActivity main = app.find(MainActivity.class);
        TabLayout tabs = main.tabViews.tabLayout;
        // Each tab's tag is its TabItem. The first holds the answer title both in the item and in
        // its own tab view, and the three items hold the home, wallpaper and mine fragments in
        // that order.
        assertEquals(MainActivity.tabTitleIds.size(), tabs.getTabCount());
        TabItem first = (TabItem) tabs.getTabAt(0).getTag();
        assertEquals(main.getString(R.string.home_tab_answer), first.title);
        assertEquals(first.title, ((TextView) first.rootView.findViewById(R.id.tab_title)).getText().toString());
        assertTrue(first.fragment instanceof HomeFragment);
        assertTrue(main.tabItems.get(1).fragment instanceof WallpaperFragment);
        assertTrue(main.tabItems.get(2).fragment instanceof MineFragment);
    }

    @Test
    public void decliningTwiceEndsTheApp() {
        AppRun app = new AppRun(null);
        app.launch();
        // the agreement opens in the app's web page and Back returns to the prompt
        app.click(R.id.user_tv);
        WebViewActivity page = (WebViewActivity) app.top();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("/index/userAgreement.do?type=com.minutekh.androidcts"));
        app.back();
        assertTrue(app.top() instanceof PrivacyActivity);
        app.click(R.id.button_disagree);
        assertTrue(app.top() instanceof PrivacyComformActivity);
        // Back on the second prompt brings the first one again
        app.back();
        assertTrue(app.top() instanceof PrivacyActivity);
        // This disagree opens the prompt whose disagree button reads 拒绝并退出; pressing that leaves
        // no activity on top and privacy still not agreed.
        app.click(R.id.button_disagree);
        assertEquals("拒绝并退出", ((TextView) app.top().findViewById(R.id.button_disagree)).getText().toString());
        app.click(R.id.button_disagree);
        assertNull(app.top());
        assertFalse(AdReporter.isPrivacyAgreed());
    }

    @Test
    public void aSplashRecreatedOnRotationLeadsOnceToTheTabs() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The agreement is set up directly here rather than through the prompt, so the launcher
        // activity can be built on its own.
        AdInitHelper.markPermissionAgreed(app);
        app.onPrivacyAgreed();
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class).setup();
        TestServer.waitFor(() -> splash.get().splashShown);
        splash.recreate();
        // 25 seconds of looper time lets both the first launcher and its recreated copy finish
        // what they posted before the starts are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        int mains = 0;
        // getNextStartedActivity removes each intent it returns, so the loop drains the
        // application's queue and counts only MainActivity starts.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            mains += new ComponentName(app, MainActivity.class).equals(next.getComponent()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }
}
