/*
 * Loads one page of team members from the app server. run() posts the token, member id and page
 * number to ApiUrls.memberListUrl and returns at once. The reply is parsed into a
 * MemberListResponse and checked for a usable list before the callback sees it.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.MemberListRequestData;
import com.velmerio.sdk.MemberListResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class MemberListTask implements Runnable {

    public final String token;
    public final int memberId;
    public final int page;

    public final ResultCallback callback;

    public MemberListTask(String token, int memberId, int page, ResultCallback callback) {
        this.token = token;
        this.memberId = memberId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        final MemberListRequestData data = new MemberListRequestData();
        data.token = token;
        data.member_id = memberId;
        data.page = page;
        Request request = AdReporter.buildPostRequest(ApiUrls.memberListUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<MemberListResponse>(null) {
            @Override
            public MemberListResponse parseResponse(String body) {
                return JSON.parseObject(body, MemberListResponse.class);
            }

            @Override
            public void onSuccess(MemberListResponse data) {
                // Both the data block and its list must be present. If either is null, the caller
                // gets onFail with the response's own code and a fixed message. Otherwise only the
                // inner data object, not the whole response, is passed on with user_status.
                if (data.data == null || data.data.getLists() == null) {
                    callback.onFail(data.code, "服务器数据错误");
                } else {
                    callback.onSuccess(data.data, data.user_status);
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
