/*
 * Runs on the UI thread after RankListCallback has posted the new rank rows. It refreshes the list
 * and then fills the header with the response's info entry: name, rank, avatar image and total
 * gold.
 */
package app.home;

import app.http.AdReporter;
import com.velmerio.sdk.RankListResponse;

public class RankListUpdateRunnable implements Runnable {

    public final RankListCallback callback;
    public final RankListResponse response;

    public RankListUpdateRunnable(final RankListCallback callback, final RankListResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The rows were appended by an earlier posted runnable, so this refresh sees them.
        this.callback.activity.adapter.notifyDataSetChanged();
        this.callback.activity.nameView.setText(this.response.data.info.fullname);
        // Concatenating with an empty string turns the value into text for setText.
        this.callback.activity.rankView.setText(this.response.data.info.ranking + "");
        AdReporter.loadImage(this.callback.activity, this.callback.activity.iconView, this.response.data.info.headimage);
        this.callback.activity.numberView.setText(this.response.data.info.all_gold + "");
    }
}
