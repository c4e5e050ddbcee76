/*
 * Asks /plm/plm_real.do about a list of unit ids, sending each id with the version saved for it.
 * The constructor snapshots those versions into idVersions once. buildBody adds the stored token
 * and AppInfo.appId, wraps the object in a one-element array, encodes and signs it. parseResponse
 * digs an encoded payload out of the reply and turns it into a PlmResponse. AppInfo.appId is set
 * by constructing a UserActiveRequest, so that has to happen before this body is built for the
 * real id to be sent.
 */
package net.rentarex;

import app.net.AppConfig;

import android.content.Context;

import com.platform.library.loader.IHttpResponse;
import com.platform.library.loader.response.plm.PlmResponse;

import net.dorrenex.BaseHttpRequest;
import net.dorrenex.RequestError;
import net.dorrenex.ResponseCallback;

import app.context.AppContextHolder;
import app.info.AppInfo;
import app.http.AdReporter;
import d.j.d.device.Codec;
import d.j.d.device.Md5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlmRealRequest extends BaseHttpRequest<PlmResponse> {
    public Context context;
    public JSONArray idVersions = new JSONArray();

    /**
     * Each id becomes {uid, vs}, with vs read from the "spu_id" prefs under unitId + "_vs" and
     * defaulting to "0". An empty list gives an empty array, and a null list throws.
     */
    public PlmRealRequest(Context context, List<String> unitIds) {
        this.context = context;
        for (String unitId : unitIds) {
            try {
                // Versions are read at construction, so a version saved after this point is not
                // seen by this request.
                String vs = AdReporter.getString(AppContextHolder.appContext, "spu_id", unitId + "_vs", "0");
                JSONObject idVersion = new JSONObject();
                idVersion.put("uid", unitId);
                idVersion.put("vs",vs);
                idVersions.put(idVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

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

    public String buildBody() {
        JSONObject body = new JSONObject();
        String common = Codec.encode(super.getCommonParams().toString());
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        try {
            data.put("token", AdReporter.getString(AppContextHolder.appContext, "money_platform", "t_k", ""));
            // idVersions starts as an empty array, so this check fails only if a caller sets the
            // public field to null; then the object carries just the token.
            if (idVersions != null) {
                data.put("app_id", AppInfo.appId);
                data.put("id_versions", idVersions);
            }
            // The server receives an array holding this one object, e.g.
            // [{"token":T,"app_id":A,"id_versions":[{"uid":"a","vs":"0"}]}].
            dataArray.put(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedData = Codec.encode(dataArray.toString());
        // The sign covers the encoded common and data strings in that order; changing either
        // field, or the order, changes the sign.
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

    @Override
    public String getUrl() {
        return AppConfig.server("https://api.service-host.example") + "/plm/plm_real.do";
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

    public PlmResponse parseResponse(String data) {
        // A null body throws here, outside the try.
        data = data.trim();
        try {
            JSONObject json = new JSONObject(data);
            // The payload sits at data.list.data as a string; it goes through Codec.decode and is
            // then parsed by fastjson into the type from getType().
            return com.alibaba.fastjson.JSON.parseObject(Codec.decode((String) json.getJSONObject("data").getJSONObject("list").get("data")), getType());
        } catch (Exception exception) {
            // A missing level, a non-string value (ClassCastException), or a failed decode or
            // parse all land here and give null.
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public PlmResponse parseResponse(Map headers, String body) {
        return this.parseResponse(body);
    }

    @Override
    public void send(int requestCode, ResponseCallback callback) {
        super.send(requestCode, callback);
    }

}
