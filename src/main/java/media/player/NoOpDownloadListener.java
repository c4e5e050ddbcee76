/*
 * A download callback that ignores every event. Its player argument is not kept, so a download
 * using it runs without any feedback.
 */
package media.player;

import file.download.FileDownloader.DownloadCallback;

import java.io.File;

public class NoOpDownloadListener implements DownloadCallback {
    public NoOpDownloadListener(MusicPlayer musicPlayer) {
    }

    @Override
    public void onTotalSize(int totalSize) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDownloaded(File file) {
    }

    @Override
    public void onProgressUpdate(int progress) {
    }
}
