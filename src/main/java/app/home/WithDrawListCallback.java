/*
 * Receives the withdraw-record list from the network layer. Instead of touching views, it wraps
 * the response in a Message with what 0 and sends it through the activity's handler, which handles
 * it on that handler's thread. onFail does nothing.
 */
package app.home;

import android.os.Message;

import app.net.ResultCallback;
import com.velmerio.home.WithDrawRecordActivity;
import com.velmerio.sdk.WithDrawListResponse;
import com.velmerio.sdk.bean.UserStatus;

public class WithDrawListCallback implements ResultCallback {

    public final WithDrawRecordActivity activity;

    public WithDrawListCallback(final WithDrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, UserStatus userStatus) {
        final WithDrawListResponse response = (WithDrawListResponse)data;
        // The handler gets the response as msg.obj and tells this kind of message apart by what 0.
        final Message message = new Message();
        message.obj = response;
        message.what = 0;
        this.activity.handler.sendMessage(message);
    }

    @Override
    public void onFail(int code, String message) {}
}
