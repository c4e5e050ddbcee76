package ad.loader;

import android.content.Context;

import ad.fetch.action.AdLoadAction;

/**
 * The load step a unit-config fetch hands its result to: the unit loader and the context of the
 * load.
 */
public class LoadWorker implements AdLoadAction {
    public final UnitAdLoader unitLoader;
    public final Context context;

    public LoadWorker(UnitAdLoader unitLoader, Context context) {
        this.unitLoader = unitLoader;
        this.context = context;
    }
}
