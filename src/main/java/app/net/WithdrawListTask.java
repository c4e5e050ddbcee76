/*
 * Fetches one page from the withdrawal list endpoint. run() posts the token and page as a
 * WithdrawListRequestData to ApiUrls.withdrawListUrl on AdReporter's client and returns at once.
 * The reply is parsed into a WithDrawListResponse and passed whole to the callback with its
 * user_status, or the error code and message go to onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.WithDrawListResponse;
import com.velmerio.sdk.WithdrawListRequestData;

import app.http.AdReporter;
import okhttp3.Request;

public final class WithdrawListTask implements Runnable {

    public final String token;
    /**
     * Sent unchanged as page, with no bound check made here.
     */
    public final int page;

    public final ResultCallback callback;

    public WithdrawListTask(String token, int page, ResultCallback callback) {
        this.token = token;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        final WithdrawListRequestData data = new WithdrawListRequestData();
        data.token = token;
        data.page = page;
        Request request = AdReporter.buildPostRequest(ApiUrls.withdrawListUrl, data);
        // This is an asynchronous call. The whole response is forwarded when CodedCallback finds
        // code 1, so an empty page still arrives through onSuccess; a refused one through onError.
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<WithDrawListResponse>(null) {
            @Override
            public WithDrawListResponse parseResponse(String body) {
                return JSON.parseObject(body, WithDrawListResponse.class);
            }

            @Override
            public void onSuccess(WithDrawListResponse data) {
                // Unlike MemberListTask, no null check on the list is made here, so callers must
                // handle a response whose data fields are missing.
                callback.onSuccess(data, data.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
