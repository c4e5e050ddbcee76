/*
 * Runs one HTTP POST for a request on whatever thread executes it and reports the outcome through
 * the request's own callbacks, keyed by the request code. Each pass of the loop in run opens a
 * fresh connection, sets the timeouts and headers, connects, writes the body and reads the status.
 * A 200 is drained by read, parsed and dispatched as success. A non-200 status or an exception
 * counts a try and asks isRetryable whether to go round again, and otherwise ends in fail, which
 * builds the error and calls dispatchFailure and then onFailure. A timeout while connecting ends
 * at once through onConnectTimeout, and every pass disconnects in finally.
 */
package net.dorrenex;

import com.platform.library.loader.IHttpResponse;

import app.http.AdReporter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Sends one request on the pool thread: POSTs the body with the request's headers, parses a 200
 * answer and hands it to the request's callback with the request code; any other outcome is a
 * failure. A failed try is repeated while the request says it is retryable.
 */
public class SendTask implements Runnable {
    public final BaseHttpRequest request;
    public final int requestCode;

    public SendTask(BaseHttpRequest request, int requestCode) {
        this.request = request;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // Counts failed tries across passes and is pre-incremented before each isRetryable call,
        // so the first failure asks isRetryable(1), the second isRetryable(2).
        int tries = 0;
        while (true) {
            HttpURLConnection connection = null;
            try {
                // A new connection is needed on every pass because the previous one is
                // disconnected in finally.
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // getTimeout is in seconds.
                connection.setConnectTimeout(request.getTimeout() * 1000);
                // For example, a getTimeout of 10 gives 10000 ms both for connecting and for each
                // read.
                connection.setReadTimeout(request.getTimeout() * 1000);
                connection.setRequestMethod("POST");
                // Output has to be enabled before connecting so that getOutputStream can send the
                // body.
                connection.setDoOutput(true);
                Map<String, String> headers = request.getHeaders();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try {
                    connection.connect();
                } catch (SocketTimeoutException e) {
                    request.onConnectTimeout(requestCode, new ConnectTimeoutException(e.getMessage()));
                    return;
                }
                OutputStream out = connection.getOutputStream();
                out.write(request.getPostBody());
                out.close();
                // This call sends the written body and waits for the status line; a read timeout
                // here goes to the outer catch.
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    String body = read(request.getResponseStream(connection));
                    IHttpResponse response = request.parseResponse(connection.getHeaderFields(), body);
                    // Exceptions from parseResponse or dispatchSuccess are caught below too, so a
                    // throwing success callback can cause another try.
                    request.dispatchSuccess(requestCode, response);
                    return;
                }
                if (!request.isRetryable(++tries)) {
                    // For example, a 500 with no retries left reports code 1002 with the message
                    // "HTTP 500".
                    fail("1002", "HTTP " + status);
                    return;
                }
            } catch (Exception e) {
                if (!request.isRetryable(++tries)) {
                    // getMessage can be null; String.valueOf turns that into the text "null".
                    fail("1001", String.valueOf(e.getMessage()));
                    return;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    public final void fail(String errorCode, String message) {
        RequestError error = AdReporter.createError(errorCode, errorCode, message);
        request.dispatchFailure(requestCode, message, error);
        request.onFailure(error);
    }

    /**
     * Copies the stream 4096 bytes at a time until read returns -1, closes it, then decodes all
     * the bytes together as UTF-8, so a multibyte character split between chunks still decodes
     * whole.
     */
    public static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
