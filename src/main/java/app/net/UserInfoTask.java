/*
 * Fetches the token holder's user information from the app server. run() posts a
 * UserInfoRequestData carrying the token to ApiUrls.userInfoUrl on AdReporter's client and returns
 * at once. The reply is parsed into a UserInfoResponse and passed whole to the callback with its
 * user_status, or the error code and message go to onFail without change.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.UserInfoRequestData;
import com.velmerio.sdk.UserInfoResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class UserInfoTask implements Runnable {

    public final String token;

    public final ResultCallback callback;

    public UserInfoTask(String token, ResultCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        final UserInfoRequestData data = new UserInfoRequestData();
        data.token = token;
        Request request = AdReporter.buildPostRequest(ApiUrls.userInfoUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<UserInfoResponse>(null) {
            @Override
            public UserInfoResponse parseResponse(String body) {
                return JSON.parseObject(body, UserInfoResponse.class);
            }

            @Override
            public void onSuccess(UserInfoResponse data) {
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
