/*
 * On the UI thread, copies a TeamInfoResponse into InviteFriendActivity: it loads the QR code
 * image, shows the invite code, and stores the two share URLs for the activity's later use.
 */
package app.team;

import android.view.View;

import com.velmerio.sdk.TeamInfoResponse;

import app.util.StrBuilder;
import app.http.AdReporter;

public class TeamInfoUpdater implements Runnable {
    public final InviteInfoCallback owner;
    public final TeamInfoResponse response;

    public TeamInfoUpdater(InviteInfoCallback owner, TeamInfoResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        AdReporter.loadImage(owner.activity, owner.activity.scanImage, response.data.lists.invite_qrcode);
        // For example, invite_code "AB12" shows as "邀请码:AB12".
        owner.activity.inviteCodeView.setText(StrBuilder.newBuilderWith("邀请码:").append(response.data.lists.invite_code).toString());
        // The code view is made visible only after its text is set.
        owner.activity.inviteCodeView.setVisibility(View.VISIBLE);
        owner.activity.shareUrlFrom2 = response.data.lists.invite_url;
        // invite_url goes to shareUrlFrom2 and invite_url_1 to shareUrlFrom1.
        owner.activity.shareUrlFrom1 = response.data.lists.invite_url_1;
    }
}
