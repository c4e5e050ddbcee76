/*
 * Shows an earned-reward toast on the wallpaper video activity's host activity, with the gold
 * amount read from a report response. VideoAdShowListener posts it to the UI thread after an
 * ad-show report succeeds.
 */
package app.home;

import app.share.EarnToastDialog;

import com.velmerio.sdk.ReportResponse;

public class GoldToastRunnable implements Runnable {
    public final VideoAdShowListener listener;
    public final ReportResponse response;

    public GoldToastRunnable(VideoAdShowListener listener, ReportResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        new EarnToastDialog(listener.activity.hostActivity).showToast("恭喜获得 " + this.response.data.lists.gold + " 功德币");
    }
}
