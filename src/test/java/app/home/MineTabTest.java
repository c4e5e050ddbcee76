package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minutekh.androidcts.R;
import com.velmerio.home.RankListActivity;
import com.velmerio.home.StoreListActivity;
import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.RankListResponse;
import com.velmerio.sdk.bean.UserStatus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import app.net.RankListTask;
import app.net.ReportTask;
import app.net.ResultCallback;
import app.net.UserInfoTask;
import server.LocalServer;
import user.status.UserStatusUpdater;

/** The mine tab's screens against the local server: store, ranks. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    static boolean setting;

    /**
     * ApiUrls keeps the base url of its first load, so a server started here stays up for the test
     * classes after this one; only the setting is cleared.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        if (System.getProperty("androidcts.server") == null) {
            System.setProperty("androidcts.server", LocalServer.start(0, "stubs/server/data.json").url());
            setting = true;
        }
    }

    @AfterClass
    public static void clearSetting() {
        if (setting) {
            System.clearProperty("androidcts.server");
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs one of the app's tasks and waits for its answer; the status it brings is cached. */
    @SuppressWarnings("unchecked")
    static <T> T call(Function<ResultCallback, Runnable> task) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        AdReporter.runOnWorkThread(task.apply(new UserStatusUpdater<Object>() {
            @Override
            public void onSuccess(Object data, UserStatus status) {
                super.onSuccess(data, status);
                result[0] = data;
                latch.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                latch.countDown();
            }
        }));
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        return (T) result[0];
    }

    static void earn(String token, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            call(cb -> new ReportTask(token, FriendSdk.Report.Type.VIDEO, FriendSdk.Report.AdType.INFO, 0, 0, "", "", cb));
        }
    }

    @Test
    public void storeListsTheGoodsAndRefusesWithoutGold() throws Exception {
        String token = AdInitHelper.obtainDeviceToken();
        call(cb -> new UserInfoTask(token, cb));
        StoreListActivity store = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        await(() -> store.items.size() == 4);
        assertEquals("清香", store.items.get(0).getTitle());
        assertEquals(500, store.items.get(3).getPrice());
        RecyclerView list = store.findViewById(R.id.recycler_View);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.goto_bt).performClick();
        assertEquals("功德币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankListIsInTheServersOrder() throws Exception {
        earn("rank-a", 3);
        earn("rank-b", 1);
        Intent intent = new Intent("com.minutekh.androidcts.action.RankListActivity");
        assertEquals(RankListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        RankListResponse expected = call(cb -> new RankListTask(AdInitHelper.obtainDeviceToken(), 100, cb));
        RankListActivity ranks = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        await(() -> ranks.rankItems.size() == expected.data.lists.size());
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < expected.data.lists.size(); i++) {
            assertEquals(expected.data.lists.get(i).fullname, ranks.rankItems.get(i).name);
            int gold = Integer.parseInt(ranks.rankItems.get(i).number.replace(" 功德", ""));
            assertTrue(gold <= last);
            last = gold;
        }
        assertEquals(expected.data.info.fullname, ((TextView) ranks.findViewById(R.id.name)).getText().toString());
        assertEquals(String.valueOf(expected.data.info.ranking), ranks.rankView.getText().toString());
    }
}
