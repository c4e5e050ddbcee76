/*
 * Base container for one ad unit that turns loader events into calls on whichever load, show,
 * reward or dislike listener is set. loadAd checks the unit id and creates one UnitAdLoader
 * through doLoadAd, whose listener forwards each event to a notify method; each notify method does
 * nothing when its listener is null. showAd passes the pending show to the loader's lockAd, while
 * tryShowAd shows at once and, if the show fails, reloads with showNow set so a successful reload
 * shows straight away. The showNow, showContext, showAdRender and showAdInfo fields carry that
 * retry between the reload and its result.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.platform.core.base.LocalAdParams;
import com.platform.loader.AbsAdLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;

import ad.listener.AdListener;
import ad.loader.AdSource;
import ad.loader.UnitAdLoader;
import app.ad.listener.DislikeCallback;
import app.ad.listener.DislikeListener;

import java.util.Objects;

/**
 * @描述 基础广告容器
 */
public abstract class AdSlot {

    /**
     * Must be non-empty, or loadAd reports error -11007 and creates no loader.
     */
    public String unitId;
    /** 当前 广告提供商缓存实例 */
    public AdSource adLoader;
    /** 开发者传入的广告请求属性 */
    public LocalAdParams adParams;
    /** 当前依赖 {全局-广告加载逻辑} 监听 */
    public OnAdLoadListener loadListener;
    /** 当前依赖 {全局-广告播放逻辑} 监听 */
    public OnAdShowListener showListener;
    /** 当前依赖 {全局-视频广告奖励逻辑} 监听 */
    public OnAdRewardListener rewardListener;

    public OnAdLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(OnAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public OnAdShowListener getShowListener() {
        return showListener;
    }

    public void setShowListener(OnAdShowListener showListener) {
        this.showListener = showListener;
    }

    private OnAdRewardListener getRewardListener() {
        return rewardListener;
    }

    public void setRewardListener(OnAdRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /** hook 当前广告请求的 广告上下文与广告渲染器 */
    public boolean showNow = false;
    /**
     * Activity and render saved by tryShowAd's failure path for the retry show; notifyAdLoadFail
     * clears both.
     */
    public Activity showContext;
    public AdRender showAdRender;
    /**
     * Info of the ad whose show failed, passed to onAdShowFail if the retry load fails too.
     */
    public AdInfo showAdInfo;

    /**
     * notify {@link #adLoader} 自动加载
     *
     * @param context 一些广告上下文
     */
    public void doLoadAd(Context context, boolean showNow) {
        // Every call replaces adLoader with a new UnitAdLoader and starts loading it at once. Its
        // listener maps onAdClosed to dismiss, onAdExposed to show success, onAdFailed to show
        // failure, and the rest to their matching notify methods.
        this.adLoader = new UnitAdLoader(context, unitId, adParams, showNow, new AdListener() {
            @Override
            public void onAdClosed(AdInfo adInfo) {
                AdSlot.this.notifyAdDismiss(adInfo);
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                AdSlot.this.notifyAdLoadSuccess(adInfo);
            }

            @Override
            public void onLoadError(AdError adError) {
                AdSlot.this.notifyAdLoadFail(adError);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                AdSlot.this.notifyAdClick(adInfo);
            }

            @Override
            public void onAdRewarded(AdInfo adInfo) {
                AdSlot.this.notifyAdReward(adInfo);
            }

            @Override
            public void onAdFailed(AdInfo adInfo, AdError adError) {
                AdSlot.this.notifyAdShowFail(adInfo, adError);
            }

            @Override
            public void onAdExposed(AdInfo adInfo) {
                AdSlot.this.notifyAdShowSucceed(adInfo);
            }

            @Override
            public void onAdSkipped(AdInfo adInfo) {
                AdSlot.this.notifyAdSkip(adInfo);
            }

            @Override
            public void onDislikeDismiss() {
                AdSlot.this.notifyDislikeDismiss();
            }

            @Override
            public void onDislikeSelect(int position, String option) {
                AdSlot.this.notifyDislikeSelect(position, option);
            }

            @Override
            public void onDislikeShow() {
                AdSlot.this.notifyDislikeShow();
            }
        });
        ((AbsAdLoader) this.adLoader).load(context);
    }

    /**
     * Needs a loader from an earlier load; with adLoader still null the cast gives null and
     * setting activity throws NullPointerException.
     */
    public void doShowAd(Activity context, AdRender adRender) {
        AbsAdLoader adLoader = (AbsAdLoader) this.adLoader;
        adLoader.activity = context;
        adLoader.validateAndShow(context, adRender);
    }

    public AdSlot() {

    }

    /**
     * Example: with unitId "" the load listener gets AdError(-11007) and nothing is created. Once
     * a loader exists, later calls return without loading again, so only doLoadAd reloads.
     */
    public void loadAd(Context context) {
        if (TextUtils.isEmpty(this.unitId)) {
            AdError adError = new AdError(-11007, "广告位id为空");
            notifyAdLoadFail(adError);
            return;
        }

        if (adLoader != null) {
            // 已经加载过广告
            return;
        }

        // notify 当前广告自动加载
        doLoadAd(context, false);
    }

    /**
     * This is a no-op before any load. The loader gets the slot, the context and adRender in a
     * LockCallback.
     */
    public void showAd(Activity context, AdRender adRender) {
        if (adLoader == null) {
            return;
        }

        // 直接尝试播放
        adLoader.lockAd(context, new LockCallback(this, context, adRender));
    }

    /**
     * Throws NullPointerException if adParams was never set.
     */
    public String getAdScene() {
        return adParams.getAdScene();
    }

    public boolean isLoaded() {
        if (this.adLoader == null) {
            return false;
        }

        // Counts as loaded only when the loader's loadState is load_succeed. Any other state, or
        // no loader at all, gives false.
        return ((AbsAdLoader) this.adLoader).loadState == AbsAdLoader.LoadState.load_succeed;
    }

    public boolean isShown() {
        if (this.adLoader == null) {
            return false;
        }

        // Any showState other than none counts as shown.
        return ((AbsAdLoader) this.adLoader).showState != AbsAdLoader.ShowState.none;
    }

    public void destroy() {
        if (this.adLoader == null) {
            return;
        }

        Objects.requireNonNull((AbsAdLoader) this.adLoader);
    }

    /**
     * Set on each tryShowAd call. Nothing in this class resets it.
     */
    public boolean hasTryShowAd;

    /**
     * Replaces the current loader's listener and shows right away. This listener does not override
     * onAdLoaded or onLoadError, and on a show failure it reloads instead of reporting. Needs
     * adLoader to be non-null.
     */
    public void tryShowAd(Activity context, AdRender adRender) {
        this.hasTryShowAd = true;

        ((AbsAdLoader) this.adLoader).listener = new AdListener() {

            @Override
            public void onAdClicked(AdInfo adInfo) {
                AdSlot.this.notifyAdClick(adInfo);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                AdSlot.this.notifyAdDismiss(adInfo);
            }

            @Override
            public void onAdRewarded(AdInfo adInfo) {
                AdSlot.this.notifyAdReward(adInfo);
            }

            @Override
            public void onAdFailed(AdInfo adInfo, AdError adError) {
                // 播放失败时重新加载, 加载成功后立即播放
                AdSlot.this.showNow = true;
                AdSlot.this.showContext = context;
                // Must run before doLoadAd, because doLoadAd replaces adLoader and the failed ad's
                // info would be lost. The new loader's events come back through doLoadAd's
                // listener. Its success reaches notifyAdLoadSuccess, which shows with the saved
                // context and render. Its failure reaches notifyAdLoadFail, which reports a show
                // failure.
                AdSlot.this.showAdInfo = AdSlot.this.adLoader.getAdInfo();
                AdSlot.this.showAdRender = adRender;
                AdSlot.this.doLoadAd(context, true);
            }

            @Override
            public void onAdExposed(AdInfo adInfo) {
                AdSlot.this.notifyAdShowSucceed(adInfo);
            }

            @Override
            public void onAdSkipped(AdInfo adInfo) {
                AdSlot.this.notifyAdSkip(adInfo);
            }

            @Override
            public void onDislikeDismiss() {
                AdSlot.this.notifyDislikeDismiss();
            }

            @Override
            public void onDislikeSelect(int position, String option) {
                AdSlot.this.notifyDislikeSelect(position, option);
            }

            @Override
            public void onDislikeShow() {
                AdSlot.this.notifyDislikeShow();
            }
        };
        AbsAdLoader loader = (AbsAdLoader) this.adLoader;
        loader.activity = context;
        loader.validateAndShow(context, adRender);
    }

    /**
     * notify {@link #loadListener}
     */
    public void notifyAdLoadFail(AdError adError) {
        // Cleared on every load failure, so the saved context and render are never reused after a
        // failed load.
        this.showContext = null;
        this.showAdRender = null;
        // With showNow false, the failure goes to the load listener. With showNow true, it goes to
        // the show listener with the info of the ad whose show failed, and that info is then
        // cleared.
        if (!this.showNow) {
            OnAdLoadListener loadListener = getLoadListener();
            if (loadListener != null) {
                loadListener.onAdLoadFail(adError);
            }
        } else {
            this.notifyAdShowFail(this.showAdInfo, adError);
            this.showAdInfo = null;
        }
    }

    /**
     * notify {@link #loadListener}
     */
    public void notifyAdLoadSuccess(AdInfo adInfo) {

        // During a retry the load listener is not told of the success; showAd locks the new ad for
        // the saved Activity and render. Nothing in this class sets showNow back to false.
        if (showNow) {
            showAd(this.showContext, this.showAdRender);
            return;
        }

        OnAdLoadListener loadListener = getLoadListener();
        if (loadListener != null) {
            loadListener.onAdLoadSuccess(adInfo);
        }
    }

    /**
     * This and the notify methods below read the listener once and skip the call when it is null.
     */
    public void notifyAdShowSucceed(AdInfo adInfo) {
        OnAdShowListener showListener = getShowListener();
        if (showListener != null) {
            showListener.onAdShowSucceed(adInfo);
        }
    }

    public void notifyAdShowFail(AdInfo adInfo, AdError adError) {
        OnAdShowListener showListener = getShowListener();
        if (showListener != null) {
            showListener.onAdShowFail(adInfo, adError);
        }
    }

    public void notifyAdDismiss(AdInfo adInfo) {
        OnAdShowListener showListener = getShowListener();
        if (showListener != null) {
            showListener.onAdDismiss(adInfo);
        }
    }

    public void notifyAdClick(AdInfo adInfo) {
        OnAdShowListener showListener = getShowListener();
        if (showListener != null) {
            showListener.onAdClick(adInfo);
        }
    }

    public void notifyAdSkip(AdInfo adInfo) {
        OnAdShowListener showListener = getShowListener();
        if (showListener != null) {
            showListener.onAdSkip(adInfo);
        }
    }

    public void notifyAdReward(AdInfo adInfo) {
        // Read through the private getter, since the reward listener has only a public setter.
        OnAdRewardListener rewardListener = getRewardListener();
        if (rewardListener != null) {
            rewardListener.onAdReward(adInfo);
        }
    }

    public String getUnitId() {
        return unitId;
    }

    /** Dislike监听 */
    public DislikeListener dislikeListener;

    public void setDislikeListener(DislikeListener listener) {
        this.dislikeListener = listener;
    }

    public DislikeListener getDislikeListener() {
        return dislikeListener;
    }

    public void notifyDislikeShow() {
        DislikeListener dislikeListener = getDislikeListener();
        if (dislikeListener == null) {
            return;
        }
    }

    public void notifyDislikeDismiss() {
        DislikeListener dislikeListener = getDislikeListener();
        if (dislikeListener == null) {
            return;
        }
    }

    public void notifyDislikeSelect(int position, String value) {
        // When set, the listener must be an AdMore.DislikeHandler at runtime, or the cast throws
        // ClassCastException.
        DislikeListener dislikeListener = getDislikeListener();
        if (dislikeListener == null) {
            return;
        }

        // 选择不喜欢后清空广告容器
        AdMore.DislikeHandler dislikeHandler = (AdMore.DislikeHandler) dislikeListener;
        // Views are removed from the outer render's container only when both the render and its
        // container exist.
        if (dislikeHandler.outer.adRender != null && dislikeHandler.outer.adRender.getAdContainer() != null)
            dislikeHandler.outer.adRender.getAdContainer().removeAllViews();
    }

    /**
     * Handed to the loader's lockAd: the slot, and the Activity and render of the pending show.
     */
    public static class LockCallback extends DislikeCallback {
        /**
         * Captured when showAd is called; final, so each lock request keeps its own Activity and
         * render.
         */
        public final AdSlot slot;
        public final Activity context;
        public final AdRender render;

        public LockCallback(AdSlot slot, Activity context, AdRender render) {
            this.slot = slot;
            this.context = context;
            this.render = render;
        }
    }
}
