/*
 * Lets the user enter and submit an invite code, or open a customer-service web page. An empty
 * code only shows a toast. Otherwise an InviteCodeTask runs on a work thread; when the reply's
 * code is 1 it finishes the screen with result 1 and wipes the clipboard, and for any other code
 * it shows a toast. Whenever the window gains focus, a marker-wrapped code on the clipboard is
 * copied into the input. Back presses are swallowed, so the screen finishes itself only after an
 * accepted code.
 */
package com.velmerio.team;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velmerio.sdk.FilInviteCodeData;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.widget.KfWebViewActivity;
import com.minutekh.androidcts.R;

import app.http.AdReporter;
import app.net.InviteCodeTask;
import app.net.AppConfig;
import user.status.UserStatusUpdater;
import app.team.ToastRunnable;
import media.player.AppSettings;
import app.ad.core.AdInitHelper;

public class InviteCodeActivity extends Activity implements View.OnClickListener {
    public EditText codeInput;
    public View serviceButton;
    public View confirmButton;

    /**
     * The last clipboard text read on focus gain, or an empty string when the clipboard had no
     * item; it is null only before the first read.
     */
    public String clipboardText = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_code_activity);
        confirmButton = findViewById(R.id.confirm);
        serviceButton = findViewById(R.id.connect_group);
        codeInput = findViewById(R.id.input_code);

        confirmButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String inputCode = codeInput.getText().toString();
            if (TextUtils.isEmpty(inputCode)) {
                Toast.makeText(this, "请输入正确邀请码", Toast.LENGTH_LONG).show();
                return;
            }

            String deviceToken = AdInitHelper.obtainDeviceToken();
            UserStatusUpdater statusUpdater = new InviteCodeCallback() {
                @Override
                public void onSuccess(Object result, UserStatus status) {
                    // Casting to FilInviteCodeData throws if the task reports another type; the
                    // reply's code field decides the branch below.
                    FilInviteCodeData data = (FilInviteCodeData) result;
                    super.onSuccess(data, status);
                    if (data.code == 1) {
                        setResult(1);
                        InviteCodeActivity.this.finish();
                        // Clear the clipboard so the used invite code is not offered again
                        try {
                            ClipboardManager clipboard = (ClipboardManager) AppConfig.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = clipboard.getPrimaryClip();
                            if (clip != null && clip.getItemCount() > 0) {
                                // Overwriting the clipboard with an empty plain-text clip makes
                                // the marker check in getClipboardText fail. Any clipboard
                                // exception is swallowed because the code has already been
                                // accepted.
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                                if (clipboard.hasPrimaryClip()) {
                                    clipboard.getPrimaryClip().getItemAt(0).getText();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        InviteCodeActivity.this.runOnUiThread(new ToastRunnable(this, data));
                    }

                }

                @Override
                public void onFail(int code, String msg) {
                    // Uses runOnUiThread so the toast is shown on the main thread, whatever thread
                    // calls onFail.
                    InviteCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InviteCodeActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            };
            InviteCodeTask task = new InviteCodeTask(deviceToken, inputCode, statusUpdater);
            AdReporter.runOnWorkThread(task);
        } else if (v == serviceButton) {
            AppSettings settings = AppSettings.instance;
            String kfUrl;
            synchronized (settings) {
                kfUrl = settings.prefs.getString("kf_url", "");
            }
            String text;
            // With an empty kf_url (also the default when the key is absent) the user sees only a
            // failure toast. Otherwise the web view opens with the URL and an icon flag, a
            // progress toast follows, and this screen stays open underneath.
            if (TextUtils.isEmpty(kfUrl)) {
                text = "联系失败，请稍后重试";
            } else {
                Intent intent = new Intent(this, KfWebViewActivity.class);
                intent.putExtra("url", kfUrl);
                intent.putExtra("icon", true);
                startActivity(intent);
                text = "正在拉起客服中";
            }
            Toast.makeText(AppConfig.appContext, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This class is inner rather than static, so each instance holds the enclosing activity in
     * context. The success handler passes itself to ToastRunnable, which puts this public field
     * within that runnable's reach.
     */
    public abstract class InviteCodeCallback extends UserStatusUpdater {
        public final Context context = InviteCodeActivity.this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus gain covers both the first display and a return from another app. Recent Android
        // versions let an app read the clipboard only while it has focus, so the read waits until
        // then.
        if (hasFocus) {
            getClipboardText();
        }
    }

    private void getClipboardText() {
        String clipText = "";
        ClipboardManager clipboard = (ClipboardManager) AppConfig.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // All three checks must pass before the read; otherwise clipText stays empty. A clip item
        // with no text gives the string "null" through String.valueOf, which then fails the marker
        // test.
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            clipText = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        }
        clipboardText = clipText;
        // Shared invite codes are wrapped in "[¥[&" ... "&]¥]" markers
        if (!TextUtils.isEmpty(clipboardText) && clipboardText.startsWith("[¥[&") && clipboardText.endsWith("&]¥]")) {
            // Removes every occurrence of both markers; for example, "[¥[&AB12&]¥]" becomes
            // "AB12". A text made of the two markers alone leaves an empty code.
            String inviteCode = clipboardText.replace("[¥[&", "").replace("&]¥]", "");
            // Replaces whatever the user typed each time focus returns while a marked code is on
            // the clipboard.
            codeInput.setText(inviteCode);
        }
    }
}
