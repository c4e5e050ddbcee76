/*
 * Abstract base for an ad loader that keeps a load state and a show state, watches a load timeout,
 * and forwards lifecycle events to an optional AdListener. A load begins in load, which blocks
 * reentry, marks the loader as loading and hands off to startLoad. checkLoad runs
 * checkDisplayLimit before loadAdInternal. startLoadTimer registers a TimeoutRunnable with the
 * shared TimeoutScheduler. loadSucceed and notifyLoadError cancel that timer and set the final
 * load state. Showing goes through validateAndShow, which only proceeds after load_succeed; the
 * notify methods then set the final show state and call the listener.
 */
package com.platform.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdStrategy;
import com.platform.core.log.Logger;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;

import app.ad.listener.DislikeCallback;
import ad.listener.AdListener;
import ad.loader.AdSource;
import ad.loader.LoaderHolder;
import ad.event.EventRecord;
import ad.event.EventStore;
import d.j.e.strategy.TimeoutRunnable;
import d.j.e.strategy.TimeoutScheduler;

public abstract class AbsAdLoader implements AdSource {

    /**
     * A value of -1 means startLoadTimer has not stamped a start, and loadSucceed uses it to skip
     * duration reporting.
     */
    public long loadStartTime = -1;
    public boolean skipLoadDuration = false;
    /**
     * A value of -1 means no timeout task is registered; cancelTimeout only calls the scheduler
     * for ids of 0 or more.
     */
    public int timeoutId = -1;
    /**
     * Read once at construction, so a later change of log level does not affect the unforced
     * reports below.
     */
    public final boolean logEnabled = Logger.isLogEnable(Logger.INFO);

    public String tag;
    public Context context;
    public LocalAdParams params;
    public AdListener listener;

    public enum LoadState {none, loading, load_succeed, load_fail}

    /**
     * isLoadDone treats load_succeed and load_fail as finished. load refuses to start while
     * loading or after load_succeed, so a load_fail loader can be loaded again.
     */
    public LoadState loadState = LoadState.none;
    public Activity activity;
    public boolean fromCache;
    public boolean attached = false;

    public enum ShowState {none, showing, show_succeed, show_fail}

    public ShowState showState = ShowState.none;
    public boolean clickNotified = false;

    public AbsAdLoader(Context context, LocalAdParams params) {
        this.context = context;
        this.params = params;
    }

    public abstract String getLogTag();

    @Override
    public abstract AdInfo getAdInfo();

    public abstract AdStrategy getStrategy();

    public void release() {
    }

    /**
     * With no strategy this gives 0, which startLoadTimer treats as no timeout.
     */
    public int getLoadTimeout() {
        AdStrategy strategy = getStrategy();
        return strategy != null ? strategy.getLoadTimeout() : 0;
    }

    public boolean isLoadDone() {
        return loadState == LoadState.load_succeed || loadState == LoadState.load_fail;
    }

    @Override
    public void lockAd(Context context, DislikeCallback callback) {
    }

    public void setParams(LocalAdParams localAdParams) {
        this.params = localAdParams;
    }

    public boolean isShowSucceed() {
        return this.showState == ShowState.show_succeed;
    }

    public boolean handleTimeout() {
        return false;
    }


    /**
     * Forced records are reported with true whatever the log level. Unforced ones are reported
     * with false, and only when logEnabled was true at construction; otherwise nothing is
     * reported.
     */
    public void reportFailEvent(int eventType, AdError adError, boolean force) {
        if (force) {
            EventStore.instance.report(this.context, createFailEvent(eventType, adError), true);
        } else if (this.logEnabled) {
            EventStore.instance.report(this.context, createFailEvent(eventType, adError), false);
        }
    }

    /**
     * Same rule as reportFailEvent: forced records always saved, others only while level 4 logging
     * is on.
     */
    public void reportStage(int eventType, boolean force) {
        if (force) {
            EventStore.instance.report(this.context, createEvent(eventType), true);
        } else if (this.logEnabled) {
            EventStore.instance.report(this.context, createEvent(eventType), false);
        }
    }

    /**
     * When checkDisplayLimit reports a problem the load ends as load_fail at once and loadAdInternal is
     * never reached.
     */
    public void checkLoad(Context context) {
        // A null result means no limit was hit.
        AdError checkError = checkDisplayLimit();
        if (checkError != null) {
            // Any timer armed for this load is cancelled before the loader is marked failed.
            cancelTimeout();
            this.loadState = LoadState.load_fail;
            if (this.listener != null) {
                this.listener.onLoadError(checkError);
                return;
            }
            return;
        }
        loadAdInternal(context);
    }

    public final void load(Context context) {
        // For example, a second load call before the first finishes only logs, at debug level, and
        // returns. The state stays loading and startLoad is not called again.
        if (this.loadState == LoadState.loading || this.loadState == LoadState.load_succeed) {
            if (Logger.isLogEnable(Logger.DEBUG)) {
                Logger.e("ta_ad_event", getLogTag() + "加载中，请检查调用逻辑");
                return;
            }
            return;
        }
        // The state is set before startLoad so that startLoadTimer, if startLoad calls it, sees
        // loading and arms the timer.
        this.loadState = LoadState.loading;
        startLoad(context);
    }

    public void startLoadTimer() {
        // Only arms while loading; a load already finished, or one not begun through load,
        // leaves timeoutId at -1.
        if (!isLoadDone() && this.loadState == LoadState.loading) {
            this.loadStartTime = System.currentTimeMillis();
            int timeout = getLoadTimeout();
            if (Logger.isLogEnable(Logger.VERBOSE)) {
                Logger.v("ta_ad_event", getLogTag() + "监测加载超时: " + timeout);
            }
            TimeoutScheduler scheduler = TimeoutScheduler.instance;
            LoaderHolder holder = new LoaderHolder(this);
            int id;
            // A non-positive timeout means no timeout is watched
            if (timeout > 0) {
                Handler handler = scheduler.getHandler();
                // The id comes from the scheduler's shared counter and keys the task in
                // scheduler.tasks, which is how cancel(timeoutId) finds it later.
                id = scheduler.idGenerator.getAndIncrement();
                TimeoutRunnable runnable = new TimeoutRunnable(scheduler, id, holder);
                scheduler.tasks.put(id, runnable);
                // postDelayed takes milliseconds, so a timeout of 5000 fires about five seconds
                // later on the scheduler's handler.
                handler.postDelayed(runnable, timeout);
            } else {
                id = -1;
            }
            this.timeoutId = id;
        }
    }

    public final void cancelTimeout() {
        if (Logger.isLogEnable(Logger.VERBOSE)) {
            Logger.v("ta_ad_event", getLogTag() + "加载结束，取消超时监测");
        }
        // After the first cancel, timeoutId is -1, so a repeated call only logs.
        if (this.timeoutId >= 0) {
            TimeoutScheduler.instance.cancel(this.timeoutId);
            this.timeoutId = -1;
        }
    }

    public void validateAndShow(Context context, AdRender adRender) {
        if (this.loadState == LoadState.load_succeed) {
            // The state becomes showing before showAd, so notifyExposed or notifyShowError, if
            // reached during or after showAd, leave it at show_succeed or show_fail.
            this.showState = ShowState.showing;
            showAd(context, adRender);
            return;
        }
        // Showing before a successful load only logs. showState is unchanged and no listener
        // callback is made.
        Logger.e("ta_ad_event", getLogTag() + "未加载成功，请检查调用逻辑");
    }

    public void loadSucceed(AdInfo adInfo) {
        // The time is read before the listener runs, so work done inside onAdLoaded is not counted
        // in the reported duration.
        long currentTimeMillis = System.currentTimeMillis();
        cancelTimeout();
        this.loadState = LoadState.load_succeed;
        if (this.listener != null) {
            this.listener.onAdLoaded(adInfo);
        }
        // With loadStartTime still -1, startLoadTimer never ran and no duration is reported; e.g.
        // start 1000 ms, now 1350 ms gives 350.
        if (!this.skipLoadDuration && this.loadStartTime > 0) {
            reportConsume(currentTimeMillis - this.loadStartTime);
        }
    }


    /**
     * The base class ignores the duration.
     */
    public void reportConsume(long duration) {
    }


    public void notifyLoadError(AdError adError) {
        // Same order as loadSucceed: stop the timer, set the final state, then call the listener.
        cancelTimeout();
        this.loadState = LoadState.load_fail;
        if (this.listener != null) {
            this.listener.onLoadError(adError);
        }
    }

    public abstract AdError checkDisplayLimit();

    public void renderAd(Context context, AdRender adRender) {
        // Delegates straight to validateAndShow, so the same load_succeed check applies.
        validateAndShow(context, adRender);
    }

    public abstract EventRecord createFailEvent(int eventType, AdError adError);

    public abstract EventRecord createEvent(int eventType);

    public void notifyExposed(AdInfo adInfo) {
        // The state is set even when no listener is attached.
        this.showState = ShowState.show_succeed;
        if (this.listener != null) {
            this.listener.onAdExposed(adInfo);
        }
    }

    public void notifyRewarded() {
        if (this.listener != null) {
            // Reports the loader's current getAdInfo() rather than a value passed in.
            this.listener.onAdRewarded(getAdInfo());
        }
    }


    public void notifyClosed() {
        if (this.listener != null) {
            this.listener.onAdClosed(getAdInfo());
        }
    }

    public abstract void startLoad(Context context);

    public abstract void showAd(Context context, AdRender adRender);

    /**
     * Runs when the load timeout fires while the loader is still loading.
     */
    public abstract void onLoadTimeout();

    public abstract void loadAdInternal(Context context);

    /**
     * clickNotified is set even when no listener is attached.
     */
    public void notifyClicked() {
        this.clickNotified = true;
        if (this.listener != null) {
            this.listener.onAdClicked(getAdInfo());
        }
    }


    public void notifyShowError(AdError adError) {
        // The state is set before the listener check, so it changes even with no listener.
        this.showState = ShowState.show_fail;
        if (this.listener != null) {
            this.listener.onAdFailed(getAdInfo(), adError);
        }
    }


    /**
     * The dislike callbacks here and below are only forwarded when a listener is set; otherwise
     * they are dropped.
     */
    public void notifyDislikeShow() {
        if (this.listener != null) {
            this.listener.onDislikeShow();
        }
    }


    public void notifyDislikeDismiss() {
        if (this.listener != null) {
            this.listener.onDislikeDismiss();
        }
    }


    public void notifySkipped() {
        if (this.listener != null) {
            this.listener.onAdSkipped(getAdInfo());
        }
    }


    /**
     * The position and option are passed to the listener unchanged.
     */
    public void notifyDislikeSelect(int position, String option) {
        if (this.listener != null) {
            this.listener.onDislikeSelect(position, option);
        }
    }
}
