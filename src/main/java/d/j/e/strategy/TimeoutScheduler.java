/*
 * Keeps one shared main-thread Handler and a map of pending timeout runnables by id, so a timeout
 * can be cancelled by its id.
 */
package d.j.e.strategy;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutScheduler {
    public static final TimeoutScheduler instance = new TimeoutScheduler();
    public Handler mainHandler;
    public AtomicInteger idGenerator;
    public Map<Integer, Runnable> tasks;

    public interface Callback {
        void onTimeout();
    }

    public final synchronized Handler getHandler() {
        // The handler, id counter and task map are created together on the first call, under the
        // instance lock.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            idGenerator = new AtomicInteger(0);
            tasks = new HashMap<>();
        }
        return mainHandler;
    }

    /**
     * Negative and unknown ids do nothing. getHandler must have run first, because tasks
     * starts null.
     */
    public final void cancel(int taskId) {
        if (taskId < 0) return;
        Runnable runnable = tasks.remove(taskId);
        if (runnable != null) {
            getHandler().removeCallbacks(runnable);
        }
    }
}
