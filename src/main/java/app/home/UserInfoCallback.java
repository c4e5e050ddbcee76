/*
 * Receives the user-info response requested by MineFragment.onVisible. The base updater processes
 * it first, then, if the fragment is still attached to an activity, UserInfoUpdater is posted to
 * the UI thread to fill the views. Failures are ignored.
 */
package app.home;

import com.velmerio.sdk.UserInfoResponse;
import com.velmerio.sdk.bean.UserStatus;

import user.status.UserStatusUpdater;

public class UserInfoCallback extends UserStatusUpdater {
    public final MineFragment fragment;

    public UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override // user.status.UserStatusUpdater
    public void onSuccess(Object data, UserStatus userStatus) {
        UserInfoResponse response = (UserInfoResponse) data;
        super.onSuccess(response, userStatus);
        // A detached fragment has no activity to post to, so the response is dropped after the
        // status update.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new UserInfoUpdater(this, response));
        }
    }

    @Override // user.status.UserStatusUpdater
    public void onFail(int code, String message) {
    }
}
