/*
 * Exchanges a WeChat authorisation code for an access token. run() copies the app id, code, secret
 * and grant type into a WechatGetAccess, sends them as a query to the OAuth access_token path on
 * the WeChat API host, and returns at once. The reply is parsed into a getAccessResponse and
 * handed to the callback.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.WechatGetAccess;
import com.velmerio.sdk.getAccessResponse;

import app.http.AdReporter;
import okhttp3.Request;

public final class WechatAccessTokenTask implements Runnable {

    public final String appid;
    public final String code;
    public final String secret;
    public final String grantType;

    public final ResultCallback callback;

    public WechatAccessTokenTask(String appid, String code, String secret, String grantType, ResultCallback callback) {
        this.appid = appid;
        this.code = code;
        this.secret = secret;
        this.grantType = grantType;
        this.callback = callback;
    }

    @Override
    public void run() {
        WechatGetAccess data = new WechatGetAccess();
        data.appid = appid;
        data.code = code;
        data.secret = secret;
        data.grant_type = grantType;

        // This is a GET request with the fields encoded into the query by buildQuery(), unlike the
        // app-server tasks, which POST.
        Request request = AdReporter.buildGetRequest(AppConfig.server("https://api.weixin.qq.com") + "/sns/oauth2/access_token", data.buildQuery());
        // Uses ParsedCallback rather than the CodedCallback used by the app-server tasks, so
        // ParsedCallback's rules decide which replies count as failures.
        AdReporter.getClient().newCall(request).enqueue(new ParsedCallback<getAccessResponse>(null) {
            @Override
            public getAccessResponse parseResponse(String body) {
                return JSON.parseObject(body, getAccessResponse.class);
            }

            @Override
            public void onSuccess(getAccessResponse resp) {
                // The second argument is always null here, so callers must not read a user status
                // from this task.
                callback.onSuccess(resp, null);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
