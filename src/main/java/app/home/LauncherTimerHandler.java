/*
 * Drives the launcher's once-a-second countdown on the given looper. Each message posts the next
 * one 1000 ms later, shows the remaining time and subtracts one second from the activity's
 * skipDurationMs. Once fewer than 100000 ms remain, it goes to the main screen and stops posting.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.velmerio.home.LauncherActivity;

public class LauncherTimerHandler extends Handler {
    public final LauncherActivity launcher;
    public final TextView timerText;

    public LauncherTimerHandler(LauncherActivity launcher, Looper mainLooper, TextView timerText) {
        super(mainLooper);
        this.launcher = launcher;
        this.timerText = timerText;
    }

    @Override
    public void handleMessage(Message msg) {
        long skipDurationMs = launcher.skipDurationMs;
        // Example: 101000 is shown and drops to 100000; the next tick shows 100000 and drops to
        // 99000; the tick after that leaves.
        if (skipDurationMs < 100000) {
            LauncherActivity.goToMain(launcher);
            return;
        }

        // After an ad click, while the launcher lacks window focus, up to 10 ticks just re-post
        // without showing or decrementing. The count lives on the activity, so the pause happens
        // at most once in total.
        if (launcher.adClicked && launcher.requestCount < 10 && !launcher.hasWindowFocus()) {
            launcher.requestCount++;
            this.sendEmptyMessageDelayed(0, 1000);
            return;
        }

        this.sendEmptyMessageDelayed(0, 1000);
        this.launcher.showSkipCountdown(this.launcher.skipDurationMs, this.timerText);
        this.launcher.skipDurationMs -= 1000;
    }
}
