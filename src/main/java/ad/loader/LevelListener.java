/*
 * Relays show-time callbacks of a level unit's placement loader to its LevelUnit, recording stage
 * 18 on exposure and fail event 19 on show failure before notifying. Unlike the bidding listener,
 * it sends no extra show report, and dislike choices go through the owner's notifyDislikeSelect.
 */
package ad.loader;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

import ad.listener.AdListener;

public class LevelListener extends AdListener {

    public final LevelUnit owner;

    public LevelListener(LevelUnit host) {
        owner = host;
    }

    @Override
    public void onAdClicked(AdInfo info) {
        owner.notifyClicked();
    }

    @Override
    public void onAdFailed(AdInfo info, AdError error) {
        // The fail event is recorded before the owner's listeners hear of the error.
        owner.reportFailEvent(19, error, false);
        owner.notifyShowError(error);
    }

    @Override
    public void onAdExposed(AdInfo info) {
        owner.reportStage(18, false);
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
        owner.notifyDislikeSelect(position, option);
    }
}
