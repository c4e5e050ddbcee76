/*
 * On the UI thread, copies the customer-service URL from a user-info response into the login
 * activity and saves it in AppSettings under "kf_url" when it is not empty.
 */
package app.team;

import android.text.TextUtils;

import com.velmerio.sdk.UserInfoResponse;
import com.velmerio.team.WechatLoginActivity;

import media.player.AppSettings;

public class ServiceUrlUpdater implements Runnable {
    public final WechatLoginActivity.UserInfoCallback owner;
    public final UserInfoResponse response;

    public ServiceUrlUpdater(WechatLoginActivity.UserInfoCallback owner,UserInfoResponse response){
        this.owner = owner;
        this.response = response;
    }
    @Override
    public void run() {
        owner.activity.kefuUrl = response.data.lists.im;
        // An empty or null URL is not written, so a value saved earlier stays in settings.
        if (!TextUtils.isEmpty(owner.activity.kefuUrl)){
            AppSettings.instance.putString("kf_url", owner.activity.kefuUrl);
        }
    }
}
