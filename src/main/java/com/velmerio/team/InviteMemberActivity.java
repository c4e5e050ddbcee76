/*
 * Captures an invitation view and shares it through the WeChat open SDK, either as a mini-program
 * card sent to a chat or as an image posted to the timeline. The chat path builds and sends its
 * message directly in the click handler. The image path snapshots inviteBg into the drawingCache
 * field and checks the storage write permission on Android 6.0 and later. Only then does it call
 * saveBitmap, which writes a file, announces it to the media scanner and hands its path to
 * WeChatShare. drawingCache is state shared between the click and the later permission result.
 */
package com.velmerio.team;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minutekh.androidcts.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import app.http.AdReporter;
import app.share.WeChatShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InviteMemberActivity extends Activity {

    public View inviteBg, weixinShare, friendShare;
    /**
     * Snapshot of inviteBg from the last timeline-share click, kept in a field because the
     * permission callback arrives later and must save this same bitmap.
     */
    public Bitmap drawingCache;

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED to whichever activity started this one for a result.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_member_activity);
        inviteBg = findViewById(R.id.invite_bg);
        weixinShare = findViewById(R.id.weixin_share);
        friendShare = findViewById(R.id.friend_share);
        weixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShare weChatShare = WeChatShare.getInstance(InviteMemberActivity.this);
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = "http://www.qq.com";
                miniProgramObject.miniprogramType = 0;
                miniProgramObject.userName = "YOUR_MINI_PROGRAM_USER_NAME";
                miniProgramObject.path = "/pages/media";
                WXMediaMessage message = new WXMediaMessage(miniProgramObject);
                message.title = "小程序消息Title";
                message.description = "小程序消息Desc";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.friend_select);
                // The thumbnail is scaled to 150 by 150 pixels, with filtering, before being
                // turned into the byte array the message carries.
                Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                thumb.recycle();
                message.thumbData = AdReporter.bitmapToByteArray(scaledThumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = weChatShare.buildTransaction("miniProgram");
                req.message = message;
                // WXSceneSession sends the card to a chat conversation, unlike the image path
                // below, which posts to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                weChatShare.wxApi.sendReq(req);
            }
        });
        friendShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteBg.setDrawingCacheEnabled(true);
                // Both specs are UNSPECIFIED, so the view is measured with no size limit before
                // its drawing cache is read.
                inviteBg.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                drawingCache = inviteBg.getDrawingCache();

                // A null cache ends the click with nothing shown: no permission request and no
                // save follow.
                if (drawingCache != null) {
                    // From Android 6.0 (API 23) storage write access is a runtime permission, so
                    // it is checked first; older versions grant it at install, and the file is
                    // saved at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        startPermissionRequest(InviteMemberActivity.this);
                    } else {
                        saveBitmap(drawingCache);
                    }
                }
            }
        });
    }

    public static void startPermissionRequest(InviteMemberActivity activity) {
        activity.requestPermissions();
    }

    private void requestPermissions() {

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 1001 matches the check in onRequestPermissionsResult, so when
            // permission is missing the save happens there, not here.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        } else {
            saveBitmap(drawingCache);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only the first entry is checked because a single permission was requested; an empty
            // array, which the platform delivers when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveBitmap(drawingCache);
            } else {
                Toast.makeText(InviteMemberActivity.this, "权限授予失败，请重新授予", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void saveBitmap(Bitmap drawingCache) {
        try {
            // Files go in a shareData folder under the app's external cache directory; mkdir
            // creates only that last folder level.
            File mediaStorageDir = new File(getExternalCacheDir(), "shareData");
            // 创建目录
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir();
            }
            // The name is view_ plus the current time in milliseconds, so each click normally
            // yields a new file.
            File mediaFile = new File(mediaStorageDir, "" + "view_" + System.currentTimeMillis() + ".jpg");
            // 如果文件不存在 创建新的文件
            if (!mediaFile.exists()) {
                mediaFile.createNewFile();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mediaFile);
                boolean compress = drawingCache.compress(Bitmap.CompressFormat.PNG, 90, fos);//把位图的压缩信息写入到一个指定的输出流中
                // When compress returns false nothing else happens: no scan, no share and no
                // toast.
                if (compress) {
                    fos.flush();//缓存在内存中，flush()方法写入磁盘中
                    fos.close();
                    Uri uri = Uri.fromFile(mediaFile);
                    // The scan broadcast asks the media scanner to index the new file so that
                    // gallery apps can list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    WeChatShare.getInstance(InviteMemberActivity.this).shareImageToTimeline(InviteMemberActivity.this, mediaFile.getAbsolutePath(), "扫描二维码，拥有自己的线上佛堂,烧香祈福好运连连");
                    Toast.makeText(InviteMemberActivity.this, "保存图片到相册成功", Toast.LENGTH_SHORT).show();

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
