/*
 * Shows the server's message from a FilInviteCodeData result as a long toast, using the owning
 * callback's context; meant to be posted to the UI thread.
 */
package app.team;

import android.widget.Toast;

import com.velmerio.sdk.FilInviteCodeData;
import com.velmerio.team.InviteCodeActivity;

public class ToastRunnable implements Runnable {
    public final InviteCodeActivity.InviteCodeCallback owner;
    public final FilInviteCodeData data;

    public ToastRunnable(InviteCodeActivity.InviteCodeCallback owner, FilInviteCodeData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context,data.message, Toast.LENGTH_LONG).show();
    }
}
