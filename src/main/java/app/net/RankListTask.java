/*
 * Fetches a ranking list from the app server. run() posts the token and a count as a
 * RankRequestData to ApiUrls.rankListUrl on AdReporter's client and returns at once. The reply is
 * parsed into a RankListResponse and passed whole to the callback with its user_status, or the
 * error code and message go to onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.RankListResponse;
import com.velmerio.sdk.RankRequestData;

import app.http.AdReporter;
import okhttp3.Request;

public final class RankListTask implements Runnable {

    public final String token;
    /**
     * Sent as num without any range check.
     */
    public final int num;

    public final ResultCallback callback;

    public RankListTask(String token, int num, ResultCallback callback) {
        this.token = token;
        this.num = num;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RankRequestData data = new RankRequestData();
        data.token = token;
        data.num = num;
        Request request = AdReporter.buildPostRequest(ApiUrls.rankListUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<RankListResponse>(null) {
            @Override
            public RankListResponse parseResponse(String body) {
                return JSON.parseObject(body, RankListResponse.class);
            }

            @Override
            public void onSuccess(RankListResponse data) {
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
