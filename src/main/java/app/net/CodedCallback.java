/*
 * Turns OkHttp callbacks into three abstract hooks: the subclass's parseResponse converts the
 * whole body text, and onSuccess or onError is called from the parsed result's code. Transport
 * failures and responses with no body skip parsing and go straight to onError. A parse exception
 * or a null result becomes a data error, and only code 1 counts as success.
 */
package app.net;

import androidx.annotation.NonNull;

import com.velmerio.sdk.ResponseData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class CodedCallback<R extends ResponseData> implements Callback {

    public CodedCallback(ApiClient client) {
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A transport-level IOException is reported as 1001 with the exception's message, which
        // may be null.
        onError(1001, e.getMessage());
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // body.string() reads the whole body into memory and can be consumed only once, so
            // parsing works on this copy.
            String respStr = body.string();
            R resp = null;
            try {
                resp = parseResponse(respStr);
            } catch (Exception e) {
            }
            // A body that does not parse, or an empty one (parsed to null), is a data error; code 1
            // means the server accepted the request
            if (resp == null) {
                onError(1000, "服务器数据错误");
            } else if (resp.code == 1) {
                onSuccess(resp);
            } else {
                onError(resp.code, resp.message);
            }
        } else {
            // With no body, the HTTP status code and reason phrase are passed on instead of an
            // application code.
            onError(response.code(), response.message());
        }
    }

    public abstract R parseResponse(String body);

    abstract public void onSuccess(R resp);

    abstract public void onError(int code, String msg);
}
