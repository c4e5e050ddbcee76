/*
 * Checks that UserStatusUpdater.onSuccess puts the reply's status into UserStatusCache.instance
 * and stores it, so that a freshly built cache reads back gold 188 and money 1.5.
 */
package user.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.velmerio.sdk.bean.UserStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStatusCacheTest {

    @Test
    public void statusOfAReplySurvivesARestart() {
        UserStatus status = new UserStatus();
        status.gold = 188;
        status.money = 1.5f;
        // An empty onFail is enough here; only the inherited onSuccess is under test.
        new UserStatusUpdater<Object>() {
            @Override
            public void onFail(int code, String msg) {
            }
        }.onSuccess(null, status);
        assertSame(status, UserStatusCache.instance.getUserStatus());
        // A new start builds its cache from the stored copy.
        UserStatus stored = new UserStatusCache().getUserStatus();
        assertEquals(188, stored.gold);
        assertEquals(1.5f, stored.money, 0f);
    }
}
