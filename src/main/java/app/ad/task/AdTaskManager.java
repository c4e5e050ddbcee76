/*
 * Runs ad tasks for each ad position, either at once or posted to the main thread. postTask runs
 * the task directly when immediate. Otherwise it posts the task to a main-looper Handler, created
 * on the first deferred post. pendingTasks maps each position to its TaskEntry list. removeTask
 * drops one owner's entries and posts whichever entry is now first.
 */
package app.ad.task;

import android.os.Handler;
import android.os.Looper;

import com.platform.core.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @描述 广告任务管理器
 */
public class AdTaskManager {

    public static final AdTaskManager INSTANCE = new AdTaskManager();

    public final Map<String, List<TaskEntry>> pendingTasks = new HashMap<>();
    public Handler handler;

    public final void postTask(String adPosition, Runnable task, boolean immediate) {
        if (immediate) {
            Logger.v("AdTaskManager", "当前广告位:" + adPosition + ", 队列中没有任务请求, 直接执行");
            task.run();
        } else {
            Logger.v("AdTaskManager", "当前广告位:" + adPosition + ", 队列中任务请求, 等待执行");
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(task);
        }
    }

    public static class TaskEntry {
        public String adPosition;
        public Object owner;
        public Runnable task;

        public TaskEntry(String adPosition, Object owner, Runnable task) {
            this.adPosition = adPosition;
            this.owner = owner;
            this.task = task;
        }
    }

    public void removeTask(String adPosition, Object owner) {
        // Needs a list for adPosition; otherwise get returns null and iterator() throws
        // NullPointerException.
        List<TaskEntry> tasks = pendingTasks.get(adPosition);
        Iterator<TaskEntry> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            // Owners are compared by reference, and every entry with that owner is removed.
            if (iterator.next().owner == owner) {
                iterator.remove();
            }
        }

        if (!tasks.isEmpty()) {
            // The head is posted but stays in the list. Example: [A owned by x, B owned by y] with
            // removeTask(pos, x) leaves [B] and posts B's task.
            TaskEntry taskEntry = tasks.get(0);
            postTask(taskEntry.adPosition, taskEntry.task, false);
        }
    }

}
