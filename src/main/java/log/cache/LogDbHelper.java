/*
 * Caches log entries in a local SQLite database, creating its single tdlog table (an
 * auto-increment id plus the text columns k, v and c) the first time the database is created.
 */
package log.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDbHelper extends SQLiteOpenHelper {

    // The cursor factory argument is ignored; the default factory is always used.
    public LogDbHelper( Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, null, version);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists tdlog(id integer primary key autoincrement, k text, v text, c text )");
    }

    /**
     * Nothing runs when the version number rises, so an upgrade keeps the existing table and its
     * rows unchanged.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
