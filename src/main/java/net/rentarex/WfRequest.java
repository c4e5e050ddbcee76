/*
 * Posts the caller's JSON array to /wf/all.do with the stored token. buildBody wraps the token and
 * params in a one-element array, encodes it and the common params with Codec, signs both together,
 * and adds a separate md5 of the encoded data alone. The token is read from the "money_platform"
 * prefs under "t_k", which UserActiveRequest fills. The body is rebuilt on every getPostBody call.
 */
package net.rentarex;

import app.net.AppConfig;

import android.content.Context;

import com.platform.library.loader.IHttpResponse;
import com.platform.library.loader.response.WfResponse;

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

public class WfRequest extends BaseHttpRequest<WfResponse> {
    public Context context;
    /**
     * The field is final, but the array it points to can still be changed by the caller before a
     * body is built.
     */
    public final JSONArray requestParams;

    public String buildBody() {
        JSONObject body = new JSONObject();
        String common = Codec.encode(super.getCommonParams().toString());
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        try {
            data.put("token", AdReporter.getString(AppContextHolder.appContext, "money_platform", "t_k", ""));
            // A null requestParams makes put remove the key, leaving only the token in the object.
            data.put("request_param", requestParams);
            // The data sent is an array with this one object, unlike LogRequest, which sends the
            // object bare.
            dataArray.put(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData = Codec.encode(dataArray.toString());
        // The sign input is "api_ver=1&common=" + common + "&data=" + encodedData; changing either
        // part or their order changes it.
        String sign = Md5Util.md5Hex("api_ver=1&common=" +
                common + "&" + "data" + "=" + encodedData);
        try {
            body.put("common", common);
            body.put("data", encodedData);
            body.put("api_ver", 1);
            body.put("sign", sign);
            // md5 covers only the encoded data, while sign covers common and data together: with
            // data D and common C, the body carries md5Hex(D) next to
            // md5Hex("api_ver=1&common=C&data=D").
            body.put("md5", Md5Util.md5Hex(encodedData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public WfRequest(Context context, JSONArray requestParams) {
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
            // The body is built fresh here, so the token is read again; the fallback encodes with
            // the platform default charset.
            return buildBody().getBytes("utf-8");
        } catch (Exception e) {
            return buildBody().getBytes();
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        // gzip lets the reply come back compressed; the Content-Type matches the UTF-8 JSON built
        // above.
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    @Override
    public String getUrl() {
        return AppConfig.server("https://api.service-host.example") + "/wf/all.do";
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

    public WfResponse parseResponse(String data) {
        data = data.trim();
        try {
            new JSONObject(data);
        } catch (Exception exception) {
        }
        return null;
    }

    @Override
    public WfResponse parseResponse(Map headers, String body) {
        return this.parseResponse(body);
    }

    @Override
    public void send(int requestCode, ResponseCallback callback) {
        super.send(requestCode, callback);
    }

}
