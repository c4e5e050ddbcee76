/*
 * Checks two parts of the ad-report HTTP path without opening a connection. The first test reads
 * back the multipart POST that AdReporter.buildPostRequest builds from a RequestData, byte for
 * byte, through an okio Buffer. The second feeds a hand-built 200 Response with an empty body
 * straight into a CodedCallback's onResponse.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.velmerio.sdk.RequestData;
import com.velmerio.sdk.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.CodedCallback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    @Test
    public void postBodyCarriesTheBase64DataAndItsMd5Sign() throws Exception {
        RequestData data = new RequestData();
        data.token = "TOK";
        data.t = 1700000000;
        data.version_code = 3802;
        Request request = AdReporter.buildPostRequest("http://127.0.0.1/index/a.do", data);
        Buffer body = new Buffer();
        // Writing the body into a Buffer yields the exact multipart text, so part headers and
        // values can be matched as plain strings.
        request.body().writeTo(body);
        String form = body.readUtf8();
        assertEquals("POST", request.method());
        // okhttp writes each part's Content-Length ahead of its value, and both expected values
        // are fixed literals, so any change in how RequestData is serialized or signed must update
        // both strings together.
        assertTrue(form.contains("name=\"data\"\r\nContent-Length: 92\r\n\r\n"
                + "eyJyb2xlVHlwZSI6MywidCI6MTcwMDAwMDAwMCwidG9rZW4iOiJUT0siLCJ2IjoxLCJ2ZXJzaW9uX2NvZGUiOjM4MDJ9\r\n"));
        assertTrue(form.contains("name=\"sign\"\r\nContent-Length: 32\r\n\r\n8709a1ee79920041d43c13a42e28d954\r\n"));
    }

    @Test
    public void anEmptyReplyIsAnError() throws Exception {
        // A one-slot array lets the anonymous callback record the code, and 0 means onError never
        // ran.
        int[] error = {0};
        Request request = AdReporter.buildPostRequest("http://127.0.0.1/index/a.do", new RequestData());
        new CodedCallback<ResponseData>(null) {
            @Override
            public ResponseData parseResponse(String str) {
                return JSON.parseObject(str, ResponseData.class);
            }

            @Override
            public void onSuccess(ResponseData resp) {
            }

            @Override
            public void onError(int code, String info) {
                error[0] = code;
            }
        }.onResponse(null, new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "")).build());
        assertEquals(1000, error[0]);
    }
}
