package d.j.e.strategy;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared set of timeout tasks, keyed by int id and run on the main looper.
 */
public class TimeoutScheduler {
    public static final TimeoutScheduler instance = new TimeoutScheduler();
    public Handler mainHandler;
    public AtomicInteger idGenerator;
    public Map<Integer, Runnable> pendingTasks;

    public interface SchedulerCallback {
    }

    /**
     * Creates the handler, the id counter and the task map together under the lock.
     */
    public final synchronized Handler ensureHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            idGenerator = new AtomicInteger(0);
            pendingTasks = new HashMap<>();
        }
        return mainHandler;
    }

    /**
     * Negative and unknown ids do nothing. ensureHandler must have run first, because pendingTasks
     * starts null.
     */
    public final void cancel(int taskId) {
        if (taskId < 0) return;
        Runnable runnable = pendingTasks.remove(taskId);
        if (runnable != null) {
            ensureHandler().removeCallbacks(runnable);
        }
    }
}
