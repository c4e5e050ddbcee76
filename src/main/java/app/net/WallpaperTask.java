/*
 * Fetches wallpaper resources from ApiUrls.wallpaperUrl. run() posts a RequestData holding only
 * the token, with no paging or count, and returns at once. The reply is parsed into a
 * WallpaperResponse and passed whole to the callback with its user_status, while errors pass their
 * code and message to onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.RequestData;
import com.velmerio.sdk.WallpaperResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class WallpaperTask implements Runnable {

    public final String token;

    public final ResultCallback callback;

    public WallpaperTask(String token, ResultCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        final RequestData data = new RequestData();
        data.token = token;
        Request request = AdReporter.buildPostRequest(ApiUrls.wallpaperUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<WallpaperResponse>(null) {
            @Override
            public WallpaperResponse parseResponse(String body) {
                return JSON.parseObject(body, WallpaperResponse.class);
            }

            @Override
            public void onSuccess(WallpaperResponse data) {
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
