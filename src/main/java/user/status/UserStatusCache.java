/*
 * Keeps the current user status in a process-wide singleton. It is loaded once, from JSON stored
 * under "user_status", when the instance is created, and it holds the listeners that the updater
 * notifies when the status changes.
 */
package user.status;

import android.text.TextUtils;

import app.storage.AppPrefs;
import com.alibaba.fastjson.JSON;

import com.velmerio.sdk.bean.UserStatus;

import java.util.HashSet;
import java.util.Set;

public class UserStatusCache {
    public static final UserStatusCache instance = new UserStatusCache();

    public UserStatus userStatus;
    /**
     * A HashSet, so a listener added twice is notified only once.
     */
    public final Set<StatusListener> listeners = new HashSet<>();

    public UserStatusCache() {
        final String statusSer = AppPrefs.INSTANCE.getPrefs().getString("user_status", null);
        if (!TextUtils.isEmpty(statusSer)) {
            // When the key is missing, userStatus stays null.
            userStatus = JSON.parseObject(statusSer, UserStatus.class);
        }
    }

    public synchronized UserStatus getUserStatus() {
        return userStatus;
    }

    public interface StatusListener {
        void onStatusChanged();
    }
}
