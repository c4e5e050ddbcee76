/*
 * Downloads an APK from the intent's data URL with the system DownloadManager and opens the
 * package installer on it, unless the "download_only" extra is set. The file name is the MD5 hex
 * of the URL, so a URL already fetched maps to an existing file and is installed (or skipped)
 * without downloading again. After enqueueing, the same worker thread polls the download's status
 * until it succeeds or fails. On success it sends a local broadcast carrying the download id, then
 * starts the install intent.
 */
package com.velmerio.utils.download;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.net.AppConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * IntentService runs onHandleIntent on a background worker thread, so the blocking poll below does
 * not stall the UI.
 */
public class DownloadService extends IntentService {
    public String logTag = "DownloadService";
    public LocalBroadcastManager localBroadcastManager;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        int sdkVersion = Build.VERSION.SDK_INT;
        String url = intent.getDataString();
        String title = intent.getStringExtra("title");
        // "download_only" defaults to false, so the installer opens unless a caller opts out;
        // "show_notify" defaults to true.
        boolean downloadOnly = intent.getBooleanExtra("download_only", false);
        boolean showNotify = intent.getBooleanExtra("show_notify", true);
        Log.i(logTag, url);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        byte[] digest = null;
        // MD5 of the URL's UTF-8 bytes gives a stable 16-byte key, so the same URL always yields
        // the same file name.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(url.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking turns the signed byte into 0..255; a value below 16 gets a leading zero so
            // each byte is two hex digits (10 becomes "0a", -1 becomes "ff"), giving 32 characters
            // in all.
            int i = (b & 0xFF);
            if (i < 0x10) hex.append("0");
            hex.append(Integer.toHexString(i));
        }
        url = hex.toString();
        String fileName = url + ".apk";
        //生成apk名称
        File file = new File(AppConfig.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // An existing file counts as a finished download; its size and contents are not checked.
        if (file.exists()) {
            //安装文件已存在，直接安装
            if (downloadOnly) return;
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // From Android N on, the file is shared through a content URI from the
                // FileProvider registered as package name plus ".fileprovider", with a read grant;
                // older versions pass a plain file URI.
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);// 允许该文件的读权限，允许该intent在新的activity中开启
                    Uri fileUri = FileProvider.getUriForFile(this,
                            AppConfig.appContext.getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent1.setDataAndType(fileUri, "application/vnd.android.package-archive");
                } else {
                    intent1.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        } catch (IllegalStateException e) {
            File path = AppConfig.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (path != null) {
                if (!path.getParentFile().exists()) {
                    if (path.getParentFile().mkdir()) {
                        try {
                            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
                        } catch (Exception e2) {
                        }
                    }
                }
            }
        }
        //表示移动网络和WiFi下都可以更新
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // show_notify picks whether the system shows a notification for this download.
        if (showNotify){
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }else{
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        request.setTitle(title);
        request.setDescription("应用正在下载");
        request.setAllowedOverRoaming(false);//设置漫游不可用
        //加入下载队列
        long downloadId = downloadManager.enqueue(request);
        // The broadcast intent is built here but sent only when the download succeeds; its extra
        // is the DownloadManager id.
        Intent localIntent = new Intent("com.example.android.threadsample.BROADCAST");
        localIntent.putExtra("com.example.android.threadsample.STATUS", downloadId);
        //轮询下载状态
        boolean polling = true;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor;
        while (polling) {
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));//int status是下载管理器返回的下载状态
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        localBroadcastManager = LocalBroadcastManager.getInstance(DownloadService.this);
                        //发送广播
                        localBroadcastManager.sendBroadcast(localIntent);
                        // With download_only set, the broadcast is still sent, but the installer
                        // is not opened.
                        if (downloadOnly) {
                            cursor.close();
                            return;
                        }
                        try {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            if (sdkVersion >= Build.VERSION_CODES.N) {
                                intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);// 允许该文件的读权限
                                Uri fileUri = FileProvider.getUriForFile(this,
                                        AppConfig.appContext.getApplicationContext().getPackageName() + ".fileprovider",
                                        file);
                                intent2.setDataAndType(fileUri, "application/vnd.android.package-archive");
                            } else {
                                intent2.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            startActivity(intent2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Success ends the loop whether or not the installer could be started.
                        polling = false;
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        //下载失败，停止轮询
                        polling = false;
                    }
                }
                // The cursor is closed on every pass except the download_only return, which closes
                // it itself.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e. printStackTrace();
                break;
            }
        }
    }
}
