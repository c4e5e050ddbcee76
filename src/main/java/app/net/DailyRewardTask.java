/*
 * Posts the token to ApiUrls.withdrawUrl and turns the reply into a success or failure call on a
 * ResultCallback. The request returns at once, and the reply is parsed as a ResponseData and
 * checked again for code 1 inside onSuccess.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.RequestData;
import com.velmerio.sdk.ResponseData;

import app.http.AdReporter;
import okhttp3.Request;

/**
 * Asks for a withdrawal of the token holder's gold by posting to the withdraw endpoint.
 */
public final class DailyRewardTask implements Runnable {

    public final String token;

    public final ResultCallback callback;

    public DailyRewardTask(String token, ResultCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestData data = new RequestData();
        data.token = token;
        Request request = AdReporter.buildPostRequest(ApiUrls.withdrawUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<ResponseData>(null) {
            @Override
            public ResponseData parseResponse(String body) {
                return JSON.parseObject(body, ResponseData.class);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // Code 1 gives onSuccess with null data and the user_status. Any other code gives
                // onFail with the server's code and message, so callers see only these two
                // outcomes and never the response body.
                if (data.code == 1) {
                    callback.onSuccess(null, data.user_status);
                } else {
                    callback.onFail(data.code, data.message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
