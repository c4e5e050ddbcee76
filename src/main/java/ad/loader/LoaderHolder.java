/*
 * Timer callback bound to one loader. If that loader is still loading, handleTimeout runs first,
 * and onLoadTimeout runs only when handleTimeout returns false. A loader in any other state is
 * left alone.
 */
package ad.loader;

import com.platform.core.log.Logger;
import com.platform.loader.AbsAdLoader;

import d.j.e.strategy.TimeoutScheduler;

public class LoaderHolder implements TimeoutScheduler.Callback {
    public final AbsAdLoader loader;

    public LoaderHolder(AbsAdLoader loader) {
        this.loader = loader;
    }

    /**
     * Acts only if the loader is still loading.
     */
    @Override
    public void onTimeout() {
        if (loader.loadState == AbsAdLoader.LoadState.loading) {
            if (Logger.isLogEnable(Logger.DEBUG)) {
                Logger.e("ta_ad_event", loader.getLogTag() + "加载超时");
            }
            if (loader.handleTimeout()) return;
            loader.onLoadTimeout();
        }
    }
}
