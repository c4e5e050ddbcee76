/*
 * Shows the gold amount from a report response in an EarnToastDialog, using callback.outer.outer
 * as the context. Unlike the wallpaper toasts, it runs no attachment check before showing.
 */
package app.home;

import app.share.EarnToastDialog;
import app.util.StrBuilder;
import com.velmerio.home.MusicPlayActivity;
import com.velmerio.sdk.ReportResponse;

public class MusicGoldToastRunnable implements Runnable {

    public final MusicPlayActivity.AdListener.ReportCallback callback;
    public final ReportResponse response;

    public MusicGoldToastRunnable(final MusicPlayActivity.AdListener.ReportCallback callback, ReportResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        new EarnToastDialog(this.callback.outer.outer).showToast(StrBuilder.newBuilderWith("恭喜获得 ").append(this.response.data.lists.gold).append(" 功德币").toString());
    }
}
