/*
 * Keeps payloads that failed to send in one SQLite table and hands them back oldest first. init
 * must run before the other methods; until it does, putCache and deleteCache do nothing and
 * getPopCache returns an empty result. Every method is synchronized on the class, so only one
 * thread at a time uses the single shared connection.
 */
package analytics.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite cache of payloads that failed to send, oldest first.
 */
public class DBUtil {
    private static SQLiteDatabase db;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "collect_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement id records insertion order, and getPopCache sorts on it.
            db.execSQL("CREATE TABLE cache (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static synchronized void init(Context context) {
        if (db == null) {
            // Opened with the application context, so the database does not keep the Activity
            // alive.
            db = new Helper(context.getApplicationContext()).getWritableDatabase();
        }
    }

    public static synchronized void putCache(String data) {
        if (db == null || data == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", data);
        db.insert("cache", null, values);
    }

    /**
     * The oldest cached payload, or "" when there is none.
     */
    public static synchronized String getPopCache() {
        if (db == null) {
            return "";
        }
        // Sorts by id and limits the query to one row, so only the oldest row is read. The row is
        // not removed here.
        Cursor cursor = db.query("cache", new String[]{"data"}, null, null, null, null, "id", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public static synchronized void deleteCache(String data) {
        if (db == null || data == null) {
            return;
        }
        // Deletes by content, so every row holding the same text goes at once, duplicates
        // included.
        db.delete("cache", "data = ?", new String[]{data});
    }
}
