/*
 * Submits an invite key for the token holder to the app server. run() posts an
 * InviteCodeRequestData with token and invite_key to ApiUrls.inviteCodeUrl on AdReporter's client
 * and returns at once. The reply is parsed into a FilInviteCodeData, which goes to the callback
 * with its user_status, while errors pass their code and message to onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.FilInviteCodeData;
import com.velmerio.sdk.InviteCodeRequestData;

import app.http.AdReporter;
import okhttp3.Request;

public final class InviteCodeTask implements Runnable {

    public final String token;

    /**
     * Sent unchanged as invite_key; empty or null keys are not rejected here.
     */
    public final String inviteKey;

    public final ResultCallback callback;

    public InviteCodeTask(String token, String inviteKey,
                          ResultCallback callback) {
        this.token = token;
        this.inviteKey = inviteKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        InviteCodeRequestData data = new InviteCodeRequestData();
        data.token = token;
        data.invite_key = inviteKey;
        Request request = AdReporter.buildPostRequest(ApiUrls.inviteCodeUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<FilInviteCodeData>(null) {
            @Override
            public FilInviteCodeData parseResponse(String body) {
                return JSON.parseObject(body, FilInviteCodeData.class);
            }

            @Override
            public void onSuccess(FilInviteCodeData data) {
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
