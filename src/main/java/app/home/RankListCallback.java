package app.home;

import app.util.StrBuilder;
import com.velmerio.home.RankListActivity;
import com.velmerio.sdk.RankListResponse;
import com.velmerio.sdk.bean.UserStatus;
import app.net.ResultCallback;

/**
 * Appends one RankItem per entry on the UI thread, then refreshes there. The list is never
 * cleared, so repeated calls accumulate rows. all_gold 120 shows as "120 功德".
 */
public class RankListCallback implements ResultCallback {
    public final RankListActivity activity;

    public RankListCallback(final RankListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object data, UserStatus userStatus) {
        final RankListResponse response = (RankListResponse)data;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (final RankListResponse.RankLists lists : response.data.lists) {
                    activity.rankItems.add(activity.new RankItem(StrBuilder.appendIntAndString(new StringBuilder(), lists.ranking, ""), lists.headimage, lists.fullname, StrBuilder.appendIntAndString(new StringBuilder(), lists.all_gold, " 功德")));
                }
            }
        });
        this.activity.runOnUiThread(new RankListUpdateRunnable(this, response));
    }
    @Override
    public void onFail(int code, String message) {
    }
}
