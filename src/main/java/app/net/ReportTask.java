/*
 * Reports an event described by a Report type and ad type to the app server. run() converts both
 * enums to their wire values, adds the token, both eCPM figures, the request id and the placement
 * id, posts the result to ApiUrls.reportUrl and returns at once. The parsed ReportResponse goes to
 * the callback with its user_status, and errors go to onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.FriendSdk.Report;
import com.velmerio.sdk.ReportRequestData;
import com.velmerio.sdk.ReportResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class ReportTask implements Runnable {

    public final String token;
    public final Report.Type type;
    public final Report.AdType adType;
    /**
     * Sent as defaultEcpm next to ecpm; both floats are passed through unchanged, with no rounding
     * or range check.
     */
    public final float defaultEcpm;
    public final float ecpm;
    public final String reqId;
    public final String placementId;

    public final ResultCallback callback;

    public ReportTask(String token, Report.Type type, Report.AdType adType, float defaultEcpm,
                      float ecpm, String reqId, String placementId, ResultCallback callback) {
        this.token = token;
        this.type = type;
        this.adType = adType;
        this.defaultEcpm = defaultEcpm;
        this.ecpm = ecpm;
        this.reqId = reqId;
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ReportRequestData data = new ReportRequestData();
        data.token = token;
        // type and adType must be non-null, because getValue() is called on each; a null throws
        // NullPointerException inside run() before any request is built.
        data.type = type.getValue();
        data.adtype = adType.getValue();
        data.defaultEcpm = defaultEcpm;
        data.ecpm = ecpm;
        data.reqId = reqId;
        data.placementId = placementId;
        Request request = AdReporter.buildPostRequest(ApiUrls.reportUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<ReportResponse>(null) {
            @Override
            public ReportResponse parseResponse(String body) {
                return JSON.parseObject(body, ReportResponse.class);
            }

            @Override
            public void onSuccess(ReportResponse resp) {
                callback.onSuccess(resp, resp.user_status);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
