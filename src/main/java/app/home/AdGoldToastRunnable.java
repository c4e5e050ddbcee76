/*
 * Runs on the UI thread after a native wallpaper ad's impression report succeeds, showing the gold
 * amount from the response in an EarnToastDialog with fixed text around it.
 */
package app.home;

import app.share.EarnToastDialog;
import app.util.StrBuilder;
import com.velmerio.sdk.ReportResponse;

public class AdGoldToastRunnable implements Runnable {

    public final WallpaperFragment fragment;
    public final ReportResponse response;

    public AdGoldToastRunnable(final WallpaperFragment fragment, final ReportResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        // The fragment may detach between posting and running, and the dialog needs a live
        // activity.
        if(fragment.getActivity() == null)
            return;
        new EarnToastDialog(this.fragment.getActivity()).showToast(StrBuilder.newBuilderWith("恭喜获得 ").append(this.response.data.lists.gold).append(" 功德币").toString());
    }
}
