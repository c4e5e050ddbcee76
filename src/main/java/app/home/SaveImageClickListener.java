/*
 * Saves a wallpaper image and applies it when tapped. onClick downloads the item's image URL into
 * a cache file and, once the download finishes, passes the file to
 * WallpaperDrawVideoActivity.setWallpaperByType with the adapter's context. The progress, size and
 * start callbacks do nothing.
 */
package app.home;

import android.content.Context;
import android.view.View;

import app.net.AppConfig;
import com.velmerio.home.WallpaperDrawVideoActivity;

import file.download.FileDownloader;
import d.j.d.device.Md5Util;

import java.io.File;

public class SaveImageClickListener implements View.OnClickListener {
    /**
     * Supplies the context used to set the wallpaper.
     */
    public final WallpaperDrawVideoActivity.DrawAdapter adapter;
    /**
     * Holds the image URL and the wallpaper type used to choose how it is applied.
     */
    public final WallpaperDrawVideoActivity.DrawItem.NormalImageInfo imageInfo;

    public SaveImageClickListener(WallpaperDrawVideoActivity.DrawAdapter adapter, WallpaperDrawVideoActivity.DrawItem.NormalImageInfo imageInfo) {
        this.adapter = adapter;
        this.imageInfo = imageInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The name is the MD5 hex of the URL plus ".jpg", so the same URL always maps to the same
        // file name, whatever its wallpaper type.
        String fileName = Md5Util.md5Hex(this.imageInfo.imageUrl) + ".jpg";
        Context context = AppConfig.appContext;
        // The external cache is used when available, otherwise the app's own cache directory.
        File path = (context == null || context.getExternalCacheDir() == null) ? new File(v.getContext().getCacheDir(), fileName) : new File(AppConfig.appContext.getExternalCacheDir().getAbsoluteFile(), fileName);
        // When AppConfig.appContext is null, the fallback cache directory comes from the tapped
        // view's context instead.
        new FileDownloader(this.imageInfo.imageUrl, path.getAbsolutePath(), new FileDownloader.DownloadCallback() {
            @Override // file.download.FileDownloader.DownloadCallback
            public void onProgressUpdate(int progress) {
            }

            @Override // file.download.FileDownloader.DownloadCallback
            public void onTotalSize(int totalSize) {
            }

            @Override // file.download.FileDownloader.DownloadCallback
            public void onStart() {
            }

            @Override // file.download.FileDownloader.DownloadCallback
            public void onDownloaded(File outputFile) {
                // A failed download hands on no file, and nothing is set.
                if (outputFile == null) {
                    return;
                }
                // Types 2 (GIF) and 3 (video) are set as such; any other type is set as type 1.
                if (SaveImageClickListener.this.imageInfo.wallpaperType == 2 || SaveImageClickListener.this.imageInfo.wallpaperType == 3) {
                    WallpaperDrawVideoActivity.setWallpaperByType(SaveImageClickListener.this.adapter.context, SaveImageClickListener.this.imageInfo.wallpaperType, outputFile.getAbsolutePath());
                } else {
                    WallpaperDrawVideoActivity.setWallpaperByType(SaveImageClickListener.this.adapter.context, 1, outputFile.getAbsolutePath());
                }
            }
        });
    }
}
