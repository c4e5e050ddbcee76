/*
 * Builds ContentValues for each ad event and merges them into the SQLite row of their request id.
 * The build methods only assemble values and never touch the database. save stamps the update time
 * and writes them: it updates the row whose requestId matches and inserts only when none does.
 * Later marks therefore add columns to a row rather than replacing it; a click after a fill leaves
 * fill at 1 and sets click.
 */
package d.j.d.reporter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import adsdk.core.data.reporter.event.LoadInfo;
import app.event.store.FailInfo;
import app.event.store.FillInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The reporter database: one row per placement request id, in table "reporter", that collects the
 * request, fill, show, valid, click and fail marks with their times. Rows are written one at a
 * time on the single-thread executor.
 */
public class ReportManager {
    public static ReportManager instance;
    public Executor executor = Executors.newSingleThreadExecutor();
    public SQLiteOpenHelper dbHelper;

    /**
     * Synchronized, so concurrent first calls share one instance built from the first caller's
     * context.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
        }
        return instance;
    }

    public ReportManager(Context context) {
        // Schema version 1; onUpgrade does nothing, so changing the table needs a new version and
        // upgrade code together.
        dbHelper = new SQLiteOpenHelper(context, "reporter", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE ON CONFLICT REPLACE on requestId means a plain insert for an existing
                // id would drop every earlier mark in that row, which is why save updates first.
                db.execSQL("create table if not exists reporter(id integer primary key autoincrement, token text, requestId text UNIQUE ON CONFLICT REPLACE, placeId text, unitRId text, unitId text, placementid text, solt_id text, adType text, adFrom text, networkType text, appVersion text, preEcpm text, request integer, fill integer, show integer, valid integer, click integer, finish integer, request_time text, fill_time text, impress_time text, click_time text, fail_time text, error_code integer, update_time_long text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Adds the values to the row of their requestId, or starts that row.
     */
    public synchronized void save(ContentValues values) {
        // Added to the caller's values object, so that object is changed by the call.
        values.put("update_time_long", "" + System.currentTimeMillis());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // update returns the number of rows changed; 0 means no row has this requestId yet.
        if (db.update("reporter", values, "requestId=?", new String[]{values.getAsString("requestId")}) == 0) {
            db.insert("reporter", null, values);
        }
    }

    public ContentValues buildClickValues(LoadInfo info) {
        return mark(info, "click", "click_time");
    }

    public ContentValues buildExposeValues(LoadInfo info) {
        return mark(info, "show", "impress_time");
    }

    public ContentValues buildValidValues(LoadInfo info) {
        return mark(info, "valid", null);
    }

    /**
     * Copies the identifying columns and sets the flag column to 1. The time column is written
     * only when one is given: buildValidValues passes null, so a valid mark keeps no time of its
     * own.
     */
    public ContentValues mark(LoadInfo info, String flag, String timeColumn) {
        ContentValues values = new ContentValues();
        values.put("token", info.token);
        values.put("requestId", info.requestId);
        values.put("placeId", info.adScene);
        values.put("unitRId", info.unitRequestId);
        values.put("unitId", info.unitId);
        values.put("placementid", info.placementId);
        values.put("solt_id", info.soltId);
        values.put("adType", info.adType);
        values.put("adFrom", info.adFrom);
        values.put("networkType", info.networkType);
        values.put("appVersion", info.appVersion);
        values.put("preEcpm", info.preEcpm);
        values.put(flag, 1);
        if (timeColumn != null) {
            values.put(timeColumn, "" + System.currentTimeMillis());
        }
        return values;
    }

    /**
     * FailInfo is accepted by toFillValues, so the shared columns are filled the same way;
     * dropping fill and fill_time keeps a failure from marking the row as filled.
     */
    public ContentValues toFailValues(FailInfo info) {
        ContentValues values = toFillValues(info);
        values.remove("fill");
        values.remove("fill_time");
        values.put("fail_time", "" + System.currentTimeMillis());
        values.put("error_code", info.level);
        return values;
    }

    /**
     * AdPlacementLoader passes AdEventStore its values in the order unit request id, request id,
     * scene, ad type, ad from, placement id, (error code,) unit id, slot id; the bean fields carry
     * AdEventStore's names for those places.
     */
    public ContentValues toFillValues(FillInfo info) {
        ContentValues values = new ContentValues();
        values.put("token", info.token);
        values.put("unitRId", info.reqId);
        // This value becomes the row's requestId, the key that save matches on.
        values.put("requestId", info.unitId);
        values.put("placeId", info.source);
        values.put("adType", info.placementId);
        values.put("adFrom", info.scene);
        values.put("placementid", info.bizFlag);
        values.put("unitId", info.errorCode);
        values.put("solt_id", info.errorMsg);
        values.put("appVersion", info.versionName);
        values.put("networkType", info.networkType);
        values.put("fill", 1);
        values.put("fill_time", "" + System.currentTimeMillis());
        return values;
    }
}
