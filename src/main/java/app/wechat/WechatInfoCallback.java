/*
 * Second step of the WeChat login chain. It sends the fetched profile's city, country, avatar URL,
 * nickname, openid, province, sex and unionid to the bind request, together with the device token.
 * WechatLoginCallback receives the result, and failures end the chain without action.
 */
package app.wechat;

import com.velmerio.sdk.WechatInfoResponse;
import com.velmerio.sdk.bean.UserStatus;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import user.status.UserStatusUpdater;

public class WechatInfoCallback extends UserStatusUpdater {
    public WechatInfoCallback(WechatAccessCallback callback) {
    }

    @Override
    public void onSuccess(Object data, UserStatus status) {
        WechatInfoResponse response = (WechatInfoResponse) data;
        AdReporter.bindWechatUser(AdInitHelper.obtainDeviceToken(), response.getCity(), response.getCountry(), response.getHeadimgurl(), response.getNickname(), response.getOpenid(), response.getProvince(), response.getSex(), response.getUnionid(), new WechatLoginCallback(this));
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
