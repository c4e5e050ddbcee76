package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmerio.sdk.RequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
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
        request.body().writeTo(body);
        String form = body.readUtf8();
        assertEquals("POST", request.method());
        assertTrue(form.contains("name=\"data\"\r\nContent-Length: 92\r\n\r\n"
                + "eyJyb2xlVHlwZSI6MywidCI6MTcwMDAwMDAwMCwidG9rZW4iOiJUT0siLCJ2IjoxLCJ2ZXJzaW9uX2NvZGUiOjM4MDJ9\r\n"));
        assertTrue(form.contains("name=\"sign\"\r\nContent-Length: 32\r\n\r\n8709a1ee79920041d43c13a42e28d954\r\n"));
    }
}
