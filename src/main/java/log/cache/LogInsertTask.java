/*
 * Runs one insert of a prepared row into tdlog and asks the log manager to upload the cache when
 * the new row id is a multiple of 20.
 */
package log.cache;

import android.content.ContentValues;

public class LogInsertTask implements Runnable {

    public final ContentValues values;
    public final LogManager logManager;

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Every 20th row triggers an upload of the cached logs.
            if (this.logManager.dbHelper.getWritableDatabase().insert("tdlog", null, this.values) % 20 == 0) {
                this.logManager.flush();
            }
        } catch (Exception e) {
            // Any exception from the insert or the flush is printed and dropped, so run never
            // throws.
            e.printStackTrace();
        }
    }

    public LogInsertTask(LogManager logManager, ContentValues contentValues) {
        this.logManager = logManager;
        this.values = contentValues;
    }
}
