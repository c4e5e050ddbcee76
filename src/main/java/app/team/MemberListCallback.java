/*
 * Handles the member-list result: it first runs the inherited user-status handling, then posts a
 * MemberListUpdater to the fragment's activity on the UI thread. Failures are ignored.
 */
package app.team;

import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.sdk.bean.l.MemberListData;

import user.status.UserStatusUpdater;

public class MemberListCallback extends UserStatusUpdater {
    public final TeamFragment fragment;

    public MemberListCallback(TeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result, UserStatus status) {
        MemberListData data = (MemberListData) result;
        // The superclass runs first, so status it records is in place before the UI runnable is
        // queued.
        super.onSuccess(result, status);
        // A detached fragment has no activity; the result is then dropped instead of posting.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new MemberListUpdater(this, data));
        }
    }

    @Override
    public void onFail(int code, String info) {

    }
}
