/*
 * Downloads a URL to a file on an AsyncTask and reports through a DownloadCallback. Building a
 * FileDownloader starts the task at once. onStart runs first on the main thread. In the
 * background, the body is streamed into filePath plus ".part", the length is reported through
 * onTotalSize and percentages are published while the length is known; when the download succeeds,
 * the part file is renamed to filePath. onDownloaded then gets the finished file, or null when the
 * URL is malformed or an I/O step fails. onTotalSize is called from the background thread; the
 * other callback methods run on the main thread.
 */
package file.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    public FileDownloader(String url, String filePath, DownloadCallback callback) {
        // No reference to the task is kept, so the download cannot be cancelled through this
        // object.
        new DownloadTask(filePath, callback).execute(url);
    }

    public static class DownloadTask extends AsyncTask<String, Integer, File> {
        public final DownloadCallback callback;
        public final String filePath;

        public DownloadTask(String filePath, DownloadCallback callback) {
            this.callback = callback;
            this.filePath = filePath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before any network work.
            callback.onStart();
        }

        @Override
        public File doInBackground(String... params) {
            URL url = null;
            try {
                // A malformed URL ends the task with null before any file is created.
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

            File file = null;
            InputStream input = null;
            HttpURLConnection connection = null;
            FileOutputStream output = null;
            try {
                // Writes under "<path>.part" and renames the file once complete, so no half-written
                // file stands under filePath.
                file = new File(filePath + ".part");

                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                if (!file.exists()) {
                    file.createNewFile();
                }

                connection = (HttpURLConnection) url.openConnection();
                // Asks for an uncompressed body, so the content length counts the same bytes that
                // are written.
                connection.setRequestProperty("Accept-Encoding", "identity");
                // getContentLength is -1 when unknown; no percentage is published then.
                int totalSize = connection.getContentLength();
                // Called on the background thread and may receive -1.
                callback.onTotalSize(totalSize);

                input = connection.getInputStream();
                output = new FileOutputStream(file);

                // Reads 256 bytes at a time.
                byte[] buffer = new byte[256];

                int read;
                double total = 0.0f;
                double fileLength = totalSize;
                int progress = 0;
                connection.connect();
                // An error status ends as a failed download.
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }

                // the final read result (0 or -1) is added to the total as well
                while (input != null) {
                    read = input.read(buffer);
                    total += read;
                    // Example: 5120 of 10240 bytes gives 50. With an unknown length this value is
                    // meaningless, but it is not published.
                    progress = (int) (total / fileLength * 100.0f);
                    if (read > 0) {
                        if (totalSize > 0) {
                            publishProgress(progress);
                        }
                        output.write(buffer, 0, read);
                    } else {
                        break;
                    }
                }

                // With an empty body, the only read returns -1, so total is -1 and the part file
                // is removed.
                if (total <= 0 && file.exists()) {
                    file.delete();
                }
                // Closed before the length check and rename; the finally block closes it again.
                output.close();
                // A body cut short of the length the server gave is a failed download as well.
                if (totalSize > 0 && file.length() < totalSize) {
                    throw new IOException("Got " + file.length() + " of " + totalSize + " bytes");
                }
                // From here on, file refers to the final path that is passed to onDownloaded.
                File complete = new File(filePath);
                file.renameTo(complete);
                file = complete;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download (an HTTP error included) leaves no file and hands on null.
                file.delete();
                file = null;
            } finally {
                // Runs after both success and failure, so the connection and streams are always
                // closed.
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }

                    if (output != null) {
                        output.close();
                    }

                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return file;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            // Runs on the main thread with the file, or with null on failure.
            callback.onDownloaded(file);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Each publish carries one percentage, so only the first value is passed on.
            callback.onProgressUpdate(values[0]);
        }
    }

    /**
     * Receives download events: the length (-1 when unknown), the start, percentages and the
     * result file, which is null on failure.
     */
    public interface DownloadCallback {
        void onTotalSize(int totalSize);

        void onStart();

        void onDownloaded(File file);

        void onProgressUpdate(int progress);
    }
}
