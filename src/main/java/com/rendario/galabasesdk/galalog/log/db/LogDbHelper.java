/*
 * Opens the app-private SQLite database gala_log.db at version 1 and creates the log_data table on
 * first use. md5 is the primary key, so a second insert with the same md5 conflicts unless the
 * caller updates or replaces the row.
 */
package com.rendario.galabasesdk.galalog.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 日志数据库，表 log_data 每个 md5 一行
 */
public class LogDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "gala_log.db";
    /**
     * SQLiteOpenHelper calls onUpgrade instead of onCreate on existing installs once this number
     * is raised.
     */
    private static final int DB_VERSION = 1;

    public LogDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns mirror the fields of LogBean, and IF NOT EXISTS makes the statement a no-op
        // when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS log_data (" +
                "md5 TEXT PRIMARY KEY," +
                "content TEXT," +
                "tag TEXT," +
                "level INTEGER," +
                "amount INTEGER," +
                "start_time INTEGER," +
                "end_time INTEGER," +
                "upload_time INTEGER," +
                "upload_status INTEGER," +
                "network_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
