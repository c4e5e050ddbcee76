/*
 * Caches log entries in a local SQLite table and uploads them in batches. A lazily created shared
 * instance owns the database helper and a single-thread executor. Insert tasks write rows and call
 * flush, which reads every cached row into a JSON array and sends it in a log request. On success,
 * exactly the rows that were sent are deleted by id. Because flush and the deletion both lock the
 * manager, a deletion never runs during another flush's read, and rows inserted while an upload is
 * in flight stay cached for the next flush.
 */
package log.cache;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.platform.library.loader.response.WfResponse;

import app.context.AppContextHolder;
import net.rentarex.LogRequest;
import net.dorrenex.RequestError;
import net.dorrenex.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogManager {
    /**
     * Set once by getInstance and never cleared.
     */
    public static LogManager instance;
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    public LogDbHelper dbHelper;
    /**
     * Wall-clock milliseconds of the last flush attempt; starting at 0 lets the first flush
     * through.
     */
    public long lastFlushTime = 0;

    /**
     * Only the first caller's context builds the database helper; contexts passed later are
     * ignored.
     */
    public static synchronized LogManager getInstance(Context context) {
        LogManager logManager;
        synchronized (LogManager.class) {
            if (instance == null) {
                instance = new LogManager(context);
            }
            logManager = instance;
        }
        return logManager;
    }

    public LogManager(Context context) {
        // Database file named tdlog at schema version 1.
        dbHelper = new LogDbHelper(context, "tdlog", null, 1);
    }

    // Uploads all cached rows at most once every 2 seconds and deletes them after a successful upload.
    public synchronized void flush() {
        if (System.currentTimeMillis() - lastFlushTime >= 2000) {
            // The time is stored before querying, so a failed read or upload still blocks retries
            // for 2 seconds; e.g. after a flush at 1000, a call at 2500 does nothing and one at
            // 3000 runs.
            lastFlushTime = System.currentTimeMillis();
            try {
                Cursor cursor = dbHelper.getReadableDatabase().query("tdlog", null, null, null, null, null, null);
                if (cursor != null) {
                    try {
                        JSONArray array = new JSONArray();
                        // Holds only the ids of rows sent in this batch; the callback uses it
                        // after flush has returned.
                        final List<Integer> idList = new ArrayList<>();
                        // Every cached row is read with no limit, so one request carries the whole
                        // cache.
                        while (cursor.moveToNext()) {
                            idList.add(cursor.getInt(cursor.getColumnIndex("id")));
                            String k = cursor.getString(cursor.getColumnIndex("k"));
                            String v = cursor.getString(cursor.getColumnIndex("v"));
                            String c = cursor.getString(cursor.getColumnIndex("c"));
                            JSONObject entry = new JSONObject();
                            entry.put("k", k);
                            entry.put("v", v);
                            entry.put("c", c);
                            array.put(entry);
                        }
                        // Sent with request code 1000. An empty table still sends an empty array.
                        // The cursor is closed only after the array is fully built.
                        new LogRequest(AppContextHolder.appContext, array).send(1000, new ResponseCallback<WfResponse>() {
                            @Override
                            public void onSuccess(int i, WfResponse wfResponse) {
                                deleteUploaded();
                            }

                            @Override
                            public void onFailure(int i, String str, RequestError requestError) {
                            }

                            public void deleteUploaded() {
                                // An empty upload deletes nothing: an empty clause would delete
                                // every row, also those inserted since.
                                if (idList.isEmpty()) {
                                    return;
                                }
                                // Takes the same lock as flush so a deletion and a flush's read
                                // cannot interleave.
                                synchronized (LogManager.this) {
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < idList.size(); i++) {
                                        if (i != 0) {
                                            sb.append(" or ");
                                        }
                                        // Builds a clause in read order, e.g. ids 3, 4 and 7 give
                                        // "id=3 or id=4 or id=7".
                                        sb.append("id").append("=").append(idList.get(i));
                                    }
                                    LogManager.this.dbHelper.getWritableDatabase().delete("tdlog", sb.toString(), null);
                                }
                            }

                            @Override
                            public void onFinish(int i) {
                            }
                        });
                    } finally {
                        // Closed even when building the JSON or sending throws.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Any database or JSON error is logged at verbose level and dropped; lastFlushTime
                // stays updated.
                Log.v("LogManager", "数据库异常");
            }
        }
    }
}
