/*
 * Robolectric tests that drive the ad layer through AdMore against the ad config of a local server
 * started once for the class. Each test loads units, shows them into containers or proxy
 * activities, and checks the listener callbacks. Other tests build waterfall, bidding, timeout,
 * config-cache, SDK-init and event-log pieces directly. The listeners write into the shared fields
 * loaded, failed and events, and await pumps the main looper until those fields show the expected
 * outcome. setUp resets process-wide singletons so that each test works over its own application.
 */
package com.platform.ta.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdUnit;
import com.platform.loader.AbsAdLoader;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;
import com.platform.ta.api.proxy.AdLoadProxy;
import com.platform.ta.api.proxy.AdShowProxy;
import com.velmerio.App;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import ad.event.EventStore;
import ad.listener.AdListener;
import ad.loader.BiddingUnit;
import ad.loader.LevelUnit;
import ad.loader.LoadWorker;
import ad.loader.LoaderHolder;
import ad.loader.PlacementCheckTask;
import ad.loader.UnitAdLoader;
import ad.loader.cache.CacheEntry;
import ad.loader.cache.LoaderCache;
import ad.loader.cache.PlacementCache;
import app.ad.core.AdInitHelper;
import app.ad.task.AdTaskManager;
import app.http.AdReporter;
import d.j.d.device.concurrent.ThreadPoolManager;
import d.j.d.reporter.storage.ReportManager;
import d.j.e.levelchain.LevelCallbackAdapter;
import d.j.e.levelchain.LevelLoader;
import d.j.e.strategy.TimeoutRunnable;
import d.j.e.strategy.TimeoutScheduler;
import log.cache.LogInsertTask;
import log.cache.LogManager;
import server.TestServer;
import standin.AdStandIn;

/**
 * The ad layer driven through AdMore as the screens use it, over the local server's ad config and
 * the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMoreTest {
    /**
     * Runs once before any test, so every config fetch in the class has a server to reach.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    private App app;
    private Activity activity;
    /**
     * JUnit builds a new instance per test, so this list starts empty in each one; tests compare
     * it as a whole list, so both its contents and their order matter.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * loaded and failed are reset by every load(), so they always describe the latest load only.
     */
    private AdInfo loaded;
    private AdError failed;

    @Before
    public void setUp() {
        // The process-wide caches and databases belong to the application of the test before.
        LoaderCache.instance.cacheMap.clear();
        PlacementCache.instance.cache.clear();
        AdTaskManager.INSTANCE.pendingTasks.clear();
        EventStore.instance.dbHelper = null;
        ReportManager.instance = null;
        LogManager.instance = null;
        app = (App) RuntimeEnvironment.getApplication();
        // Permission agreement is recorded before onPrivacyAgreed is called, in the order the ad
        // layer would see after a user's consent.
        AdInitHelper.markPermissionAgreed(app);
        app.onPrivacyAgreed();
        // The activity is given window focus, as a screen in the foreground has.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

    private static LocalAdParams params() {
        LocalAdParams params = new LocalAdParams();
        params.setAdScene("test");
        // The supported types are the OR of eight single-bit flags; the size is 360 by 250.
        params.setSupportAdType(16 | 8 | 128 | 4 | 512 | 64 | 32 | 256);
        params.setAdWidth(360);
        params.setAdHeight(250);
        return params;
    }

    /**
     * With a null context, no load is started here, so the caller can start one another way (as
     * with cacheAd); otherwise it waits until either listener has fired.
     */
    private AdMore load(String unitId, Activity context) {
        AdMore ad = new AdMore(unitId);
        ad.adParams = params();
        loaded = null;
        failed = null;
        ad.setLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadSuccess(AdInfo info) {
                loaded = info;
            }

            @Override
            public void onAdLoadFail(AdError error) {
                failed = error;
            }
        });
        ad.setShowListener(new OnAdShowListener() {
            @Override
            public void onAdShowSucceed(AdInfo info) {
                events.add("shown");
            }

            @Override
            public void onAdDismiss(AdInfo info) {
                events.add("dismissed");
            }

            @Override
            public void onAdClick(AdInfo info) {
                events.add("clicked");
            }
        });
        ad.setRewardListener(new OnAdRewardListener() {
            @Override
            public void onAdReward(AdInfo info) {
                events.add("rewarded");
            }
        });
        if (context != null) {
            ad.loadAd(context);
            await(() -> loaded != null || failed != null);
        }
        return ad;
    }

    /**
     * A fresh FrameLayout becomes the content view, so the ad's views can be found under the
     * returned container.
     */
    private FrameLayout show(AdMore ad, Activity context) {
        FrameLayout container = new FrameLayout(context);
        context.setContentView(container);
        AdRender render = new AdRender();
        render.setAdContainer(container);
        ad.showAd(context, render);
        await(() -> events.contains("shown"));
        return container;
    }

    private static void await(BooleanSupplier done) {
        // Up to 500 rounds of running the main looper and sleeping 10 ms, about 5 s of wall time,
        // give replies from other threads time to post to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // If the condition still fails after the last round, the test fails here instead of going
        // on with null fields.
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View root, String word) {
        // Searching from the root view finds the tagged view anywhere in the window, not only
        // under the ad container.
        root.getRootView().findViewWithTag(word).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashAndNativeAdsLoadAndRenderIntoTheirContainers() {
        for (String unit : new String[]{"u_splash", "u_music_native"}) {
            // Cleared for each unit, so the second show's wait for "shown" is not satisfied by the
            // first unit's event.
            events.clear();
            AdMore ad = load(unit, activity);
            // The failure's text is the assertion message, so a failed load shows its error.
            assertNotNull(String.valueOf(failed), loaded);
            FrameLayout container = show(ad, activity);
            assertNotNull(container.findViewWithTag(AdStandIn.AD));
        }
    }

    @Test
    public void aRewardAdLoadedThroughTheProxyActivityPaysItsReward() {
        AdMore ad = load("u_reward", null);
        // cacheAd with the application records the start of AdLoadProxy; the test builds that
        // activity from the recorded intent, and the load finishes inside it.
        ad.cacheAd(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AdLoadProxy proxy = Robolectric.buildActivity(AdLoadProxy.class, intent).setup().get();
        await(() -> loaded != null);
        show(ad, proxy);
        // Advancing the clock by the play time lets the reward fire before the close tap, which
        // gives the expected order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdStandIn.PLAY_MS));
        tap(proxy.getWindow().getDecorView(), AdStandIn.CLOSE);
        assertEquals(List.of("shown", "rewarded", "dismissed"), events);
    }

    @Test
    public void anInterstitialShowsInTheShowProxyDismissesAndThenItsShowLimitRefusesTheNext() {
        // This activity is destroyed before showAd, so the show has to start AdShowProxy from it
        // instead of drawing into its window.
        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        AdMore ad = load("u_wallpaper_insert", gone.get());
        gone.pause().stop().destroy();
        ad.showAd(gone.get(), new AdRender());
        Intent intent = shadowOf(gone.get()).getNextStartedActivity();
        AdShowProxy proxy = Robolectric.buildActivity(AdShowProxy.class, intent).setup().get();
        await(() -> events.contains("shown"));
        tap(proxy.container, AdStandIn.AD);
        tap(proxy.container, AdStandIn.CLOSE);
        assertEquals(List.of("shown", "clicked", "dismissed"), events);
        assertTrue(proxy.isFinishing());
        // WDFP_second 30: one show in the last 30 s
        load("u_wallpaper_insert", activity);
        // The second load of the same unit, inside that window, fails with the show-count limit
        // code instead of loading.
        assertEquals(AdError.ERR_CODE_UNIT_SHOW_COUNT_LIMIT, failed.code);
    }

    private static String unit(String levels) {
        // For example, unit("") gives a unit u_test with an empty strategy and no levels.
        return "{\"unitId\":\"u_test\",\"strategy\":{},\"levelList\":[" + levels + "]}";
    }

    /** Puts a unit config into the cache as a fetch would, fresh, and loads it. */
    private void loadCached(String levels) {
        // The config is stored under "n_s_" plus the unit id, and its time in ms under the same
        // key with "_dt"; the current time marks it as fresh.
        AdReporter.putString(app, "spu_id", "n_s_u_test", unit(levels));
        AdReporter.putLong(app, "spu_id", "n_s_u_test_dt", System.currentTimeMillis());
        load("u_test", activity);
    }

    /** A level of BD interstitials; a stand-in bids its slot id and fails an empty one. */
    private static String level(int level, String price, String... slots) {
        StringBuilder placements = new StringBuilder();
        for (String slot : slots) {
            // A comma goes before every placement but the first, and all of a level's placements
            // share its price; level(1, "9.00", "") gives one placement with an empty placementId.
            placements.append(placements.length() == 0 ? "" : ",").append("{\"adapter\":\"com.platform.adapter.bd.BDInterstitialAdapter\",\"appId\":\"bd\",\"placementId\":\"")
                    .append(slot).append("\",\"price\":\"").append(price).append("\",\"adType\":\"4\",\"strategy\":{}}");
        }
        return "{\"level\":" + level + ",\"strategy\":{},\"placementList\":[" + placements + "]}";
    }

    @Test
    public void biddingTakesTheHighestBidWhichIsTheFloorOfTheWaterfall() {
        // level 1 fails; level 2 bids 200 against the floor of 500
        loadCached(level(0, "1.00", "300", "500") + "," + level(1, "9.00", "") + "," + level(2, "2.00", "200"));
        // Of the bids 300 and 500 in level 0, and 200 in level 2, the expected result is the
        // highest, 500.
        assertEquals("500", loaded.getPlacementId());
    }

    @Test
    public void aUnitOfABiddingLevelAloneLoadsItsBid() {
        loadCached(level(0, "1.00", "300", "500"));
        assertEquals("500", loaded.getPlacementId());
    }

    @Test
    public void theWaterfallFallsThroughAFailingLevelToTheFirstThatFills() {
        loadCached(level(1, "9.00", "") + "," + level(2, "5.00", "210", "220") + "," + level(3, "1.00", "900"));
        // The empty slot of level 1 fails; the expected fill is 210, the first slot of level 2,
        // not 220 or level 3's 900.
        assertEquals("210", loaded.getPlacementId());
    }

    private AdListener failures() {
        // Records only load errors; other callbacks keep the AdListener defaults.
        return new AdListener() {
            @Override
            public void onLoadError(AdError error) {
                failed = error;
            }
        };
    }

    /** A waterfall over the levels given of u_test; what it reports goes into events. */
    private LevelLoader waterfall(AdUnit unit, AdLevel bidding, List<AdLevel> levels) {
        // The listener writes "level N" for the level that loaded or "failed CODE" when all fail,
        // so tests can assert the order of reports.
        return new LevelLoader(app, unit, params(), bidding, levels, new LevelLoader.LevelChainListener() {
            @Override
            public void onLevelLoaded(AdLevel level, CacheEntry entry, boolean shouldCache) {
                events.add("level " + level.getLevel());
            }

            @Override
            public void onAllLevelsFailed(AdError error) {
                events.add("failed " + error.code);
            }
        });
    }

    /** Runs out the load timer of the given id, as its time would, and gives its loader. */
    private static AbsAdLoader runOut(int timer) {
        // Runs the timer task now instead of waiting for its delay; its callback is a
        // LoaderHolder, whose loader is returned so its state can be checked.
        TimeoutRunnable task = (TimeoutRunnable) TimeoutScheduler.instance.tasks.get(timer);
        task.run();
        return ((LoaderHolder) task.callback).loader;
    }

    @Test
    public void aPlacementPastItsLoadTimerFailsItsLoad() {
        AdUnit unit = JSON.parseObject(unit(level(1, "1.00", "100")), AdUnit.class);
        AdLevel level = unit.getLevelList().get(0);
        AdPlacement slot = level.getPlacementList().get(0);
        // Setting a load timeout makes the loader register a timer, whose id it keeps in
        // timeoutId.
        slot.getStrategy().setLoadTimeout(1000);
        AdPlacementLoader loader = new AdPlacementLoader(app, unit, level, slot, params());
        loader.listener = failures();
        loader.load(app);
        runOut(loader.timeoutId);
        assertEquals(AdError.ERR_CODE_PLACEMENT_LOAD_TIMEOUT, failed.code);
        assertEquals(AbsAdLoader.LoadState.load_fail, loader.loadState);
    }

    @Test
    public void aLevelPastItsLoadTimerFailsItsLoadAndTheWaterfallMovesOnOnce() {
        // level 1's slot fails only after the level's timer has run out; level 2 fills
        AdUnit unit = JSON.parseObject(unit(level(1, "9.00", "") + "," + level(2, "2.00", "200")), AdUnit.class);
        unit.getLevelList().get(0).getStrategy().setLoadTimeout(1000);
        TimeoutScheduler.instance.getHandler();
        // Read before loadLevels, after getHandler, so runOut below targets the timer created with
        // this id during the load.
        int timer = TimeoutScheduler.instance.idGenerator.get();
        waterfall(unit, null, unit.getLevelList()).loadLevels();
        assertEquals(AbsAdLoader.LoadState.load_fail, runOut(timer).loadState);
        await(() -> !events.isEmpty());
        // Running the looper once more lets any second report arrive, so a list holding only
        // "level 2" shows the waterfall moved on once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("level 2"), events);
    }

    @Test
    public void aLevelFromTheCacheAlsoReportsTheBidThatFinishedBeforeIt() {
        AdUnit unit = JSON.parseObject(unit(level(0, "1.00", "300") + "," + level(1, "2.00", "200")), AdUnit.class);
        AdLevel bidding = unit.getLevelList().get(0), cached = unit.getLevelList().get(1);
        CacheEntry entry = new CacheEntry();
        // Priority 1 puts this cached entry at level 1.
        entry.priority = 1;
        entry.loader = new LevelUnit(app, unit, cached, params());
        LoaderCache.instance.addEntry("u_test", entry);
        LevelLoader waterfall = waterfall(unit, bidding, List.of(cached));
        waterfall.biddingLoader = new BiddingUnit(app, unit, bidding, params());
        // The bid is marked as loaded, and its success is reported through the adapter before
        // loadLevels; the expected events list level 1 from the cache first, then the bid at level
        // 0.
        waterfall.biddingLoader.loadState = AbsAdLoader.LoadState.load_succeed;
        new LevelCallbackAdapter(waterfall).onAdLoaded(null);
        waterfall.loadLevels();
        assertEquals(List.of("level 1", "level 0"), events);
    }

    @Test
    public void aUnitCheckedWithNoContextFailsItsLoad() {
        UnitAdLoader loader = new UnitAdLoader(app, "u_test", params(), false, failures());
        // The check task runs synchronously on this thread, with a worker that has no context.
        new PlacementCheckTask(new LoadWorker(loader, null), JSON.parseObject(unit(level(1, "1.00", "100")), AdUnit.class)).run();
        assertEquals(AdError.ERR_CODE_CONTEXT_IS_NULL, failed.code);
    }

    @Test
    public void aFirstSdkInitWithoutACallbackKeepsTheVerifyValueForLaterInits() throws Exception {
        Field instance = TASdk.class.getDeclaredField("instance");
        Field inited = TASdk.class.getDeclaredField("inited");
        instance.setAccessible(true);
        inited.setAccessible(true);
        ((AtomicBoolean) inited.get(instance.get(null))).set(false);
        TASdk.init(app, new SdKConfig.Builder().appId(app.getPackageName()).appName("test").build());
        // With no init callback, the test can only wait for the verify value to appear in storage.
        await(() -> !AdReporter.getString(app, "spu", "a_verify", "").isEmpty());
    }

    @Test
    public void aCachedUnitConfigIsUsedUntilItExpires() {
        // fresh: the cached config, which has no ad, is used without asking the server
        AdReporter.putString(app, "spu_id", "n_s_u_reward", "{\"unitId\":\"u_reward\",\"strategy\":{},\"levelList\":[]}");
        AdReporter.putLong(app, "spu_id", "n_s_u_reward_dt", System.currentTimeMillis());
        load("u_reward", activity);
        // The fresh cached config has an empty level list, so the load fails with the not-set code
        // without the server being asked.
        assertEquals(AdError.ERR_CODE_NOT_SET_AD, failed.code);
        // expired after its 15 minutes: the server's config is fetched
        AdReporter.putLong(app, "spu_id", "n_s_u_reward_dt", System.currentTimeMillis() - 16 * 60000L);
        load("u_reward", activity);
        // With the old timestamp, the server's config is fetched and the load succeeds.
        assertNotNull(loaded);
    }

    @Test
    public void theEventLogUploadsAtItsCountAndClearsAfterSuccess() {
        LogManager log = LogManager.getInstance(app);
        for (int i = 1; i <= 20; i++) {
            ContentValues row = new ContentValues();
            row.put("k", "unit_load");
            row.put("v", "1");
            row.put("c", "u_test#" + i);
            // Rows are inserted through the log's own executor, so they stay in order with the
            // log's other work.
            log.executor.execute(new LogInsertTask(log, row));
            if (i == 19) {
                // After waiting until all 19 rows are stored, the 20th insert is the one expected
                // to reach the upload count.
                await(() -> rows(log) == 19);
            }
        }
        // The table empties only after the upload succeeds.
        await(() -> rows(log) == 0);
    }

    @Test
    public void anEmptyLogUploadDeletesNoRowWrittenWhileItWasSent() {
        LogManager log = LogManager.getInstance(app);
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        Executor executor = pool.executor;
        List<Runnable> sends = new ArrayList<>();
        // The pool's executor is replaced by a list, so the send started by flush is captured
        // instead of run.
        pool.executor = sends::add;
        try {
            log.flush();
        } finally {
            // Restored in finally, so later work in this and other tests uses the pool's own
            // executor.
            pool.executor = executor;
        }
        ContentValues row = new ContentValues();
        row.put("k", "unit_load");
        log.dbHelper.getWritableDatabase().insert("tdlog", null, row);
        // The captured send runs only after the row is written, so the row was not part of what it
        // sent and must remain.
        sends.forEach(Runnable::run);
        assertEquals(1, rows(log));
    }

    private static long rows(LogManager log) {
        // Counts the rows of the tdlog table through a readable database.
        return DatabaseUtils.queryNumEntries(log.dbHelper.getReadableDatabase(), "tdlog");
    }
}
