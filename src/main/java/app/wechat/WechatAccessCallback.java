/*
 * First step of a WeChat login chain. From an access-token response, it takes the access token and
 * openid and starts a user-info request on a worker thread, whose result goes to
 * WechatInfoCallback. The activity argument is not stored, and failures end the chain silently.
 */
package app.wechat;

import com.cy.androidacts.a.wxapi.WXEntryActivity;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.sdk.getAccessResponse;

import app.net.ResultCallback;
import app.net.WechatUserInfoTask;
import app.http.AdReporter;

public class WechatAccessCallback implements ResultCallback {
    public WechatAccessCallback(WXEntryActivity entryActivity) {
    }

    @Override
    public void onSuccess(Object data, UserStatus status) {
        getAccessResponse response = (getAccessResponse) data;
        String accessToken = response.getAccess_token();
        String openId = response.getOpenid();
        WechatInfoCallback infoCallback = new WechatInfoCallback(this);
        AdReporter.runOnWorkThread(new WechatUserInfoTask(accessToken, openId, infoCallback));
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
