/*
 * Logs a user into the app server with their WeChat profile. run() copies the city, country,
 * province, avatar URL, nickname, openid, unionid, sex and token into a LoginWechatRequest, posts
 * it to ApiUrls.loginWechatUrl and returns at once. The parsed WechatLoginResponse reaches the
 * callback. On code 1, a sticky EmptyMarker event is also posted on the default EventBus.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.LoginWechatRequest;
import com.velmerio.sdk.WechatLoginResponse;

import org.greenrobot.eventbus.EventBus;

import app.http.AdReporter;
import app.net.misc.EmptyMarker;
import okhttp3.Request;

public final class WechatLoginTask implements Runnable {

    public final String city;
    public final String country;
    public final String headimgurl;
    public final String nickname;
    public final String openid;
    public final String province;
    public final String sex;
    public final String unionid;
    public final String token;

    public final ResultCallback callback;

    public WechatLoginTask(String city, String country, String headimgurl, String nickname, String openid,
                           String province, String sex, String unionid, String token, ResultCallback callback) {
        this.city = city;
        this.country = country;
        this.headimgurl = headimgurl;
        this.nickname = nickname;
        this.openid = openid;
        this.province = province;
        this.sex = sex;
        this.unionid = unionid;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        LoginWechatRequest data = new LoginWechatRequest();

        data.city = city;
        data.country = country;
        data.headimgurl = headimgurl;
        data.nickname = nickname;
        data.openid = openid;
        data.province = province;
        data.sex = sex;
        data.unionid = unionid;
        data.token = token;

        Request request = AdReporter.buildPostRequest(ApiUrls.loginWechatUrl, data);
        AdReporter.getClient().newCall(request).enqueue(new CodedCallback<WechatLoginResponse>(null) {
            @Override
            public WechatLoginResponse parseResponse(String body) {
                return JSON.parseObject(body, WechatLoginResponse.class);
            }

            @Override
            public void onSuccess(WechatLoginResponse resp) {
                // The callback runs first, whatever the code, and the event is posted only after
                // it has returned, so callback code sees the response before any subscriber is
                // notified.
                callback.onSuccess(resp, resp.user_status);
                // Broadcast a successful login to event subscribers
                if (resp.code == 1) {
                    // postSticky keeps the last EmptyMarker in EventBus, so subscribers that
                    // register after the login still receive it until it is removed.
                    EventBus.getDefault().postSticky(new EmptyMarker());
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
