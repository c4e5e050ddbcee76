/*
 * Stores ad events in a local SQLite table and logs each one. report optionally inserts a row,
 * then writes the formatted line through Logger. countEvents counts one type's rows for a unit,
 * optionally one placement, inside a time window. Both obtain the single EventDbHelper through
 * getHelper. checkDate compares today's day string with the one kept in a separate date table and
 * empties the event table when they differ; it runs when the helper is created and before each
 * insert.
 */
package ad.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.platform.core.log.Logger;

import java.util.Calendar;

/**
 * 广告事件存储类
 */
public class EventStore {
    public static final EventStore instance = new EventStore();

    public EventDbHelper dbHelper;
    public EventFormatter formatter;

    public int countEvents(Context context, int eventType, String unitId,
                                  String placementId, long start, long end) {
        // The type and the time bounds are written into the SQL text as numbers; the ids are bound
        // to the ? marks in order.
        EventDbHelper helper = getHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        StringBuilder b = new StringBuilder().append("type=").append(eventType)
                .append(" and ")
                .append(EventStore.EventDbHelper.Contract.UNIT_ID).append("=?");
        String[] args;

        // A null or empty placement id drops that filter, so rows for all of the unit's placements
        // are counted.
        if (!TextUtils.isEmpty(placementId)) {
            b.append(" and ").append(EventStore.EventDbHelper.Contract.PLACEMENT_ID)
                    .append("=?");
            args = new String[]{String.valueOf(unitId), placementId};
        } else {
            args = new String[]{String.valueOf(unitId)};
        }

        // The window is half-open, with start included and end excluded, so windows [0,100) and
        // [100,200) never count one row twice.
        b.append(" and ").append(EventDbHelper.Contract.TIME);
        b.append(">=").append(start);
        b.append(" and ").append(EventDbHelper.Contract.TIME);
        b.append("< ").append(end);
        Cursor cursor = db.query(EventDbHelper.Contract.TABLE_NAME, null, b.toString(),
                args, null, null, "time asc");
        if(cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        return 0;
    }

    public void report(Context context, EventRecord event, boolean record) {
        if(record) {
            EventDbHelper helper = getHelper(context);
            // Checking the day before inserting means a day change clears the old rows first, so
            // the new row survives.
            helper.checkDate();
            ContentValues cv = new ContentValues();
            cv.put(EventDbHelper.Contract.TYPE, event.getType());
            cv.put(EventDbHelper.Contract.UNIT_ID, event.unitId);
            cv.put(EventDbHelper.Contract.LEVEL, event.level);
            cv.put(EventDbHelper.Contract.PLACEMENT_ID, event.placementId);
            cv.put(EventDbHelper.Contract.TIME, String.valueOf(event.time));
            cv.put(EventDbHelper.Contract.CONSUME, String.valueOf(0L));
            helper.getWritableDatabase().insert(EventDbHelper.Contract.TABLE_NAME, null, cv);
        }
        EventFormatter formatter;
        // The formatter is created once under the store's lock, and the lock is released before
        // formatting.
        synchronized (this) {
            if(this.formatter == null) {
                this.formatter = new EventFormatter();
            }
            formatter = this.formatter;
        }
        // Events with an error are logged at error level when DEBUG is enabled, other events at
        // debug level when VERBOSE is; formatting is skipped when the level is off.
        if(event.error != null) {
            if(Logger.isLogEnable(Log.DEBUG)) {
                Logger.e("ta_ad_event", formatter.format(event));
            }
        } else {
            if(Logger.isLogEnable(Log.VERBOSE)) {
                Logger.d("ta_ad_event", formatter.format(event));
            }
        }
    }

    /**
     * Synchronized so racing first calls build only one helper, which is created on the
     * application context rather than the caller's.
     */
    public final synchronized EventDbHelper getHelper(Context context) {
        if(dbHelper == null) {
            dbHelper = new EventDbHelper(context.getApplicationContext());
            dbHelper.checkDate();
        }
        return dbHelper;
    }

    /**
     * 事件记录SQLite存储
     */
    public static class EventDbHelper extends SQLiteOpenHelper {
        /**
         * 存储上次检查的日期, 如果跨天, 则清除所有事件数据
         */
        public String date;

        static class Contract {
            public static final String TABLE_NAME = "event";
            public static final String TYPE = "type";
            public static final String UNIT_ID = "unit_id";
            public static final String LEVEL = "level";
            public static final String PLACEMENT_ID = "placement_id";
            public static final String TIME = "time";
            public static final String CONSUME = "consume";
        }

        public EventDbHelper(Context context) {
            super(context, "ad_event.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String columns = "id integer primary key autoincrement, "
                    + EventDbHelper.Contract.TYPE + " integer, "
                    + EventDbHelper.Contract.UNIT_ID + " text, "
                    + EventDbHelper.Contract.LEVEL + " integer, "
                    + EventDbHelper.Contract.PLACEMENT_ID + " text, "
                    + EventDbHelper.Contract.TIME + " timestamp, "
                    + EventDbHelper.Contract.CONSUME + " integer ";
            db.execSQL("create table if not exists " + Contract.TABLE_NAME + "(" + columns + ")");

            // The date table holds at most one row, the last day seen, because checkDate inserts
            // only into an empty table and otherwise updates.
            db.execSQL("create table if not exists date(date text primary key)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        public void checkDate() {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so this is not a usual date string, but it is only
            // ever compared for equality.
            String date = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH);
            // The cached day skips the query on repeat calls within the same day; it starts null,
            // so the first call reads the table.
            if(TextUtils.equals(date, this.date)) {
                return;
            }

            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.query("date", null, null, null, null, null, null);
            if (cursor != null) {
                if(cursor.getCount() == 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("date", date);
                    db.insert("date", null, cv);
                } else {
                    cursor.moveToFirst();
                    String preDate = cursor.getString(cursor.getColumnIndex("date"));
                    // On a change, every event row is deleted and the stored day is replaced; a
                    // first run only inserts the day and deletes nothing.
                    if(!TextUtils.equals(date, preDate)) {
                        getWritableDatabase().delete(Contract.TABLE_NAME, null, null);

                        ContentValues cv = new ContentValues();
                        cv.put("date", date);
                        db.update("date", cv, null, null);
                    }
                }
                cursor.close();
            }

            this.date = date;
        }
    }
}
