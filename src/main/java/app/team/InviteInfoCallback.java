/*
 * Receives the team-info result from a network call, casts it to TeamInfoResponse and posts a
 * TeamInfoUpdater to the invite activity's UI thread. Failures are ignored, so the invite views
 * stay as they were.
 */
package app.team;

import com.velmerio.sdk.TeamInfoResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.team.InviteFriendActivity;

import app.net.ResultCallback;

public class InviteInfoCallback implements ResultCallback {
    public final InviteFriendActivity activity;

    public InviteInfoCallback(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, UserStatus status) {
        // Throws ClassCastException if the caller passes any other result type.
        TeamInfoResponse teamInfoResponse = (TeamInfoResponse) data;
        activity.runOnUiThread(new TeamInfoUpdater(this, teamInfoResponse));
    }

    @Override
    public void onFail(int code, String info) {

    }
}
