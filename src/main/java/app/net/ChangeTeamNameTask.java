/*
 * Asks the app server to rename the token holder's team and reports the result through a
 * ResultCallback. run() posts a ChangeNameRequest with the token and new name to
 * ApiUrls.changeTeamNameUrl and returns at once. The reply is parsed as a plain ResponseData; on
 * success only its user_status reaches the caller, and failures pass their code and message to
 * onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.ChangeNameRequest;
import com.velmerio.sdk.ResponseData;

import app.http.AdReporter;
import okhttp3.Request;

public final class ChangeTeamNameTask implements Runnable {

    public final String token;

    /**
     * Sent unchanged as team_name; no length or empty check is made before posting.
     */
    public final String teamName;

    public final ResultCallback callback;

    public ChangeTeamNameTask(String token, String teamName,
                              ResultCallback callback) {
        this.token = token;
        this.teamName = teamName;
        this.callback = callback;
    }

    @Override
    public void run() {
        ChangeNameRequest data = new ChangeNameRequest();
        data.token = token;
        data.team_name = teamName;
        Request request = AdReporter.buildPostRequest(ApiUrls.changeTeamNameUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<ResponseData>(null) {
            @Override
            public ResponseData parseResponse(String body) {
                return JSON.parseObject(body, ResponseData.class);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // Data is null here by design. The only thing passed on is user_status.
                callback.onSuccess(null, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
