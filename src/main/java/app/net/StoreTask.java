/*
 * Fetches a page from the store endpoint. run() posts the token, num and page as a
 * StoreRequestData to ApiUrls.storeUrl and returns at once. The reply is parsed into a
 * StoreResponse and passed whole to the callback with its user_status, or the error code and
 * message go to onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.StoreRequestData;
import com.velmerio.sdk.StoreResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class StoreTask implements Runnable {

    public final String token;
    public final int num;
    /**
     * num and page are sent as given, with no bound applied here.
     */
    public final int page;

    public final ResultCallback callback;

    public StoreTask(String token, int num, int page, ResultCallback callback) {
        this.token = token;
        this.num = num;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        final StoreRequestData data = new StoreRequestData();
        data.token = token;
        data.num = num;
        data.page = page;
        Request request = AdReporter.buildPostRequest(ApiUrls.storeUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<StoreResponse>(null) {
            @Override
            public StoreResponse parseResponse(String body) {
                return JSON.parseObject(body, StoreResponse.class);
            }

            @Override
            public void onSuccess(StoreResponse data) {
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
