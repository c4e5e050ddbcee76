/*
 * Sends a log POST to /log/kv.do. buildBody puts the stored token and the caller's JSON array into
 * one object, encodes it and common params with Codec, and signs both together; getPostBody turns
 * that body into bytes. The token is read from the "money_platform" prefs under "t_k", the key
 * UserActiveRequest writes, so a request built before that write carries the default.
 */
package net.rentarex;

import app.net.AppConfig;

import android.content.Context;

import com.platform.library.loader.IHttpResponse;
import com.platform.library.loader.response.HomeResponse;

import net.dorrenex.BaseHttpRequest;
import net.dorrenex.RequestError;
import net.dorrenex.ResponseCallback;

import app.context.AppContextHolder;
import app.http.AdReporter;
import d.j.d.device.Codec;
import d.j.d.device.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogRequest extends BaseHttpRequest<HomeResponse> {
    public Context context;
    public JSONArray requestParams;

    /**
     * Unlike the Wf requests, data here is a single object, not an array holding one, so the
     * signed string covers the encoding of that bare object.
     */
    public String buildBody() {
        JSONObject body = new JSONObject();
        String common = Codec.encode(super.getCommonParams().toString());
        JSONObject data = new JSONObject();
        try {
            // With no token stored, the default passed here is sent.
            data.put("token", AdReporter.getString(AppContextHolder.appContext, "money_platform", "t_k", ""));
            // A null requestParams makes org.json put remove the key, so data then holds only the
            // token.
            data.put("request_param", requestParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData = Codec.encode(data.toString());
        // The signature input joins the two encoded strings in a fixed order; common C and data D
        // give "api_ver=1&common=C&data=D", so changing either field or the order changes the
        // sign.
        String sign = Md5Util.md5Hex("api_ver=1&common=" +
                common + "&" + "data" + "=" + encodedData);
        try {
            body.put("common", common);
            body.put("data", encodedData);
            body.put("api_ver", 1);
            body.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public LogRequest(Context context, JSONArray requestParams) {
        this.context = context;
        this.requestParams = requestParams;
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
            // Each call rebuilds the body, so the token and common params are read again every
            // time; the fallback encodes with the platform default charset.
            return buildBody().getBytes("utf-8");
        } catch (Exception e) {
            return buildBody().getBytes();
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        // gzip lets the reply arrive compressed, and the Content-Type matches the UTF-8 JSON that
        // getPostBody produces.
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    @Override
    public String getUrl() {
        return AppConfig.server("https://api.service-host.example") + "/log/kv.do";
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

    public HomeResponse parseResponse(String data) {
        data = data.trim();
        try {
            new JSONObject(data);
        } catch (Exception exception) {
        }
        return null;
    }

    @Override
    public HomeResponse parseResponse(Map headers, String body) {
        return this.parseResponse(body);
    }

    @Override
    public void send(int requestCode, ResponseCallback callback) {
        super.send(requestCode, callback);
    }

}
