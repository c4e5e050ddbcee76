/*
 * Receives a task's outcome: parsed data with user status, or a code and message.
 */
package app.net;

import com.velmerio.sdk.bean.UserStatus;

public interface ResultCallback<Data> {

    void onSuccess(Data data, UserStatus userStatus);

    void onFail(int code, String msg);
}
