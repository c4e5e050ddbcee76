/*
 * Fetches team information for a token from ApiUrls.teamInfoUrl. run() posts a RequestData holding
 * only the token and returns at once. The reply is parsed into a TeamInfoResponse and checked for
 * a data block before the callback sees it.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.RequestData;
import com.velmerio.sdk.TeamInfoResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class TeamInfoTask implements Runnable {

    public final String token;

    public final ResultCallback callback;

    public TeamInfoTask(String token, ResultCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestData data = new RequestData();
        data.token = token;
        Request request = AdReporter.buildPostRequest(ApiUrls.teamInfoUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<TeamInfoResponse>(null) {
            @Override
            public TeamInfoResponse parseResponse(String body) {
                return JSON.parseObject(body, TeamInfoResponse.class);
            }

            @Override
            public void onSuccess(TeamInfoResponse data) {
                // Without a data block, the caller gets onFail with the response's code and a
                // fixed message. Otherwise the whole response, not just its data, goes to
                // onSuccess; MemberListTask, by contrast, passes only the inner data.
                if (data.data == null) {
                    callback.onFail(data.code, "服务器数据错误");
                } else {
                    callback.onSuccess(data, data.user_status);
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
