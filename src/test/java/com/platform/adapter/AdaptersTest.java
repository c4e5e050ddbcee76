/*
 * Exercises each ad network's adapter and records which AdListener callbacks fire and in what
 * order. The adapter helper initialises the network's SDK class, builds the adapter from local and
 * cloud parameters, attaches the recording listener and starts the load. show renders the ad into
 * a container, and tap clicks an AdStandIn view found by its tag. Robolectric's paused main looper
 * runs nothing by itself, so each step idles it, and timed behaviour such as playback ending or a
 * show timeout is reached by advancing its clock. JUnit makes a new instance for each test, so
 * events and error never carry over between tests.
 */
package com.platform.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.platform.adapter.base.BaseAdapter;
import com.platform.adapter.bd.BDRewardVideoAdapter;
import com.platform.adapter.gm.GMSdk;
import com.platform.core.base.AppParams;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.service.AdService;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ad.listener.AdListener;
import standin.AdStandIn;

/**
 * Each network's adapter made and driven the way AdPlacementLoader does it, over the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    // The AdListener method that BaseAdapter calls for each of its notify methods.
    static final String LOADED = "onAdLoaded", SHOWN = "onAdExposed", CLICKED = "onAdClicked",
            CLOSED = "onAdClosed", REWARDED = "onAdRewarded", SHOW_VALID = "onAdShowValid",
            LOAD_FAILED = "onLoadError", SHOW_FAILED = "onAdFailed", DISLIKED = "onDislikeSelect";

    /**
     * Callback names in arrival order, which assertEvents compares as a whole list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The last error handed to a failure callback.
     */
    private AdError error;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // The activity is given window focus, as a visible activity has, and container becomes its
        // content view.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private final AdListener listener = new AdListener() {
        @Override public void onAdClicked(AdInfo info) { events.add(CLICKED); }
        @Override public void onAdClosed(AdInfo info) { events.add(CLOSED); }
        @Override public void onLoadError(AdError e) { events.add(LOAD_FAILED); error = e; }
        @Override public void onAdLoaded(AdInfo info) { events.add(LOADED); }
        @Override public void onAdRewarded(AdInfo info) { events.add(REWARDED); }
        @Override public void onAdFailed(AdInfo info, AdError e) { events.add(SHOW_FAILED); error = e; }
        @Override public void onAdExposed(AdInfo info) { events.add(SHOWN); }
        @Override public void onAdShowValid(AdInfo info) { events.add(SHOW_VALID); }
        @Override public void onDislikeSelect(int position, String option) { events.add(DISLIKED); }
    };

    private BaseAdapter adapter(String className, String slotId) throws Exception {
        return adapter(className, slotId, 0);
    }

    private BaseAdapter adapter(String className, String slotId, int biddingType) throws Exception {
        AppParams app = new AppParams();
        app.setAppId("app-1");
        app.setExtra(new HashMap<>());
        // The SDK class is looked up from the adapter's class name and initialised before the
        // adapter is built.
        AdService.getSdk(activity, AdService.getSdkClassName(activity, className)).init(activity, null, app);
        CloudAdParams cloud = new CloudAdParams();
        cloud.setAdPlacementId(slotId);
        // biddingType is 0 through the shorter overload, and only the draw price test passes 1.
        cloud.setBiddingType(biddingType);
        cloud.setExtra(new HashMap<>());
        LocalAdParams local = new LocalAdParams();
        // Asks for one ad at 300x200.
        local.setAdCount(1);
        local.setAdWidth(300);
        local.setAdHeight(200);
        BaseAdapter adapter = AdService.getAdapter(activity, className, local, cloud);
        adapter.setAdListener(listener);
        adapter.loadAd();
        // Runs what the load posted to the main looper, so its result is already in events when
        // the adapter is returned.
        idle(0);
        return adapter;
    }

    private void show(BaseAdapter adapter) {
        show(adapter, container);
    }

    private void show(BaseAdapter adapter, FrameLayout into) {
        AdRender render = new AdRender();
        render.setAdContainer(into);
        adapter.showAd(activity, render);
        idle(0);
    }

    private void tap(String word) {
        // Searching from the decor view finds tagged views in any container of the window.
        activity.getWindow().getDecorView().findViewWithTag(word).performClick();
        idle(0);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks due by then, so 0 runs only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), events);
    }

    @Test
    public void gmBannerLoadsShowsIsSeenClickedAndClosed() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.gm.GMBannerAdapter", "250");
        // preEcpm is expected to equal the slot id.
        assertEquals("250", adapter.getAdInfo().getPreEcpm());
        show(adapter);
        // 100 ms pass before the tap, and the expected order puts SHOW_VALID between the exposure
        // and the click.
        idle(100);
        tap(AdStandIn.AD);
        tap(AdStandIn.CLOSE);
        assertEvents(LOADED, SHOWN, SHOW_VALID, CLICKED, CLOSED);
    }

    @Test
    public void gmDrawTakesItsBiddingPriceFromTheDrawAd() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.gm.GMDrawVideoAdapter", "260", 1);
        // With bidding type 1, the load price is expected to be the slot id in float form, so 260
        // becomes "260.0".
        assertEquals("260.0", adapter.getLoadEcpm());
    }

    @Test
    public void aViewAdShownElsewhereAndThenBackInItsFirstContainerIsThere() throws Exception {
        FrameLayout other = new FrameLayout(activity);
        // A second full-size container that the ad can be moved into.
        activity.addContentView(other, new FrameLayout.LayoutParams(-1, -1));
        for (String name : new String[]{"gm.GMDrawVideoAdapter", "gm.GMNativeExpressAdapter",
                "bd.BDDrawVideoAdapter"}) {
            BaseAdapter adapter = adapter("com.platform.adapter." + name, "50");
            show(adapter);
            show(adapter, other);
            // Shown in container, then in other, then in container again, the single ad view must
            // end up only in container: moved, never copied.
            show(adapter);
            assertEquals(name, 1, container.getChildCount());
            assertEquals(name, 0, other.getChildCount());
            // Cleared so the next adapter's count starts from zero.
            container.removeAllViews();
        }
    }

    @Test
    public void gmSdkInitWithoutExtrasTakesEveryLaterUpdate() throws Exception {
        GMSdk sdk = new GMSdk();
        AppParams app = new AppParams();
        app.setAppId("app-2");
        // No app extras are set before init, so the updates alone decide the options.
        sdk.init(activity, null, app);
        sdk.update(activity, new HashMap<>());
        // The last update sets show_notify to 0, which must reach GMPangleOption as
        // allowShowNotify false.
        sdk.update(activity, Collections.singletonMap("show_notify", "0"));
        Field config = GMMediationAdSdk.class.getDeclaredField("config");
        Field option = GMAdConfig.class.getDeclaredField("pangleOption");
        Field notify = GMPangleOption.class.getDeclaredField("allowShowNotify");
        config.setAccessible(true);
        option.setAccessible(true);
        notify.setAccessible(true);
        // config is a static field, hence get(null), and all three fields are private, so they are
        // read through reflection.
        assertFalse((Boolean) notify.get(option.get(config.get(null))));
    }

    @Test
    public void csjFullVideoPlaysToItsEndAndCloses() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.csj.TTFullVideoAdapter", "120");
        show(adapter);
        tap(AdStandIn.AD);
        // Waiting out PLAY_MS lets the video end before the close, and a full video gives no
        // REWARDED.
        idle(AdStandIn.PLAY_MS);
        tap(AdStandIn.CLOSE);
        assertEvents(LOADED, SHOWN, CLICKED, CLOSED);
    }

    @Test
    public void ksRewardVideoGrantsItsRewardAtItsEnd() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.ks.KSRewardVideoAdapter", "300");
        assertEquals("300", adapter.getAdInfo().getPreEcpm());
        show(adapter);
        tap(AdStandIn.AD);
        idle(AdStandIn.PLAY_MS);
        tap(AdStandIn.CLOSE);
        // REWARDED arrives after playback and before CLOSED.
        assertEvents(LOADED, SHOWN, CLICKED, REWARDED, CLOSED);
    }

    @Test
    public void ylhNativeExpressClosesAsDislikeAndDismiss() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.ylh.YLHNativeExpressAdapter", "180");
        show(adapter);
        tap(AdStandIn.AD);
        tap(AdStandIn.CLOSE);
        // Closing this express ad reports a dislike and then a close, in that order.
        assertEvents(LOADED, SHOWN, SHOW_VALID, CLICKED, DISLIKED, CLOSED);
    }

    @Test
    public void bdInterstitialLoadsShowsClickedAndClosed() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.bd.BDInterstitialAdapter", "90");
        show(adapter);
        tap(AdStandIn.AD);
        tap(AdStandIn.CLOSE);
        assertEvents(LOADED, SHOWN, CLICKED, CLOSED);
    }

    @Test
    public void bdRewardIsNotGrantedWhenTheNetworkFailsItsVerify() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.bd.BDRewardVideoAdapter", "90");
        Field listener = RewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        RewardVideoAd ad = ((BDRewardVideoAdapter) adapter).ad;
        ((RewardVideoAd.RewardVideoAdListener) listener.get(ad)).onRewardVerify(false);
        assertEvents(LOADED);
    }

    @Test
    public void anEmptySlotIdFailsTheLoadWithTheNetworksError() throws Exception {
        adapter("com.platform.adapter.bd.BDRewardVideoAdapter", "");
        assertEvents(LOAD_FAILED);
        // The failure carries the third-party SDK error code.
        assertEquals(AdError.ERR_CODE_THIRD_SDK_ERROR, error.code);
    }

    @Test
    public void ksSplashIsDismissedAtItsEnd() throws Exception {
        BaseAdapter adapter = adapter("com.platform.adapter.ks.KSSplashAdapter", "400");
        show(adapter);
        idle(AdStandIn.PLAY_MS);
        // Only the last event is checked: the splash closes itself once PLAY_MS has passed.
        assertEquals(CLOSED, events.get(events.size() - 1));
    }

    @Test
    public void bdSplashShownBeforeItIsReadyFailsTheShowAfterTwoSeconds() throws Exception {
        // An empty slot id, so the splash is not ready when it is shown.
        BaseAdapter adapter = adapter("com.platform.adapter.bd.BDSplashAdapter", "");
        AdRender render = new AdRender();
        render.setAdContainer(container);
        // doShowAd is called directly, without going through showAd.
        adapter.doShowAd(render);
        idle(2000);
        // After 2000 ms the show fails, carrying the network's cache-failure message.
        assertEquals(SHOW_FAILED, events.get(events.size() - 1));
        assertEquals("百度开屏缓存失败", error.thirdSdkErrorMessage);
    }

    @Test
    public void aShowOfAnAdNoLongerValidFailsWhenNoResultComesInThreeSeconds() {
        CloudAdParams cloud = new CloudAdParams();
        cloud.setExtra(new HashMap<>());
        // checkValid returns false and doShowAd never reports back, so only the base class's
        // timeout can end the show.
        BaseAdapter adapter = new BaseAdapter(activity, new LocalAdParams(), cloud) {
            @Override public void doLoadAd() { notifyAdLoadSucceed(); }
            @Override public boolean checkValid() { return false; }
            @Override public boolean doShowAd(AdRender h) { return true; }
            @Override public String getAdEcpm() { return null; }
            @Override public int getAdSource() { return 0; }
            @Override public int getAdType() { return 32; }
        };
        adapter.setAdListener(listener);
        adapter.loadAd();
        show(adapter);
        idle(3000);
        assertEvents(LOADED, SHOW_FAILED);
        // After 3000 ms the base class reports SHOW_FAILED with the show-timeout code.
        assertEquals(AdError.ERR_CODE_SHOW_TIMEOUT, error.code);
    }
}
