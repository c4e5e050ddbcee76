package log.cache;

import android.content.ContentValues;
import android.content.Context;

import com.platform.ta.api.statistics.IStatistics;

import app.context.AppContextHolder;

/**
 * The ad layer's statistics, kept in the event log until it is uploaded: one row per event, k the
 * event's name and v its values joined with "-".
 */
public class LogStatistics implements IStatistics {

    @Override
    public void report(Context context, String event, String argument) {
        LogManager logManager = LogManager.getInstance(AppContextHolder.appContext);
        ContentValues values = new ContentValues();
        values.put("k", event);
        values.put("v", argument);
        logManager.executor.execute(new LogInsertTask(logManager, values));
    }
}
