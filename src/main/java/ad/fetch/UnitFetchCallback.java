/*
 * Forwards unit-fetch results to a LoadWorker. Each callback casts the target to LoadWorker and
 * records the outcome on the worker's unit loader. It then posts a follow-up task to the main
 * thread through UnitAdLoader and reports a "unit_fetch" event. A null target makes both callbacks
 * do nothing.
 */
package ad.fetch;

import com.platform.core.configure.AdUnit;
import com.platform.ta.api.event.AdError;

import ad.fetch.action.AdLoadAction;
import ad.fetch.source.UnitListener;
import ad.loader.ErrorNotifyTask;
import ad.loader.PlacementCheckTask;
import ad.loader.UnitAdLoader;
import ad.loader.LoadWorker;
import app.http.AdReporter;

public class UnitFetchCallback extends UnitListener {
    public final AdLoadAction target;

    /**
     * The SharedInstance argument is not kept; only the target is stored.
     */
    public UnitFetchCallback(SharedInstance instance, AdLoadAction target) {
        this.target = target;
    }

    @Override
    public void onError(int code, String message) {
        if (target != null) {
            LoadWorker worker = (LoadWorker) target;
            AdError error = new AdError(code, message);
            worker.unitLoader.reportFailEvent(3, error, false);
            UnitAdLoader.runOnMainThread(worker.unitLoader, new ErrorNotifyTask(worker, error));
            AdReporter.reportEvent(worker.context, "unit_fetch", 1, worker.unitLoader.unitId, code, message);
        }
    }

    @Override
    public void onLoaded(AdUnit unit) {
        if (target != null) {
            LoadWorker worker = (LoadWorker) target;
            worker.unitLoader.reportStage(2, false);
            UnitAdLoader.runOnMainThread(worker.unitLoader, new PlacementCheckTask(worker, unit));
            // Status 0 marks success and carries whether the unit has an ad; onError reports
            // status 1 with the code and message instead.
            AdReporter.reportEvent(worker.context, "unit_fetch", 0, worker.unitLoader.unitId, unit.hasAd());
        }
    }
}
