/*
 * Works like CodedCallback but does not check the parsed response's code: whatever parseResponse
 * returns goes to onSuccess, including null. Only a thrown parse exception is reported as a data
 * error (1000).
 */
package app.net;

import androidx.annotation.NonNull;

import com.velmerio.sdk.ResponseData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ParsedCallback<R extends ResponseData> implements Callback {

    public ParsedCallback(ApiClient client) {
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        onError(1001, e.getMessage());
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            String respStr = body.string();
            R resp = null;
            try {
                resp = parseResponse(respStr);
            } catch (Exception e) {
                onError(1000, "服务器数据错误");
                // Returning here keeps onSuccess from also firing after the error was reported.
                return;
            }
            // Reached with whatever parseResponse returned, so subclasses must handle a null
            // result themselves.
            onSuccess(resp);
        } else {
            onError(response.code(), response.message());
        }
    }

    public abstract R parseResponse(String body);

    abstract public void onSuccess(R resp);

    abstract public void onError(int code, String msg);
}
