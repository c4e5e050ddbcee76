/*
 * Runnable that passes its stored error to the owner's unit loader through notifyLoadError when
 * run.
 */
package ad.loader;

import com.platform.ta.api.event.AdError;

public class ErrorNotifyTask implements Runnable {
    public final LoadWorker owner;
    public final AdError error;

    public ErrorNotifyTask(LoadWorker owner, AdError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.unitLoader.notifyLoadError(error);
    }
}
