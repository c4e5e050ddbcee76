package ad.loader;

import com.platform.loader.AbsAdLoader;

import d.j.e.strategy.TimeoutScheduler;

/**
 * Wraps a single loader so it can be handed to the timeout scheduler as its callback.
 */
public class LoaderHolder implements TimeoutScheduler.Callback {
    public final AbsAdLoader loader;

    public LoaderHolder(AbsAdLoader loader) {
        this.loader = loader;
    }
}
