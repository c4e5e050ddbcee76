/*
 * A progress dialog that stays visible for at least 500 ms. tryDismiss closes it at once, or posts
 * the dismissal for the remaining time if it has been visible for less than that. A second
 * handler, once message 0 is sent, moves a looping bar forward by 2 every 100 ms and closes the
 * dialog itself after seven full cycles. The finished flag makes tryDismiss act only once and
 * blocks any later pending show.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.minutekh.androidcts.R;

import app.util.StrBuilder;

//简单的dialog
public class LoadingDialog extends AlertDialog {
    public Context context;

    public static class DialogCallback {
    }

    public DialogCallback callback;

    public long lastShownAt = -1L;

    public boolean dismissPending = false;
    public boolean showPending = false;
    public boolean finished = false;
    public Handler handler = new Handler();

    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissPending = false;
            lastShownAt = -1L;
            dismiss();
        }
    };
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showPending = false;
            // Once tryDismiss has set finished, this is skipped, so a late show cannot reopen the
            // dialog.
            if (!finished) {
                lastShownAt = System.currentTimeMillis();
                // The timestamp is set even when the activity check stops the dialog from being
                // shown.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    show();
                }
            }
        }
    };

    public void tryDismiss() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(showRunnable);
        showPending = false;
        // For example, a dialog shown 200 ms ago gives showDuration 200, so dismissal is posted
        // 300 ms later. A dialog shown 700 ms ago, or one never shown (-1), closes now.
        long showDuration = System.currentTimeMillis() - lastShownAt;
        if (showDuration < 500 && lastShownAt != -1) {
            if (!dismissPending) {
                handler.postDelayed(dismissRunnable, 500 - showDuration);
                dismissPending = true;
            }
        } else {
            dismiss();
        }
        // Stops the progress loop so that it no longer reposts itself.
        progressHandler.removeMessages(0);
    }

    public ProgressBar progressBar;

    //加载文字
    public TextView messageView;

    public LoadingDialog(@NonNull Context context, DialogCallback callback) {
        super(context, R.style.dialogNoBg);
        // With a null context, nothing is inflated, so progressBar and messageView stay null.
        if (context == null) {
            return;
        }
        this.context = context;
        this.callback = callback;
        View progressLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.ad_dialog_progress_loading, null);
        progressBar = progressLoadingView.findViewById(R.id.progressbar);
        messageView = progressLoadingView.findViewById(R.id.tv_message);
        setView(progressLoadingView);
    }

    //记录加载的进度
    public int progress = 0;
    public int retryCount = 0;
    //使用handler实时更新进度条
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // Reposting first keeps the loop ticking every 100 ms until message 0 is removed.
                progressHandler.sendEmptyMessageDelayed(0, 100);
                // 此处可以更改进度条的进度
                if (progress >= 100) {
                    // At 2 per tick, a cycle reaches 100 after 50 ticks, about 5 seconds. The
                    // seventh wrap, about 35 seconds in, calls tryDismiss.
                    retryCount++;
                    messageView.setText(StrBuilder.newBuilderWith("重试第").append(retryCount).append("次").toString());
                    progress = 0;
                    if (retryCount == 7) {
                        tryDismiss();
                    }
                }
                progressBar.setProgress(progress);
                progress += 2;
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending show or dismiss posts so that none of them runs after the window is
        // gone.
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(showRunnable);
    }
}
