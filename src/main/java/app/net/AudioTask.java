/*
 * Fetches audio resources for a token from the app server. run() fills an AudiaoRequestData with
 * the token and a count, posts it to ApiUrls.audioUrl on AdReporter's client, and returns before
 * the reply arrives. The reply is parsed with fastjson into an AudioResponse and passed to the
 * callback, or the error code and message are passed to onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.AudiaoRequestData;
import com.velmerio.sdk.AudioResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class AudioTask implements Runnable {

    public final String token;
    /**
     * Sent as the request's num field without checks, so zero or negative counts go out as given.
     */
    public final int num;

    public final ResultCallback callback;

    public AudioTask(String token, int num, ResultCallback callback) {
        this.token = token;
        this.num = num;
        this.callback = callback;
    }

    @Override
    public void run() {
        final AudiaoRequestData data = new AudiaoRequestData();
        data.token = token;
        data.num = num;
        Request request = AdReporter.buildPostRequest(ApiUrls.audioUrl, data);
        // This is an asynchronous call. The whole response and its user_status are forwarded
        // when CodedCallback finds code 1.
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<AudioResponse>(null) {
            @Override
            public AudioResponse parseResponse(String body) {
                return JSON.parseObject(body, AudioResponse.class);
            }

            @Override
            public void onSuccess(AudioResponse data) {
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
