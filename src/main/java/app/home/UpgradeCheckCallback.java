/*
 * Acts on the version check in the activation response after the base updater has processed it.
 * When an update is offered it starts UpgradeDialog as a new task, passing the URL, description,
 * force flag and app-store flag. A forced update (force equal to 1) always opens it; any other
 * update opens only if the "upgrade_key" time in the "app_info" preferences is not from the
 * current local day. Failures are ignored.
 */
package app.home;

import android.content.Context;
import android.content.Intent;

import com.velmerio.home.MainActivity;
import com.velmerio.home.UpgradeDialog;
import com.velmerio.sdk.ActiveResponse;
import com.velmerio.sdk.bean.UserStatus;

import java.util.TimeZone;

import user.status.UserStatusUpdater;

public class UpgradeCheckCallback extends UserStatusUpdater {
    public final MainActivity activity;

    public UpgradeCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override // user.status.UserStatusUpdater
    public void onSuccess(Object data, UserStatus userStatus) {
        ActiveResponse response = (ActiveResponse) data;
        // The base updater runs before any upgrade handling, even when no update is offered.
        super.onSuccess(response, userStatus);
        ActiveResponse.VersionUp version_up = response.data.lists.version_up;
        if (version_up.version_update) {
            Context context = this.activity;
            String url = version_up.url;
            String desc = version_up.desc;
            int force = version_up.force;
            int app_store = version_up.app_store;
            int dialogState = UpgradeDialog.defaultValue;
            if (force != 1) {
                // A non-forced upgrade is offered at most once per calendar day
                long lastShown = context.getSharedPreferences("app_info", 0).getLong("upgrade_key", 0L);
                boolean shownToday = false;
                // A stored value of 0 counts as never shown, so the dialog opens.
                if (lastShown != 0L) {
                    long now = System.currentTimeMillis();
                    TimeZone zone = TimeZone.getDefault();
                    long diff = lastShown - now;
                    // Adding the zone offset and dividing by a day's milliseconds gives local day
                    // numbers. If 23:00 was stored and it is now 01:00 the next day, diff is
                    // within a day but the day numbers differ, so the dialog shows again.
                    shownToday = diff < 86400000L && diff > -86400000L
                            && (zone.getOffset(lastShown) + lastShown) / 86400000L
                            == (zone.getOffset(now) + now) / 86400000L;
                }
                if (shownToday) {
                    return;
                }
            }
            Intent intent = new Intent();
            intent.setClass(context, UpgradeDialog.class);
            intent.putExtra("url", url);
            intent.putExtra("sub_title", desc);
            intent.putExtra("force", force);
            intent.putExtra("app_store", app_store);
            // The dialog activity is started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override // user.status.UserStatusUpdater
    public void onFail(int code, String message) {
    }
}
