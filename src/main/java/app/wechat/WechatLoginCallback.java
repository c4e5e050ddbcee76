/*
 * Final step of the WeChat login chain. It first passes the response to UserStatusUpdater's own
 * handling. When the response carries a non-empty token, that token becomes CommonDeviceUtil's
 * current token and is saved under key t_k in the money_platform store through AdReporter.
 */
package app.wechat;

import android.text.TextUtils;

import com.velmerio.sdk.WechatLoginResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.platform.library.utils.CommonDeviceUtil;

import app.context.AppContextHolder;
import app.http.AdReporter;
import user.status.UserStatusUpdater;

public class WechatLoginCallback extends UserStatusUpdater {
    public WechatLoginCallback(WechatInfoCallback wechatInfoCallback) {
        super();
    }

    @Override
    public void onSuccess(Object data, UserStatus status) {
        WechatLoginResponse response = (WechatLoginResponse) data;
        super.onSuccess(response, status);
        // Each link is checked in turn, so a response missing data, lists or token leaves the
        // stored token unchanged.
        if (response != null && response.data != null && response.data.lists != null && !TextUtils.isEmpty(response.data.lists.token)) {
            String token = response.data.lists.token;
            CommonDeviceUtil.token = "";
            CommonDeviceUtil.token = token;
            AdReporter.putString(AppContextHolder.appContext,"money_platform","t_k", CommonDeviceUtil.token);
        }
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
