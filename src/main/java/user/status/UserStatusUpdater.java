/*
 * A base result callback that acts on success with a non-null status. It replaces the cached
 * status, saves it as JSON under the same "user_status" key the cache reads at startup, and
 * notifies every cache listener. It locks the cache instance, the same monitor that getUserStatus
 * uses.
 */
package user.status;

import android.content.SharedPreferences;

import app.net.ResultCallback;
import app.storage.AppPrefs;
import com.alibaba.fastjson.JSON;

import com.velmerio.sdk.bean.UserStatus;

public abstract class UserStatusUpdater<Data> implements ResultCallback<Data> {
    @Override
    public void onSuccess(Data data, final UserStatus status) {
        UserStatusCache cache = UserStatusCache.instance;
        synchronized (cache) {
            // A null status leaves both the cache and the stored value unchanged.
            if (status != null) {
                cache.userStatus = status;
                String statusSer = JSON.toJSONString(status);
                SharedPreferences.Editor editor = AppPrefs.INSTANCE.getPrefs().edit();
                editor.putString("user_status", statusSer);
                editor.apply();
                for (UserStatusCache.StatusListener listener : cache.listeners) {
                    listener.onStatusChanged();
                }
            }
        }
    }
}
