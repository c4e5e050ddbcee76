/*
 * Loads and shows one ad through an ad-network adapter, and turns subclass callbacks into
 * AdListener events. loadAd passes through doLoadPrepare and notifyLoadPrepared to the subclass's
 * doLoadAd, which later reports back through notifyAdLoadSucceed or notifyAdLoadFail. showAd then
 * calls doShowAd and tracks its progress in showState. These paths share the load flag, showState,
 * the load time and the pending timeout id, so showAd does nothing until a load has succeeded.
 * Some shows stay in the showing state for three seconds without a result; if the ad had failed
 * its validity check, that show is reported as a failure.
 */
package com.platform.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.log.Logger;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import ad.listener.AdListener;

import d.j.e.strategy.TimeoutRunnable;
import d.j.e.strategy.TimeoutScheduler;
import sdk.ads.util.common.ViewListenerHolder;
import sdk.ads.util.common.WindowFocusListener;
import sdk.ads.util.common.WindowAttachListener;
import sdk.ads.util.common.PreDrawListener;

import java.util.Map;

@Keep
public abstract class BaseAdapter {
    private static final String TAG = "BaseAdapter";

    /**
     * Hook that runs before loading and by default passes straight on. A subclass that overrides
     * it must still reach notifyLoadPrepared, because loadAd gets to doLoadAd only through that
     * call.
     */
    public void doLoadPrepare() {
        notifyLoadPrepared();
    }

    public void notifyLoadPrepared() {
        doLoadAd();
    }

    /**
     * Moves from none at the first showAd, to show_requesting while the first doShowAd runs, to
     * showing once it accepts, then to show_succeed or show_fail from the notify methods.
     */
    public enum ShowState {
        none,
        show_requesting,
        showing,
        show_succeed,
        show_fail
    }

    private AdListener adListener = null;
    /**
     * Set once by notifyAdLoadSucceed and never cleared in this class; it blocks reloading in
     * loadAd and showing before a load in showAd.
     */
    private boolean load = false;
    /**
     * Wall-clock time of the load success; isValid compares it against the cloud valid_time.
     */
    private long loadSucceedTime;
    private String loadEcpm;
    /**
     * Keeps the winning bid from being reported more than once when client bidding triggers it on
     * the first show.
     */
    private boolean hasNotifyBiddingSucceed = false;
    /**
     * Records that a load result was reported, so notifyAdLoadFail can send later failures to
     * notifyAdShowFail.
     */
    private boolean hasReportLoad = false;
    /**
     * Id of the pending TimeoutScheduler task, or -1 when none is pending.
     */
    private int showTimeoutTaskId = -1;
    private ShowState showState = ShowState.none;

    public Context context;
    public LocalAdParams localAdParams;
    public CloudAdParams cloudAdParams;
    public String reqId;
    public AdInfo adInfo;

    public BaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        this.context = context;
        this.localAdParams = localAdParams;
        this.cloudAdParams = cloudAdParams;
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignored before a successful load or while a show is in progress. The first call moves none
     * to show_requesting. Later calls are dropped for once-only ad types, and otherwise they run
     * doShowAd again with the state unchanged.
     */
    public final void showAd(Context context, AdRender adRender) {
        if (!load || showState == ShowState.showing) {
            return;
        }
        // Validity is read before showState changes, because isValid treats every state other than
        // none as valid.
        boolean valid = isValid();
        if (showState == ShowState.none) {
            showState = ShowState.show_requesting;
        } else {
            if (shouldOnlyShowOnce()) {
                return;
            }
        }

        // The caller's context replaces the load-time one, so subclasses that show with context
        // use the one given here.
        this.context = context;

        // With client bidding the first show counts as the win, and result 0 is sent once through
        // setBiddingResult.
        if (isClientBidding() && !hasNotifyBiddingSucceed) {
            hasNotifyBiddingSucceed = true;
            setBiddingResult(0, null);
        }
        // A false return leaves showState as it is, so a first call that returned false stays in
        // show_requesting and the next call is handled as a repeat.
        if (doShowAd(adRender)) {
            if (showState == ShowState.show_requesting) {
                showState = ShowState.showing;
            }
            //展示中且校验未通过时，启动展示超时检测
            if (showState == ShowState.showing) {
                // Ad types 16 and 8 never start the show timeout.
                if (!valid && getAdType() != 16 && getAdType() != 8) {
                    triggerShowTimeout();
                }
            }
        }
    }

    public abstract boolean doShowAd(AdRender adRender);


    public void setBiddingResult(int result, Map<String, Object> ext) {
    }

    /**
     * Client bidding applies when the cloud params report bidding type 1.
     */
    public boolean isClientBidding() {
        return cloudAdParams.getBiddingType() == 1;
    }


    /**
     * After notifyAdLoadSucceed, further calls only log. When a subclass needs an Activity and the
     * context is not one, the failure goes through notifyAdLoadFail and nothing is loaded.
     */
    public final void loadAd() {
        if (isLoad()) {
            Logger.d(TAG, "已经加载过");
            return;
        }
        if (requireActivityContext() && !(context instanceof Activity)) {
            Logger.e(TAG, "要求 activity context");
            notifyAdLoadFail(new AdError(AdError.ERR_CODE_LOAD_CONTEXT_IS_NOT_ACTIVITY, AdError.MSG_LOAD_CONTEXT_IS_NOT_ACTIVITY));
            return;
        }
        doLoadPrepare();
    }


    public abstract void doLoadAd();

    /**
     * 校验广告是否仍然可用
     */
    public abstract boolean checkValid();

    /**
     * Once any show has started, the ad counts as valid. Otherwise the cloud extra valid_time, in
     * seconds, limits its age since load: with "30" and a load 31000 ms ago, 31000 >= 30000
     * returns false. A missing, non-positive or unparsable value skips this check, and checkValid
     * decides.
     */
    public final boolean isValid() {
        if (showState != ShowState.none) {
            return true;
        }


        Map<String, String> cloudExtra = cloudAdParams.getExtra();
        if (cloudExtra != null) {
            String vtStr = cloudExtra.get("valid_time");
            if (vtStr != null) {
                try {
                    // Converts seconds to milliseconds; a non-numeric string throws, and the empty
                    // catch lets control fall through to checkValid.
                    long validTime = Long.parseLong(vtStr) * 1000L;
                    if (validTime > 0) {
                        if (System.currentTimeMillis() - loadSucceedTime >= validTime) {
                            //过期
                            return false;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return checkValid();
    }

    public final boolean isLoad() {
        return load;
    }

    /**
     * Only the first success counts; repeats return before touching any state or the listener.
     */
    public final void notifyAdLoadSucceed() {
        if (load) {
            return;
        }
        hasReportLoad = true;
        load = true;
        loadSucceedTime = System.currentTimeMillis();

        if (adListener != null) {
            adListener.onAdLoaded(getAdInfo());
        }
    }

    public abstract String getAdEcpm();

    public abstract int getAdSource();

    public abstract int getAdType();

    /**
     * A failure that arrives after a show has started, once a load result was reported, is
     * forwarded as a show failure so it ends the show instead of appearing as a load error.
     */
    public final void notifyAdLoadFail(AdError error) {
        if (showState != ShowState.none && hasReportLoad) {
            notifyAdShowFail(error);
            return;
        }
        hasReportLoad = true;
        if (adListener != null) {
            adListener.onLoadError(error);
        }
    }

    /**
     * Cancels the pending timeout first so it cannot also report a failure, then refreshes the
     * ecpm before the exposure event.
     */
    public final void notifyAdShowSucceed() {
        cancelShowTimeout();

        showState = ShowState.show_succeed;
        AdInfo adInfo = updateAdInfo();
        if (adListener != null) {
            adListener.onAdExposed(adInfo);
        }
    }

    /**
     * Cancelling the timeout and leaving the showing state both keep the timeout callback from
     * reporting this failure a second time.
     */
    public final void notifyAdShowFail(AdError error) {
        cancelShowTimeout();

        showState = ShowState.show_fail;
        AdInfo adInfo = getAdInfo();
        if (adListener != null) {
            adListener.onAdFailed(adInfo, error);
        }
    }

    public final void notifyAdDismiss() {
        if (adListener != null) {
            adListener.onAdClosed(getAdInfo());
        }
    }

    public final void notifyAdClick() {
        if (adListener != null) {
            adListener.onAdClicked(getAdInfo());
        }
    }

    public final void notifyAdReward() {
        if (adListener != null) {
            adListener.onAdRewarded(getAdInfo());
        }
    }

    public void notifyDislikeShow() {
        if (adListener != null) {
            adListener.onDislikeShow();
        }
    }

    public void notifyDislikeSelect(int pos, String option) {
        if (adListener != null) {
            adListener.onDislikeSelect(pos, option);
        }
    }

    public void notifyDislikeDismiss() {
        if (adListener != null) {
            adListener.onDislikeDismiss();
        }
    }


    public final void notifyAdSkip() {
        if (adListener != null) {
            adListener.onAdSkipped(getAdInfo());
        }
    }

    public void notifyAdShowValid() {
        if (adListener != null) {
            adListener.onAdShowValid(getAdInfo());
        }
    }

    /**
     * Built once on first use and reused after that. The ecpm falls back to the setLoadEcpm value
     * when the subclass returns null, and only updateAdInfo refreshes it later.
     */
    public final AdInfo getAdInfo() {
        if (adInfo == null) {
            adInfo = new AdInfo();
            adInfo.setAdSource(getAdSource());
            adInfo.setAdType(getAdType());
            String ecpm = getAdEcpm();
            if (ecpm == null && loadEcpm != null) {
                ecpm = loadEcpm;
            }
            adInfo.setPreEcpm(ecpm);
            adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
        }
        return adInfo;
    }


    /**
     * 是否要求activity的context
     */
    public boolean requireActivityContext() {
        return false;
    }

    public void setLoadEcpm(String ecpm) {
        this.loadEcpm = ecpm;
    }

    /**
     * Full width, content height, centred in the container.
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER;

        return lp;
    }


    /**
     * Replaces any earlier timeout, registers a task with the shared TimeoutScheduler under a
     * fresh id, and posts it on that scheduler's handler for 3000 ms.
     */
    private void triggerShowTimeout() {
        cancelShowTimeout();
        //3秒内未收到展示结果回调时执行超时任务
        TimeoutScheduler manager = TimeoutScheduler.instance;
        TimeoutScheduler.Callback callback = new TimeoutScheduler.Callback() {
            @Override
            public void onTimeout() {
                if (showState == ShowState.showing) {
                    notifyAdShowFail(new AdError(AdError.ERR_CODE_SHOW_TIMEOUT, AdError.MSG_SHOW_TIMEOUT));
                }
            }
        };
        Handler handler = manager.getHandler();
        int taskId = manager.idGenerator.getAndIncrement();
        TimeoutRunnable task = new TimeoutRunnable(manager, taskId, callback);
        manager.tasks.put(taskId, task);
        handler.postDelayed(task, 3000);
        showTimeoutTaskId = taskId;
    }

    private void cancelShowTimeout() {
        if (showTimeoutTaskId >= 0) {
            TimeoutScheduler.instance.cancel(showTimeoutTaskId);
            showTimeoutTaskId = -1;
        }
    }

    /**
     * Unlike getAdInfo, this re-reads the subclass ecpm on every call, with the same load-ecpm
     * fallback, so exposure reports the current value rather than the one cached at first use.
     */
    private AdInfo updateAdInfo() {
        AdInfo adInfo = getAdInfo();
        String ecpm = getAdEcpm();
        if (ecpm == null && loadEcpm != null) {
            ecpm = loadEcpm;
        }
        adInfo.setPreEcpm(ecpm);
        return adInfo;
    }

    /**
     * Types 128, 64, 32, 4, 512 and 2 accept a single showAd request; other types may run doShowAd
     * again.
     */
    public boolean shouldOnlyShowOnce() {
        return getAdType() == 128 ||
                getAdType() == 64 ||
                getAdType() == 32 ||
                getAdType() == 4 ||
                getAdType() == 512 ||
                getAdType() == 2;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getReqId() {
        return reqId;
    }

    public String getLoadEcpm() {
        return loadEcpm;
    }

    /**
     * Attaches focus, attach and pre-draw observers to the rendered view. They share one holder
     * whose callback forwards to notifyAdShowValid, and the attach listener also receives the
     * focus listener.
     */
    public final void notifyAdRender(View view) {
        ViewListenerHolder holder = new ViewListenerHolder();
        holder.callback = new ViewListenerHolder.Callback() {
            @Override
            public void onShowValid() {
                notifyAdShowValid();
            }
        };
        WindowFocusListener focusListener = new WindowFocusListener(holder);
        view.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        view.getViewTreeObserver().addOnWindowAttachListener(new WindowAttachListener(holder, view, focusListener));
        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(holder, view));
    }

}
