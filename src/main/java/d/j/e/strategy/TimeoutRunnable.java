package d.j.e.strategy;

/**
 * Runs one timeout of the scheduler: it first drops its own scheduler entry, then hands the
 * timeout to its callback.
 */
public class TimeoutRunnable implements Runnable {

    public final TimeoutScheduler scheduler;
    public final int id;
    public final TimeoutScheduler.Callback callback;

    @Override
    public void run() {
        scheduler.cancel(id);
        callback.onTimeout();
    }

    public TimeoutRunnable(TimeoutScheduler scheduler, int id, TimeoutScheduler.Callback callback) {
        this.scheduler = scheduler;
        this.id = id;
        this.callback = callback;
    }
}
