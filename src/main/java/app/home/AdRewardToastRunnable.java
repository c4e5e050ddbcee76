package app.home;

import app.share.EarnToastDialog;
import app.util.StrBuilder;
import com.velmerio.sdk.ReportResponse;

/**
 * Shows the gold amount from an interstitial report response in a toast dialog. It is posted
 * through runOnUiThread, so the activity is checked again in case the fragment has detached since.
 */
public class AdRewardToastRunnable implements Runnable {

    public final WallpaperInsertAdListener callback;
    public final ReportResponse response;
    public AdRewardToastRunnable(final WallpaperInsertAdListener callback, final ReportResponse response) {
        this.callback = callback;
        this.response = response;
    }
    @Override
    public void run() {
        if(callback.fragment.getActivity() == null)
            return;
        new EarnToastDialog(this.callback.fragment.getActivity()).showToast(StrBuilder.newBuilderWith("恭喜获得 ").append(this.response.data.lists.gold).append(" 功德币").toString());
    }
}
