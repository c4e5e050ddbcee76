/*
 * Posts a member id, a number and remarks with the token to ApiUrls.rewardCoinsUrl on AdReporter's
 * client and returns at once. The reply is parsed into a ResponseData and re-checked for code 1
 * before the callback is told.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.ResponseData;
import com.velmerio.sdk.RewardCoinsRequestData;

import app.http.AdReporter;
import okhttp3.Request;

public final class RewardCoinsTask implements Runnable {

    public final String token;
    public final int memberId;
    public final int number;
    /**
     * Sent as remarks without any check.
     */
    public final String remarks;

    public final ResultCallback callback;

    public RewardCoinsTask(String token, int memberId, int number, String remarks,
                           ResultCallback callback) {
        this.token = token;
        this.memberId = memberId;
        this.number = number;
        this.remarks = remarks;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RewardCoinsRequestData data = new RewardCoinsRequestData();
        data.token = token;
        data.member_id = memberId;
        data.number = number;
        data.remarks = remarks;
        Request request = AdReporter.buildPostRequest(ApiUrls.rewardCoinsUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<ResponseData>(null) {
            @Override
            public ResponseData parseResponse(String body) {
                return JSON.parseObject(body, ResponseData.class);
            }

            @Override
            public void onSuccess(ResponseData resp) {
                // Code 1 yields onSuccess with null data and the user_status. Any other code
                // yields onFail with the server's code and message, so no response body reaches
                // the caller.
                if (resp.code == 1) {
                    callback.onSuccess(null, resp.user_status);
                } else {
                    callback.onFail(resp.code, resp.message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
