/*
 * Builds the activation request to /acv/acv.do and is the source of the token and app id that the
 * other requests read. The constructor stores the app id on the instance and in AppInfo.appId,
 * where the Plm requests pick it up. buildBody adds app_id and the first install time to the
 * common params, creates a token if none exists and saves it under "money_platform"/"t_k", then
 * encodes, signs and returns the body. parseResponse parses the whole reply into a
 * UserActiveResponse.
 */
package net.rentarex;

import app.net.AppConfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.library.loader.IHttpResponse;
import com.platform.library.loader.response.UserActiveResponse;
import com.platform.library.utils.CommonDeviceUtil;

import net.dorrenex.BaseHttpRequest;
import net.dorrenex.RequestError;
import net.dorrenex.ResponseCallback;

import app.context.AppContextHolder;
import app.info.AppInfo;
import app.http.AdReporter;
import d.j.d.device.Codec;
import d.j.d.device.Md5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActiveRequest extends BaseHttpRequest<UserActiveResponse> {
    public Context context;

    public String buildBody() {
        JSONObject params = new JSONObject();
        // The common params object is changed in place with app_id and first_init_time before it
        // is encoded.
        JSONObject common = super.getCommonParams();
        try {
            common.put("app_id", appId);
            long firstInitTime = CommonDeviceUtil.firstInstallTime;
            // This local shadows the context field, so the lookup uses
            // AppContextHolder.appContext; if that is null, the call below throws, the exception
            // is caught, and 0 is sent.
            Context context = AppContextHolder.appContext;
            try {
                // A firstInstallTime of 0 means not yet loaded. It is then filled from the
                // package's firstInstallTime and cached in the static field, so later builds skip
                // the PackageManager lookup. If the lookup throws, 0 is sent and the lookup is
                // tried again next time.
                if (firstInitTime == 0) {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    CommonDeviceUtil.firstInstallTime = firstInitTime = packageInfo.firstInstallTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If a put above throws JSONException, the outer catch skips the fields not yet added,
            // and encoding still goes ahead with what is there.
            common.put("first_init_time", firstInitTime);
        } catch (JSONException e) {
        }
        String encodedCommon = Codec.encode(common.toString());

        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        String token;
        // With no token yet, one is made from the current millisecond count followed by a random
        // UUID's 36-character text, so each new token differs.
        if (TextUtils.isEmpty(CommonDeviceUtil.getToken())) {
            StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis());
            sb.append(UUID.randomUUID());
            token = sb.toString();
            // Saving under "money_platform"/"t_k" is what makes the other requests' buildBody send
            // this same token.
            AdReporter.putString(AppContextHolder.appContext, "money_platform", "t_k",token);
        } else {
            token = CommonDeviceUtil.getToken();
        }
        try {
            data.put("token", token);
            // As in the Plm and Wf requests, data is an array holding one object.
            dataArray.put(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData = Codec.encode(dataArray.toString());
        // The sign covers the encoded common and data in fixed order; any change to either string
        // after this point would break the match.
        String sign = Md5Util.md5Hex("api_ver=1&common=" +
                encodedCommon + "&" + "data" + "=" + encodedData);
        try {
            params.put("common", encodedCommon);
            params.put("data", encodedData);
            params.put("api_ver", 1);
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Set only by the constructor; buildBody copies it into the common params.
     */
    public String appId;

    public UserActiveRequest(Context context, String appId) {
        this.appId = appId;
        // The static is overwritten on each construction, so the most recently constructed request
        // decides the app id that later Plm bodies send.
        AppInfo.appId=appId;
        this.context = context;
    }

    @Override
    public boolean isRetryable(int retryCount) {
        return false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public byte[] getPostBody() {
        try {
            // Each call rebuilds the body, so the first-install lookup and the token check run
            // again; the fallback uses the platform default charset.
            return buildBody().getBytes("utf-8");
        } catch (Exception e) {
            return buildBody().getBytes();
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    @Override
    public String getUrl() {
        return AppConfig.server("https://api.service-host.example") + "/acv/acv.do";
    }

    @Override
    public int getTimeout() {
        return 1;
    }

    @Override
    public void onFailure(RequestError error) {

    }

    @Override
    public void onErrorMessage(String errorMessage, RequestError requestError) {

    }

    public UserActiveResponse parseResponse(String data) {
        // A null body throws here, outside the try.
        data = data.trim();
        try {
            // The whole trimmed reply is parsed into getType(); any parse failure returns null.
            return com.alibaba.fastjson.JSON.parseObject(data, getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public UserActiveResponse parseResponse(Map headers, String body) {
        return this.parseResponse(body);
    }

    @Override
    public void send(int requestCode, ResponseCallback callback) {
        super.send(requestCode, callback);
    }
}
