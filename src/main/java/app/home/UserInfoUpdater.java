package app.home;

import android.text.TextUtils;
import android.widget.TextView;

import com.velmerio.sdk.UserInfoResponse;

import user.status.UserStatusCache;
import media.player.AppSettings;
import app.http.AdReporter;
import app.util.StrBuilder;

/**
 * Runs on the UI thread to copy one user info response into the mine screen's views.
 */
public class UserInfoUpdater implements Runnable {
    public final UserInfoCallback fragment;
    public final UserInfoResponse response;

    public UserInfoUpdater(UserInfoCallback fragment, UserInfoResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.fragment.serviceUrl = this.response.data.lists.im;
        this.fragment.fragment.userName.setText(this.response.data.lists.fullname);
        // An empty label hides its view; a non-empty one sets its text and shows it.
        if (TextUtils.isEmpty(this.response.data.lists.lable)) {
            this.fragment.fragment.lableText.setVisibility(8);
        } else {
            this.fragment.fragment.lableText.setText(this.response.data.lists.lable);
            this.fragment.fragment.lableText.setVisibility(0);
        }
        AdReporter.loadImage(this.fragment.fragment.getActivity(), this.fragment.fragment.userIcon, this.response.data.lists.headimage);
        this.fragment.fragment.copyText.setText(StrBuilder.newBuilderWith("邀请码:").append(this.response.data.lists.invite_code).toString());
        // The invite code is kept in settings as well as shown.
        AppSettings.instance.putString("invite_code", this.response.data.lists.invite_code);
        TextView textView = this.fragment.fragment.currentCoin;
        // Coin and money come from the shared status cache, not this response, so they reflect
        // whatever the base callback stored.
        textView.setText("$" + UserStatusCache.instance.getUserStatus().getGold());
        TextView textView2 = this.fragment.fragment.currentMoney;
        textView2.setText("≈" + UserStatusCache.instance.getUserStatus().getMoney() + "元");
    }
}
