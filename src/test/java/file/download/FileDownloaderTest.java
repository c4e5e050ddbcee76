/*
 * Runs FileDownloader against failing and unusual servers. An HTTP error and a connection cut
 * mid-body must leave neither a file on disk nor a file passed to onDownloaded. A body of unknown
 * length must be saved whole, with no negative progress values. download starts the downloader and
 * waits, through TestServer.waitFor, until onDownloaded has run; the fields collect what the
 * callback reports.
 */
package file.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.net.AppConfig;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        serverUrl = TestServer.start();
    }

    final List<Integer> progress = new ArrayList<>();
    final File[] done = new File[1];
    /**
     * Set only by onDownloaded, and the failure tests wait on it too, so a failed download must
     * still call onDownloaded, with null.
     */
    boolean finished;

    void download(String url, File target) throws Exception {
        new FileDownloader(url, target.getAbsolutePath(), new FileDownloader.DownloadCallback() {
            public void onTotalSize(int totalSize) {
            }

            public void onStart() {
            }

            public void onDownloaded(File file) {
                done[0] = file;
                finished = true;
            }

            public void onProgressUpdate(int value) {
                progress.add(value);
            }
        });
        TestServer.waitFor(() -> finished);
    }

    @Test
    public void httpErrorLeavesNoFile() throws Exception {
        File target = new File(AppConfig.appContext.getExternalCacheDir(), "missing.mp3");
        download(serverUrl + "/media/missing.mp3", target);
        assertNull(done[0]);
        assertFalse(target.exists());
    }

    @Test
    public void aConnectionBrokenMidDownloadLeavesNoFile() throws Exception {
        // Port 0 picks any free port on the loopback address.
        ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket peer = server.accept()) {
                // Reads the request before answering, then promises 1000 bytes, sends 500 and
                // closes the socket on leaving the try block.
                peer.getInputStream().read(new byte[4096]);
                peer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes());
                peer.getOutputStream().write(new byte[500]);
            } catch (IOException ignored) {
            }
        }).start();
        File target = new File(AppConfig.appContext.getExternalCacheDir(), "broken.bin");
        download("http://127.0.0.1:" + server.getLocalPort() + "/broken", target);
        server.close();
        assertNull(done[0]);
        assertFalse(target.exists());
    }

    @Test
    public void unknownLengthGivesNoNegativeProgress() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            // A length of 0 makes HttpServer send a chunked body with no Content-Length, so the
            // downloader cannot know the total size.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[1000]);
            }
        });
        http.start();
        File target = new File(AppConfig.appContext.getExternalCacheDir(), "chunked.bin");
        download("http://127.0.0.1:" + http.getAddress().getPort() + "/chunked", target);
        http.stop(0);
        // All 1000 bytes arrive although no length was announced.
        assertEquals(1000, target.length());
        for (int value : progress) {
            assertTrue(value >= 0);
        }
    }
}
