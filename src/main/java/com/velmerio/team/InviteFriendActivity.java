/*
 * Shows an invite card with the stored invite code and offers two ways to share it. One button
 * snapshots the card and shares it as a web page whose link depends on the from extra. The other
 * snapshots it, gets storage permission where needed, saves it as a file and shares that file to
 * the timeline. onCreate also starts a TeamInfoTask on a work thread, with an InviteInfoCallback
 * given this activity.
 */
package com.velmerio.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minutekh.androidcts.R;

import app.http.AdReporter;
import app.net.TeamInfoTask;
import app.team.InviteInfoCallback;
import media.player.AppSettings;
import app.share.WeChatShare;
import app.ad.core.AdInitHelper;
import app.util.StrBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InviteFriendActivity extends Activity {
    /**
     * A from value of 0 matches neither case of the web-share switch, so the web-share button does
     * nothing for it.
     */
    public static final int DEFAULT_FROM = 0;
    public View inviteBgView;
    public ImageView scanImage;
    public View weixinShareButton;
    public View friendShareButton;
    public TextView inviteCodeView;
    public String shareUrlFrom2 = null;
    public String shareUrlFrom1 = null;

    /**
     * Holds the latest snapshot of the card in a field so the permission callback can save it
     * after the user answers.
     */
    public Bitmap shareBitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friend_temp1_activity);
        inviteBgView = findViewById(R.id.invite_bg);
        weixinShareButton = findViewById(R.id.weixin_share);
        friendShareButton = findViewById(R.id.friend_share);
        inviteCodeView = findViewById(R.id.invite_code);
        scanImage = findViewById(R.id.scan_img);
        final String code = AppSettings.instance.getString("invite_code");
        Intent intent = getIntent();
        // A missing extra defaults to 1, which selects the first link template.
        final int from = intent.getIntExtra("from", 1);

        // With no stored code the label is hidden, but the share buttons still build their links
        // from this value.
        if (TextUtils.isEmpty(code)) {
            inviteCodeView.setVisibility(View.GONE);
        } else {
            inviteCodeView.setText("邀请码:" + code);
        }

        weixinShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enables the drawing cache and reads it to take a bitmap snapshot of the card as
                // laid out.
                inviteBgView.setDrawingCacheEnabled(true);
                inviteBgView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                shareBitmap = inviteBgView.getDrawingCache();
                // Only from values 1 and 2 share anything. Each builds its own link template once,
                // with the code appended as the iv parameter, and reuses it on later taps; for
                // example, code AB12 gives the template followed by AB12.
                switch (from) {
                    case 1:
                        if (TextUtils.isEmpty(shareUrlFrom1)) {
                            shareUrlFrom1 = StrBuilder.newBuilderWith("http://invite.example/w/i3.do?iv=").append(code).toString();
                        }

                        WeChatShare.getInstance(InviteFriendActivity.this).shareWebpage(
                                shareBitmap, "好运来",
                                "我在好运来发现一个超好看的壁纸，快点我下载吧",
                                shareUrlFrom1
                        );
                        return;
                    case 2:
                        if (TextUtils.isEmpty(shareUrlFrom2)) {
                            shareUrlFrom2 = StrBuilder.newBuilderWith("http://invite.example/w/i4.do?iv=").append(code).toString();
                        }
                        WeChatShare.getInstance(InviteFriendActivity.this).shareWebpage(
                                shareBitmap, "好运来",
                                "我在好运来发现一个超好看的壁纸，快点我下载吧",
                                shareUrlFrom2
                        );
                        return;
                }
            }
        });

        friendShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteBgView.setDrawingCacheEnabled(true);
                inviteBgView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                shareBitmap = inviteBgView.getDrawingCache();
                // A null snapshot stops here, before any permission prompt or file write.
                if (shareBitmap == null) {
                    return;
                }

                // From API 23 storage permission is granted at run time, so the save goes through
                // the permission check; on older versions it is granted at install and the save
                // runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    launchPermissionRequest(InviteFriendActivity.this);
                } else {
                    saveBitmap(shareBitmap);
                }
            }
        });

        String deviceToken = AdInitHelper.obtainDeviceToken();
        InviteInfoCallback teamInfoCallback = new InviteInfoCallback(this);
        AdReporter.runOnWorkThread(new TeamInfoTask(deviceToken, teamInfoCallback));
    }

    public static void launchPermissionRequest(InviteFriendActivity context) {
        context.requestPermissions();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android rejects
     * starting an activity from such a context without it.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent();
        intent.setClass(context, InviteFriendActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        InviteFriendActivity.this.finish();
    }

    private void requestPermissions() {
        // If permission is already granted the bitmap is saved at once. Otherwise it is requested
        // with code 0x3E9, and onRequestPermissionsResult finishes the save if the user allows it.
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x3E9);
        } else {
            saveBitmap(shareBitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the 0x3E9 request is handled, and only the first result is checked because one
        // permission was asked for. A cancelled dialog gives an empty array and the failure toast.
        if (requestCode == 0x3E9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveBitmap(shareBitmap);
            } else {
                Toast.makeText(this, "权限授予失败，请重新授予", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes the bitmap to a shareData folder under the app's external cache dir, with a file name
     * stamped by the current millisecond, such as view_<millis>.jpg.
     */
    public final void saveBitmap(Bitmap bitmap) {
        try {
            File dir = new File(getExternalCacheDir(), "shareData");
            // If the folder cannot be made, createNewFile throws an IOException, which the outer
            // handler catches and prints.
            if (!dir.exists()) {
                dir.mkdir();
            }

            File file = new File(dir, "view_" + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // compress returns false when it cannot write the bitmap; then nothing is scanned,
                // shared or toasted, and try-with-resources still closes the stream.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                    fileOutputStream.flush();
                    // Closed before the scan and share; on failure or an exception the try closes it.
                    fileOutputStream.close();

                    Uri uri = Uri.fromFile(file);
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));

                    // Shares the saved file by its absolute path, with a fixed caption.
                    WeChatShare.getInstance(InviteFriendActivity.this)
                            .shareImageToTimeline(InviteFriendActivity.this, file.getAbsolutePath(),
                                    "扫描二维码，线上烧香祈福,心想事成,万事如意");

                    Toast.makeText(InviteFriendActivity.this, "保存图片到相册成功", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // Write errors are only printed; the user sees no toast.
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Catches other failures, such as a null bitmap reaching compress, and again only
            // prints them.
            e.printStackTrace();
        }
    }

}
