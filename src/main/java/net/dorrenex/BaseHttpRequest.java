/*
 * Base for HTTP requests that report their results through a ResponseCallback. Subclasses supply
 * the URL, headers, timeout, body, retry rule and response parsing. send stores the callback and
 * hands a SendTask for this request to the shared thread pool, and the dispatch methods route
 * outcomes back to that callback. getCommonParams builds a JSON object of device, app and
 * environment fields, and getResponseStream unwraps gzip bodies. The callback field is shared
 * state, so a later send replaces it and later dispatches go to the newer callback.
 */
package net.dorrenex;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.platform.library.loader.IHttpResponse;
import com.platform.library.utils.CommonDeviceUtil;

import app.context.AppContextHolder;
import app.http.AdReporter;
import d.j.d.device.OaidHelper;
import d.j.d.device.concurrent.ThreadPoolManager;
import net.base.BaseResponseHandler;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public abstract class BaseHttpRequest<HttpResponseType extends IHttpResponse> extends BaseResponseHandler<HttpResponseType> {

    public abstract Context getContext();

    public abstract byte[] getPostBody();

    public abstract boolean isRetryable(int retryCount);

    public abstract HttpResponseType parseResponse(Map<String, List<String>> headers, String body);

    /**
     * Set by send and read by every dispatch method; when it is null, failures reach only
     * onErrorMessage and successes reach nobody.
     */
    public ResponseCallback callback;

    /**
     * Fields are added in order inside one try; an exception at any step stops the filling, and
     * the fields added so far are returned.
     */
    public JSONObject getCommonParams() {
        Context context = AppContextHolder.appContext;
        JSONObject params = new JSONObject();
        try {
            params.put("platform", 1);
            // The OS version name is cached in a static field on first use and reused afterwards.
            if (TextUtils.isEmpty(CommonDeviceUtil.osVersionName)) {
                CommonDeviceUtil.osVersionName = android.os.Build.VERSION.RELEASE;
            }
            params.put("os_vn", CommonDeviceUtil.osVersionName);
            params.put("os_vc", CommonDeviceUtil.getOsVersionCode());
            params.put("package_name", CommonDeviceUtil.getPackageName(context));
            params.put("app_vn", CommonDeviceUtil.getVersionName(context));
            params.put("app_vc", CommonDeviceUtil.getAppVersionCode(context));
            params.put("brand", android.os.Build.BRAND);
            params.put("model", android.os.Build.MODEL);
            params.put("screen", CommonDeviceUtil.getScreenSize(context));
            params.put("network_type", CommonDeviceUtil.getNetworkType(context));
            // mnc and mcc are always sent as empty strings.
            params.put("mnc", "");
            params.put("mcc", "");
            String imei;
            // On the platform checked by isTtPlatform the IMEI stays empty until privacy is
            // agreed; elsewhere it is read once, when the phone-state permission is granted, and
            // cached in OaidHelper.imei.
            if (CommonDeviceUtil.isTtPlatform() && !AdReporter.isPrivacyAgreed()) {
                imei = "";
            } else {
                if (TextUtils.isEmpty(OaidHelper.imei) && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    OaidHelper.imei = AdReporter.readImei(context);
                }
                imei = OaidHelper.imei;
            }
            // A null IMEI, for example when the permission was never granted, is sent as an empty
            // string.
            params.put("imei", imei == null ? "" : imei);
            params.put("mac", OaidHelper.mac);
            params.put("android_id", CommonDeviceUtil.getAndroidId(context));
            params.put("ua", CommonDeviceUtil.getUserAgent());
            params.put("oaid", OaidHelper.oaid);
            params.put("root", AdReporter.isRooted());
            // The emulator flag goes out as 1 or 0, while root is passed as isRooted returns it.
            params.put("simulater", AdReporter.isEmulator() ? 1 : 0);
            params.put("language", CommonDeviceUtil.getLanguage(context));
            params.put("timezone", CommonDeviceUtil.getTimezone());
            // The serial number is loaded into its static cache only while that cache is empty.
            if (TextUtils.isEmpty(CommonDeviceUtil.serialNumber)) {
                CommonDeviceUtil.loadSerialNumber(context);
            }
            params.put("sn", CommonDeviceUtil.serialNumber);
            params.put("gp_ver", CommonDeviceUtil.getGooglePlayVersion(context));
            // Landscape is reported as 2. Every other value is reported as 1.
            params.put("orient", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
            params.put("sdk_ver", "1.0.0.4");
            params.put("channel", CommonDeviceUtil.adChannel);
            params.put("local_time", System.currentTimeMillis());
            // nw_ver holds the parsed cached JSON text, or an empty object when that text is empty
            // or fails to parse.
            JSONObject networkVersions = null;
            if (!TextUtils.isEmpty(CommonDeviceUtil.sdkVersionsJson)) {
                try {
                    networkVersions = new JSONObject(CommonDeviceUtil.sdkVersionsJson);
                } catch (Exception e) {
                    networkVersions = new JSONObject();
                }
            }
            if (networkVersions == null) {
                networkVersions = new JSONObject();
            }
            params.put("nw_ver", networkVersions);
        } catch (Exception ignored) {
        }
        return params;
    }

    public void send(int requestCode, ResponseCallback callback) {
        // The callback is stored before the task is queued, and the pool manager stays locked
        // while the task is submitted.
        this.callback = callback;
        SendTask sendTask = new SendTask(this, requestCode);
        ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
        synchronized (threadPoolManager) {
            threadPoolManager.executor.execute(sendTask);
        }
    }

    public abstract String getUrl();

    public abstract Map<String, String> getHeaders();

    public abstract int getTimeout();

    public abstract void onFailure(RequestError requestError);

    public abstract void onErrorMessage(String message, RequestError requestError);

    // Wraps the response in a GZIPInputStream when the body is gzip-encoded and starts with the gzip magic bytes.
    public InputStream getResponseStream(HttpURLConnection connection) {
        InputStream inputStream = null;
        try {
            // If getInputStream throws, inputStream stays null.
            inputStream = connection.getInputStream();
        } catch (Exception e) {
        }
        if ("gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))) {
            try {
                byte[] header = new byte[2];
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                // mark(2) followed by reset lets the two peeked bytes be read again by
                // GZIPInputStream or by the caller.
                bufferedInputStream.mark(2);
                int read = bufferedInputStream.read(header);
                bufferedInputStream.reset();
                // Gzip starts with bytes 0x1f 0x8b. Read little-endian, that is (0x8b << 8) | 0x1f
                // = GZIP_MAGIC.
                int magic = (header[1] & 255) << 8 | (header[0] & 255);
                // An empty body (read is -1) or one without the magic is returned unzipped through
                // the buffered stream; with only one byte read, header[1] stays 0, so the magic
                // cannot match.
                if (read == -1 || magic != GZIPInputStream.GZIP_MAGIC) {
                    return bufferedInputStream;
                }
                return new GZIPInputStream(bufferedInputStream);
            } catch (Exception e) {
            }
        }
        return inputStream;
    }

    /**
     * The callback gets the fixed message "Connect timeout." with an error whose codes are 9999,
     * and then onErrorMessage gets the exception's own message.
     */
    public void onConnectTimeout(int requestCode, ConnectTimeoutException e) {
        String message = e.getMessage();
        RequestError requestError = AdReporter.createError("9999", "9999", message);
        ResponseCallback callback = this.callback;
        if (null != callback) {
            callback.onFailure(requestCode, "Connect timeout.", requestError);
        }
        onErrorMessage(message, requestError);
    }

    /**
     * The given message and error go to the callback first, then to the subclass hook
     * onErrorMessage.
     */
    public void dispatchFailure(int requestCode, String message, RequestError requestError) {
        ResponseCallback callback = this.callback;
        if (null != callback) {
            callback.onFailure(requestCode, message, requestError);
        }
        onErrorMessage(message, requestError);
    }

    /**
     * A success reaches only the callback; no subclass hook runs and onFinish is not called here.
     */
    public void dispatchSuccess(int requestCode, IHttpResponse response) {
        ResponseCallback callback = this.callback;
        if (null != callback) {
            callback.onSuccess(requestCode, response);
        }
    }
}
