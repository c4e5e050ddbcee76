/*
 * Checks that burning incense on the altar screen spends gold on the shared local server. A reward
 * report first gives the new user 200 gold. The first offer of 188 succeeds, closes the select
 * screen and starts the incense animation. The second offer, with 12 gold left, is refused with a
 * toast, and the stored light time stays as it was. offer drives the UI through the altar button,
 * the select screen and the confirm step, using helpers from PrayersActivityTest.
 */
package com.velmerio.home;

import static com.velmerio.home.PrayersActivityTest.back;
import static com.velmerio.home.PrayersActivityTest.confirm;
import static com.velmerio.home.PrayersActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.TestServer.waitFor;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.platform.library.utils.CommonDeviceUtil;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.bean.UserStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import app.net.ResultCallback;
import media.player.AppSettings;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ShangXiangSelectActivityTest {
    @BeforeClass
    public static void start() throws Exception {
        // Starts the shared server once per run; the app copies its url the first time it loads
        // it, so it must be set here.
        TestServer.start();
    }

    @Test
    public void incenseSpendsGoldOnTheServerAndBurnsOrIsRefused() throws Exception {
        // A new user; a watched reward video earns it 200 gold on the server.
        CommonDeviceUtil.token = "";
        // Carries the gold from the callback to the test thread; onFail completes it with an error
        // instead.
        CompletableFuture<Integer> gold = new CompletableFuture<>();
        AdReporter.reportAdShow(AdInitHelper.obtainDeviceToken(), FriendSdk.Report.Type.ACCELERATE_WITHDRAW, FriendSdk.Report.AdType.REWARD,
                0, 0, "p", "r", new ResultCallback<ReportResponse>() {
                    @Override
                    public void onSuccess(ReportResponse response, UserStatus status) {
                        gold.complete(status.gold);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        gold.completeExceptionally(new AssertionError(msg));
                    }
                });
        // Waits up to 30 s; an onFail surfaces here as an ExecutionException wrapping the
        // AssertionError.
        assertEquals(200, (int) gold.get(30, TimeUnit.SECONDS));
        // Every media source reports a length of 60 000 ms and no preparation delay, so
        // MediaPlayers the altar creates can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<PrayersActivity> controller = Robolectric.buildActivity(PrayersActivity.class).setup();
        PrayersActivity altar = controller.get();
        assertEquals(View.INVISIBLE, altar.incense.getVisibility());

        ShangXiangSelectActivity incense = offer(altar);
        // The select screen closes only when the offer went through; on refusal it stays open, as
        // checked below.
        waitFor(incense::isFinishing);
        controller.pause();
        back(altar, incense);
        controller.resume();
        assertEquals(View.VISIBLE, altar.incense.getVisibility());
        assertTrue(((AnimationDrawable) altar.incense.getDrawable()).isRunning());
        long lit = AppSettings.instance.getLong("sx_time");

        // 12 gold are left, too little for 188.
        incense = offer(altar);
        waitFor(() -> "功德币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(incense.isFinishing());
        assertEquals(lit, AppSettings.instance.getLong("sx_time"));
    }

    /** Incense for 188 gold, confirmed. */
    static ShangXiangSelectActivity offer(PrayersActivity altar) {
        altar.shangxiangBt.performClick();
        ShangXiangSelectActivity incense = open(altar, ShangXiangSelectActivity.class);
        incense.incenseButton2.performClick();
        confirm();
        return incense;
    }
}
