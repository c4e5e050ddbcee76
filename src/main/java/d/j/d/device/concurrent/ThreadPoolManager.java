package d.j.d.device.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one pool for background work: HTTP sends and OAID reads.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();

    public Executor executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
