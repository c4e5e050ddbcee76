/*
 * Copies a user-info response into MineFragment's views on the UI thread. It sets the service URL,
 * name, optional label, avatar and invite code, and stores the invite code in AppSettings. The
 * balance is read from UserStatusCache rather than from the response.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;

import com.velmerio.sdk.UserInfoResponse;

import user.status.UserStatusCache;
import media.player.AppSettings;
import app.http.AdReporter;
import app.util.StrBuilder;

public class UserInfoUpdater implements Runnable {
    public final UserInfoCallback callback;
    public final UserInfoResponse response;

    public UserInfoUpdater(UserInfoCallback callback, UserInfoResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Setting this enables the headphone button's customer service page in
        // MineFragment.onClick.
        this.callback.fragment.serviceUrl = this.response.data.lists.im;
        this.callback.fragment.userName.setText(this.response.data.lists.fullname);
        // An empty label hides its view; a non-empty one sets its text and shows it.
        if (TextUtils.isEmpty(this.response.data.lists.lable)) {
            this.callback.fragment.labelText.setVisibility(View.GONE);
        } else {
            this.callback.fragment.labelText.setText(this.response.data.lists.lable);
            this.callback.fragment.labelText.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded from the response's headimage address into the circular icon.
        AdReporter.loadImage(this.callback.fragment.getActivity(), this.callback.fragment.userIcon, this.response.data.lists.headimage);
        this.callback.fragment.copyText.setText(StrBuilder.newBuilderWith("邀请码:").append(this.response.data.lists.invite_code).toString());
        // The invite code is kept in AppSettings as well as shown.
        AppSettings.instance.putString("invite_code", this.response.data.lists.invite_code);
        // The base updater has already processed the response before this runs, so the balance
        // comes from the cached status.
        this.callback.fragment.currentCoin.setText("$" + UserStatusCache.instance.getUserStatus().getGold());
        this.callback.fragment.currentMoney.setText("≈" + UserStatusCache.instance.getUserStatus().getMoney() + "元");
    }
}
