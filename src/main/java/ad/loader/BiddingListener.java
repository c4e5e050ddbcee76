/*
 * Relays show-time callbacks of the winning bid's placement loader to its BiddingUnit, which
 * installs this listener in onAllSuccess. Most callbacks forward straight to the owner's notify
 * methods. Show failure and exposure also send a "bidding_show" report with the current
 * placement's id and ecpm, using 1 for failure and 0 for exposure. They then record fail event 35
 * or stage 34 through the owner.
 */
package ad.loader;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

import ad.listener.AdListener;
import app.http.AdReporter;

public class BiddingListener extends AdListener {

    public final BiddingUnit owner;

    public BiddingListener(BiddingUnit host) {
        owner = host;
    }

    @Override
    public void onAdClicked(AdInfo info) {
        owner.notifyClicked();
    }

    @Override
    public void onAdFailed(AdInfo info, AdError error) {
        // Reads currentPlacement, which the owner sets together with placementLoader when a bid
        // takes the lead, so it is set whenever this listener is installed.
        AdReporter.reportEvent(owner.context, "bidding_show", 1, owner.currentPlacement.getPlacementId(), owner.getEcpm());
        owner.reportFailEvent(35, error, false);
        owner.notifyShowError(error);
    }

    @Override
    public void onAdExposed(AdInfo info) {
        AdReporter.reportEvent(owner.context, "bidding_show", 0, owner.currentPlacement.getPlacementId(), owner.getEcpm());
        owner.reportStage(34, false);
        owner.notifyExposed(info);
    }

    @Override
    public void onAdClosed(AdInfo info) {
        owner.notifyClosed();
    }

    @Override
    public void onDislikeDismiss() {
        owner.notifyDislikeDismiss();
    }

    @Override
    public void onAdRewarded(AdInfo info) {
        owner.notifyRewarded();
    }

    @Override
    public void onAdSkipped(AdInfo info) {
        owner.notifySkipped();
    }

    @Override
    public void onDislikeShow() {
        owner.notifyDislikeShow();
    }

    @Override
    public void onDislikeSelect(int position, String option) {
        // Dislike choices are dropped when the owner has no listener.
        if (owner.listener != null) {
            owner.listener.onDislikeSelect(position, option);
        }
    }
}
