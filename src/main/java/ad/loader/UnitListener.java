/*
 * Forwards callbacks from one shown ad to its UnitAdLoader. Exposure and failure also log a local
 * event and send a unit_show report. That report uses the level and current placement of
 * loader.cachedLoader, so cachedLoader must be set by the time these callbacks arrive.
 */
package ad.loader;

import com.platform.loader.AbsAdLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;

import ad.listener.AdListener;
import app.http.AdReporter;

/**
 * 转发广告展示事件到广告位加载器进行处理
 */
public class UnitListener extends AdListener {
    public final UnitAdLoader loader;

    public UnitListener(UnitAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        loader.notifyClicked();
    }

    @Override
    public void onAdExposed(AdInfo adInfo) {
        // shown is read before reportStage and notifyExposed, which may change it; later
        // exposures of the same ad are then neither counted as new nor reported.
        boolean shown = loader.isShowSucceed();
        // Type 10 renders as the unit show success phrase; the second argument is true only while
        // no successful show has been recorded.
        loader.reportStage(10, !shown);
        loader.notifyExposed(adInfo);

        if(!shown) {
            //展示事件上报
            AdReporter.reportEvent(loader.context,
                    "unit_show",
                    0,
                    loader.unitId,
                    loader.cachedLoader.level.getLevel(),
                    loader.cachedLoader.currentPlacement.getPlacementId()
            );
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        loader.notifyClosed();
    }

    @Override
    public void onAdRewarded(AdInfo adInfo) {
        loader.notifyRewarded();
    }

    @Override
    public void onAdSkipped(AdInfo adInfo) {
        loader.notifySkipped();
    }

    @Override
    public void onAdFailed(AdInfo adInfo, AdError adError) {
        //已展示失败时不重复上报
        boolean alreadyFailed = loader.showState == AbsAdLoader.ShowState.show_fail;

        // Type 11, the unit show failure, is logged on every call; only the remote report below is
        // limited to the first failure.
        loader.reportFailEvent(11, adError, false);
        loader.notifyShowError(adError);

        // The failure report adds the error code and the third-party SDK code to the fields sent
        // for an exposure.
        if(!alreadyFailed) {
            //展示事件失败上报
            AdReporter.reportEvent(loader.context,
                    "unit_show",
                    0,
                    loader.unitId,
                    loader.cachedLoader.level.getLevel(),
                    loader.cachedLoader.currentPlacement.getPlacementId(),
                    adError.code,
                    adError.thirdSdkErrorCode);
        }
    }

    @Override
    public void onDislikeSelect(int position, String option) {
        loader.notifyDislikeSelect(position, option);
    }

    @Override
    public void onDislikeDismiss() {
        loader.notifyDislikeDismiss();
    }

    @Override
    public void onDislikeShow() {
        loader.notifyDislikeShow();
    }
}
