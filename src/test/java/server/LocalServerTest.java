package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LocalServerTest {
    // the request of shared/notes A7 §A.1: {"roleType":3,"t":1700000000,"token":"TOK","v":1,"version_code":3802}
    static final String DATA = "eyJyb2xlVHlwZSI6MywidCI6MTcwMDAwMDAwMCwidG9rZW4iOiJUT0siLCJ2IjoxLCJ2ZXJzaW9uX2NvZGUiOjM4MDJ9";
    static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start(0, "stubs/server/data.json");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static JSONObject post(String path, String sign) throws Exception {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign).addFormDataPart("data", DATA).build();
        Request request = new Request.Builder().url(server.url() + path).post(body).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    @Test
    public void signedRequestMakesAUserAndAnswersInTheEnvelope() throws Exception {
        JSONObject reply = post("/us/mi.do", "8709a1ee79920041d43c13a42e28d954");
        assertEquals(1, reply.getIntValue("code"));
        assertNotNull(reply.getJSONObject("user_status").getJSONObject("daily"));
        assertFalse(reply.getJSONObject("data").getJSONObject("lists").getString("invite_code").isEmpty());
    }

    @Test
    public void wrongSignIsRefused() throws Exception {
        JSONObject reply = post("/us/mi.do", "00000000000000000000000000000000");
        assertNotEquals(1, reply.getIntValue("code"));
        assertFalse(reply.getString("message").isEmpty());
        assertNotNull(reply.getJSONObject("user_status").getJSONObject("daily"));
    }
}
