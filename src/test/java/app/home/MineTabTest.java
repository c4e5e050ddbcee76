/*
 * Robolectric tests of the mine tab and the screens it opens, all run against the local test
 * server. Server state is prepared directly with tasks run through TestServer.call, which returns
 * the reply's data. For example, earn reports video views for a token, and replies such as the
 * profile or the rank list become the expected values. The UI is reached through showMine, which
 * builds the main screen with HomeFragmentTest.main and selects the third tab. Asynchronous
 * results are awaited with TestServer.waitFor, started screens are read back through Robolectric's
 * shadows, and message checks that a started screen is the reminder toast before returning its
 * text.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.minutekh.androidcts.R;
import com.platform.library.utils.CommonDeviceUtil;
import com.velmerio.App;
import com.velmerio.home.MainActivity;
import com.velmerio.home.RankListActivity;
import com.velmerio.home.StoreListActivity;
import com.velmerio.home.WithDrawRecordActivity;
import com.velmerio.home.WithDrawSuccess;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.RankListResponse;
import com.velmerio.sdk.UserInfoResponse;
import com.velmerio.sdk.WithDrawListResponse;
import com.velmerio.widget.RemindToast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ad.core.AdInitHelper;
import app.net.InviteCodeTask;
import app.net.RankListTask;
import app.net.ReportTask;
import app.net.UserInfoTask;
import app.net.WithdrawListTask;
import server.TestServer;
import standin.AdStandIn;
import user.status.UserStatusCache;

/** The mine tab against the local server: profile, reward video, withdrawal and records, store, ranks. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Each pass reports one video view for the token and waits for the reply, so the reports reach
     * the server one after another.
     */
    static void earn(String token, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            TestServer.call(cb -> new ReportTask(token, FriendSdk.Report.Type.VIDEO, FriendSdk.Report.AdType.INFO, 0, 0, "", "", cb));
        }
    }

    /** The mine tab, the third one, as a user selects it on the main screen. */
    static MineFragment showMine() {
        MainActivity main = HomeFragmentTest.main();
        // The tab is selected rather than its fragment read directly, so the fragment's own
        // tab-selection handling runs as it would after a user's tap.
        main.tabViews.tabLayout.getTabAt(2).select();
        return (MineFragment) main.tabItems.get(2).fragment;
    }

    static String message(Intent intent) {
        assertEquals(RemindToast.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("message");
    }

    @Test
    public void profileShowsTheServersUser() throws Exception {
        CommonDeviceUtil.token = "";
        // The profile is fetched directly first, so the expected name and invite code are whatever
        // the server holds for this device.
        UserInfoResponse own = (UserInfoResponse) TestServer.call(cb -> new UserInfoTask(AdInitHelper.obtainDeviceToken(), cb)).data;
        MineFragment fragment = showMine();
        // Waits until the fragment's own request has filled in the user name.
        TestServer.waitFor(() -> own.data.lists.fullname.equals(fragment.userName.getText().toString()));
        assertEquals("邀请码:" + own.data.lists.invite_code, fragment.copyText.getText().toString());
        // The coin text must show the gold held in UserStatusCache, prefixed with "$".
        assertEquals("$" + UserStatusCache.instance.getUserStatus().gold, fragment.currentCoin.getText().toString());
        fragment.inviteLayout.performClick();
        assertEquals("复制成功，发功给好友吧", ShadowToast.getTextOfLatestToast());
        // no team yet hides the label; once a friend binds the invite code the next visit shows 团长
        assertEquals(View.GONE, fragment.labelText.getVisibility());
        TestServer.call(cb -> new InviteCodeTask("friend-" + own.data.lists.invite_code, own.data.lists.invite_code, cb));
        // Moves the last refresh back by 10000 ms, so the revisit below is not held back by the
        // time of the last refresh.
        fragment.lastRefreshTime -= 10_000;
        TabLayout tabs = ((MainActivity) fragment.getActivity()).tabViews.tabLayout;
        // Leaving for the first tab and selecting the mine tab again is the revisit that reloads
        // the profile.
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        TestServer.waitFor(() -> fragment.labelText.getVisibility() == View.VISIBLE);
        assertEquals("团长", fragment.labelText.getText().toString());
    }

    @Test
    public void rewardVideoGrantsGoldAndItsCooldownHoldsTheNextBack() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Consent is marked and then announced to the application so that the ad layer starts
        // before the reward video is requested.
        AdInitHelper.markPermissionAgreed(app);
        app.onPrivacyAgreed();
        MineFragment fragment = showMine();
        // The booster tap is made only once the fragment has its serviceUrl.
        TestServer.waitFor(() -> fragment.serviceUrl != null);
        int before = UserStatusCache.instance.getUserStatus().gold;
        View window = fragment.getActivity().getWindow().getDecorView();
        fragment.boosterButton.performClick();
        // The ad shows in the activity's window, so its close control is looked up there by tag.
        TestServer.waitFor(() -> window.findViewWithTag(AdStandIn.CLOSE) != null);
        // Advances virtual time by the ad's PLAY_MS, so the close below comes after the ad has
        // played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdStandIn.PLAY_MS));
        window.findViewWithTag(AdStandIn.CLOSE).performClick();
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The grant is read out of the toast's message by deleting every non-digit; for example, a
        // message mentioning 30 gives "30".
        String granted = message(shadowOf(app).getNextStartedActivity()).replaceAll("\\D", "");
        assertTrue(Integer.parseInt(granted) > 0);
        // The coin text must become the old gold plus the grant; for example, 100 before and 30
        // granted gives "$130".
        TestServer.waitFor(() -> ("$" + (before + Integer.parseInt(granted))).equals(fragment.currentCoin.getText().toString()));
        assertTrue(fragment.boosterButton.getText().toString().endsWith("秒)"));
        // a second try inside the cooldown loads no ad and says how long to wait
        fragment.lastWatchClickTime = 0;
        fragment.boosterButton.performClick();
        assertTrue(message(shadowOf(fragment.getActivity()).getNextStartedActivity()).matches("\\d+秒后再来看吧"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second of virtual time later, no close control exists, which shows that no ad was
        // loaded.
        assertEquals(null, window.findViewWithTag(AdStandIn.CLOSE));
    }

    @Test
    public void withdrawalAppearsInTheRecords() throws Exception {
        String token = AdInitHelper.obtainDeviceToken();
        earn(token, 15);
        // The record count is taken from the server before withdrawing, so the expected count is
        // that number plus one, however many withdrawals came earlier.
        WithDrawListResponse before = (WithDrawListResponse) TestServer.call(cb -> new WithdrawListTask(token, 1, cb)).data;
        MineFragment fragment = showMine();
        fragment.withdrawLayout.performClick();
        // Success is judged by the withdrawal-success screen being started; peek leaves that
        // intent queued.
        TestServer.waitFor(() -> {
            Intent next = shadowOf(fragment.getActivity()).peekNextStartedActivity();
            return next != null && WithDrawSuccess.class.getName().equals(next.getComponent().getClassName());
        });
        // A new records screen loads the list from the server, and the newest record comes first.
        WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        TestServer.waitFor(() -> records.records.size() == before.data.lists.size() + 1);
        assertEquals("审核中", records.records.get(0).statusTxt);
        // a row under review bound to a view that showed a failed one takes its own styling
        records.records.add(0, records.new RecordItem("1元", null, "提现失败", "5", "余额不足", "0"));
        RecyclerView.ViewHolder row = records.adapter.onCreateViewHolder(records.recyclerView, 0);
        records.adapter.onBindViewHolder(row, 0);
        // The same holder is bound first to the inserted failed row and then to the row under
        // review, so whatever the failed row set has to be undone by the second bind.
        records.adapter.onBindViewHolder(row, 1);
        assertEquals("加速提现", ((TextView) row.itemView.findViewById(R.id.wd_booster)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.fail_reason).getVisibility());
        // nothing left to withdraw: the server's refusal is toasted
        fragment.withdrawLayout.performClick();
        TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提现失败满"));
    }

    @Test
    public void storeListsTheGoodsAndRefusesWithoutGold() throws Exception {
        String token = AdInitHelper.obtainDeviceToken();
        TestServer.call(cb -> new UserInfoTask(token, cb));
        StoreListActivity store = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        TestServer.waitFor(() -> store.items.size() == 4);
        assertEquals("清香", store.items.get(0).getTitle());
        assertEquals(500, store.items.get(3).getPrice());
        RecyclerView list = store.findViewById(R.id.recycler_View);
        // The list is measured and laid out by hand at 480 by 2000 pixels, so that the fourth row
        // has a bound view holder to tap.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // The fourth item costs 500, checked above, and tapping its button must be refused with a
        // toast.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.goto_bt).performClick();
        assertEquals("功德币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankListIsInTheServersOrder() throws Exception {
        // Two more accounts with three reports and one report give the ranking rows that differ in
        // gold.
        earn("rank-a", 3);
        earn("rank-b", 1);
        // The action string has to resolve to RankListActivity through the manifest; the screen is
        // then built with that same intent.
        Intent intent = new Intent("com.minutekh.androidcts.action.RankListActivity");
        assertEquals(RankListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        RankListResponse expected = (RankListResponse) TestServer.call(cb -> new RankListTask(AdInitHelper.obtainDeviceToken(), 100, cb)).data;
        RankListActivity ranks = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        TestServer.waitFor(() -> ranks.rankItems.size() == expected.data.lists.size());
        // last starts at Integer.MAX_VALUE, so the first row always passes. Each later row's gold,
        // read by removing " 功德", must not exceed the one before it; for example, 3 followed by 1
        // passes.
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < expected.data.lists.size(); i++) {
            assertEquals(expected.data.lists.get(i).fullname, ranks.rankItems.get(i).name);
            int gold = Integer.parseInt(ranks.rankItems.get(i).number.replace(" 功德", ""));
            assertTrue(gold <= last);
            last = gold;
        }
        assertEquals(expected.data.info.fullname, ((TextView) ranks.findViewById(R.id.name)).getText().toString());
        // The header shows the user's own name and ranking, taken from the reply's info.
        assertEquals(String.valueOf(expected.data.info.ranking), ranks.rankView.getText().toString());
        // a reply on a worker thread changes the list only on the UI thread, where the adapter is told
        Thread worker = new Thread(() -> new RankListCallback(ranks).onSuccess(expected, null));
        worker.start();
        worker.join();
        assertEquals(expected.data.lists.size(), ranks.rankItems.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper runs the posted change, the reply's rows are added on top of the
        // existing ones; for example, 5 rows become 10.
        assertEquals(2 * expected.data.lists.size(), ranks.rankItems.size());
    }
}
