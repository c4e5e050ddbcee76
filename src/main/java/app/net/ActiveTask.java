/*
 * Sends an activation request for a token to the app server and reports the outcome to a
 * ResultCallback. run() builds a RequestData holding only the token, posts it to ApiUrls.activeUrl
 * through AdReporter's client, and returns at once. The reply is parsed as an ActiveResponse and
 * handed to the callback with its user_status, while errors reach onFail unchanged.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.ActiveResponse;
import com.velmerio.sdk.RequestData;

import app.http.AdReporter;
import okhttp3.Request;

public final class ActiveTask implements Runnable {

    public final String token;

    public final ResultCallback callback;

    public ActiveTask(String token, ResultCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestData data = new RequestData();
        data.token = token;
        Request request = AdReporter.buildPostRequest(ApiUrls.activeUrl, data);
        // This is an asynchronous call. CodedCallback passes the response on when its code is 1.
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<ActiveResponse>(null) {
            @Override
            public ActiveResponse parseResponse(String body) {
                return JSON.parseObject(body, ActiveResponse.class);
            }

            @Override
            public void onSuccess(ActiveResponse data) {
                // The parsed response object itself is the data argument, so callers cast it to
                // ActiveResponse.
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
