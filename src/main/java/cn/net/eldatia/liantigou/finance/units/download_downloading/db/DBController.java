/*
 * Keeps one row per download in a SQLite table with id, name, icon and url columns, opened through
 * a SQLiteOpenHelper at version 1. getInstance hands out a shared controller tied to the
 * application context. Writes replace by id and deletes go by id. SQLite errors are rethrown as
 * the checked java.sql.SQLException, which callers must handle.
 */
package cn.net.eldatia.liantigou.finance.units.download_downloading.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.net.eldatia.liantigou.finance.units.download_downloading.domain.MyBusinessInfLocal;

import java.sql.SQLException;

/**
 * The app's own table of its downloads (SQLite, "downloads.db"): one MyBusinessInfLocal a download,
 * by the download's id.
 */
public class DBController {
    private static final String TABLE = "my_download_info";
    private static DBController instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private DBController(Context context) {
        this.context = context;
        // The file is opened on the first getWritableDatabase call, and onCreate runs only when it
        // does not exist yet.
        helper = new SQLiteOpenHelper(context, "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, icon TEXT, url TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DBController getInstance(Context context) throws SQLException {
        // Only the application context is kept; a call with a different application context
        // replaces the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBController(context.getApplicationContext());
        }
        return instance;
    }

    public void createOrUpdateMyDownloadInfo(MyBusinessInfLocal info) throws SQLException {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("name", info.name);
        values.put("icon", info.icon);
        values.put("url", info.url);
        try {
            // REPLACE makes this an upsert: saving id 7 as "a" and then as "b" leaves one row
            // named "b".
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            throw new SQLException(e);
        }
    }

    public void deleteMyDownloadInfo(int id) throws SQLException {
        try {
            // The id is bound as an argument; an id with no row deletes nothing and raises no
            // error.
            helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        } catch (SQLiteException e) {
            throw new SQLException(e);
        }
    }
}
