/*
 * Fetches a WeChat user's profile with an access token and openid. run() encodes both into a query
 * with buildQuery(), sends a GET to the userinfo path on the WeChat API host, and returns at once.
 * The reply is parsed into a WechatInfoResponse and handed to the callback, and errors go to
 * onFail.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.WechatGetUserInfo;
import com.velmerio.sdk.WechatInfoResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class WechatUserInfoTask implements Runnable {
    public final String accessToken;
    public final String openid;

    public final ResultCallback callback;

    public WechatUserInfoTask(String accessToken, String openid, ResultCallback callback) {
        this.accessToken = accessToken;
        this.openid = openid;
        this.callback = callback;
    }

    @Override
    public void run() {
        WechatGetUserInfo data = new WechatGetUserInfo();
        data.access_token = accessToken;
        data.openid = openid;

        Request request = AdReporter.buildGetRequest(AppConfig.server("https://api.weixin.qq.com") + "/sns/userinfo", data.buildQuery());
        AdReporter.getClient().newCall(request).enqueue(new ParsedCallback<WechatInfoResponse>(null) {
            @Override
            public WechatInfoResponse parseResponse(String body) {
                return JSON.parseObject(body, WechatInfoResponse.class);
            }

            @Override
            public void onSuccess(WechatInfoResponse resp) {
                // The user status is always null here, because the reply comes from WeChat rather
                // than the app server.
                callback.onSuccess(resp, null);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
