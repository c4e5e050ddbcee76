package d.j.e.strategy;

import com.platform.core.log.Logger;
import com.platform.loader.AbsAdLoader;

import ad.loader.LoaderHolder;

/**
 * Handles a loader's timeout. It first drops its own scheduler entry and then acts only if the
 * loader is still loading. The callback must be a LoaderHolder.
 */
public class TimeoutRunnable implements Runnable {

    public final TimeoutScheduler scheduler;
    public final int id;
    public final TimeoutScheduler.SchedulerCallback callback;

    @Override
    public void run() {
        scheduler.cancel(id);
        LoaderHolder holder = (LoaderHolder) callback;
        if (holder.loader.loadState == AbsAdLoader.LoadState.loading) {
            if (Logger.isLogEnable(3)) {
                Logger.e("ta_ad_event", holder.loader.getLogPrefix() + "加载超时");
            }
            // True means handleTimeout dealt with it; otherwise onLoadTimeout runs.
            if (holder.loader.handleTimeout()) return;
            holder.loader.onLoadTimeout();
        }
    }

    public TimeoutRunnable(TimeoutScheduler scheduler, int id, TimeoutScheduler.SchedulerCallback callback) {
        this.scheduler = scheduler;
        this.id = id;
        this.callback = callback;
    }
}
