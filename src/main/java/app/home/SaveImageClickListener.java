package app.home;

import android.content.Context;
import android.view.View;

import app.net.AppConfig;
import com.velmerio.home.WallpaperDrawVideoActivity;

import file.download.FileDownloader;
import d.j.d.device.Md5Util;

import java.io.File;

/**
 * Downloads the image and sets it as wallpaper when the user taps save.
 */
public class SaveImageClickListener implements View.OnClickListener {
    public final WallpaperDrawVideoActivity.DrawAdapter parentHolder;
    public final WallpaperDrawVideoActivity.DrawItem.NormalImageInfo itemHolder;

    public SaveImageClickListener(WallpaperDrawVideoActivity.DrawAdapter parentHolder, WallpaperDrawVideoActivity.DrawItem.NormalImageInfo itemHolder) {
        this.parentHolder = parentHolder;
        this.itemHolder = itemHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The file name is an MD5 hash of the URL, so the same image always maps to the same file.
        String str = Md5Util.md5Hex(this.itemHolder.imageUrl) + ".jpg";
        Context context = AppConfig.appContext;
        // The external cache is used when available, otherwise the app's own cache directory.
        File path = (context == null || context.getExternalCacheDir() == null) ? new File(v.getContext().getCacheDir(), str) : new File(AppConfig.appContext.getExternalCacheDir().getAbsoluteFile(), str);
        new FileDownloader(this.itemHolder.imageUrl, path.getAbsolutePath(), new FileDownloader.DownloadCallback() {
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
                // Sources 2 and 3 select wallpaper types 2 and 3; any other source selects type 1.
                if (SaveImageClickListener.this.itemHolder.sourceId == 2 || SaveImageClickListener.this.itemHolder.sourceId == 3) {
                    WallpaperDrawVideoActivity.setWallpaperByType(SaveImageClickListener.this.parentHolder.context, SaveImageClickListener.this.itemHolder.sourceId, outputFile.getAbsolutePath());
                } else {
                    WallpaperDrawVideoActivity.setWallpaperByType(SaveImageClickListener.this.parentHolder.context, 1, outputFile.getAbsolutePath());
                }
            }
        });
    }
}
