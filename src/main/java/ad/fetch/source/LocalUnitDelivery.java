/*
 * Runnable that hands an already built AdUnit to a listener through a DeliveryGate. It delivers
 * only while pending, clears pending after onLoaded returns, and then logs a "local" unit_get
 * event with status 0. With a null listener or a closed gate it does nothing.
 */
package ad.fetch.source;

import com.platform.core.configure.AdUnit;

import app.context.AppContextHolder;
import app.http.AdReporter;

public final class LocalUnitDelivery implements Runnable {

    public final UnitListener listener;
    public final DeliveryGate gate;
    public final AdUnit unit;
    public final String unitId;

    public LocalUnitDelivery(UnitListener listener, DeliveryGate gate, AdUnit unit, String unitId) {
        this.listener = listener;
        this.gate = gate;
        this.unit = unit;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        if (listener != null) {
            if (gate.pending) {
                listener.onLoaded(unit);
                gate.pending = false;
                AdReporter.reportEvent(AppContextHolder.appContext,
                        "unit_get", 0, unitId,
                        "local");
            }

        }
    }
}
