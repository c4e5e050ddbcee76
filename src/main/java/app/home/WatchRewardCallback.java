/*
 * Handles a successful watch-video reward report for MineFragment. It stores the next allowed
 * watch time, shows the gold earned and makes the fragment refresh its cooldown label and balance.
 * Failures are ignored.
 */
package app.home;


import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.widget.RemindToast;

import app.net.AppConfig;
import user.status.UserStatusUpdater;
import media.player.AppSettings;

public class WatchRewardCallback extends UserStatusUpdater {
    public final MineFragment owner;

    public WatchRewardCallback(MineFragment owner) {
        this.owner = owner;
    }

    @Override // user.status.UserStatusUpdater
    public void onSuccess(Object data, UserStatus userStatus) {
        ReportResponse response = (ReportResponse) data;
        super.onSuccess(response, userStatus);
        // ca_go_mid_ti is in seconds: 60 gives 60,000 ms, so the deadline is one minute from now.
        long cooldownMillis = response.data.lists.ca_go_mid_ti * 1000;
        AppSettings.instance.putLong("mine_watch_time", System.currentTimeMillis() + cooldownMillis);
        RemindToast.startActivity(AppConfig.appContext, "恭喜获得 " + response.data.lists.gold + " 金币");
        // Message 1 restarts the countdown from the new deadline; message 2 redraws the balance.
        this.owner.handler.sendEmptyMessage(1);
        this.owner.handler.sendEmptyMessage(2);
    }

    @Override // user.status.UserStatusUpdater
    public void onFail(int code, String message) {
    }
}
