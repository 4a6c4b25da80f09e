/*
 * Keeps one aggregated row per log md5 in the SQLite table log_data, and lets the upload side
 * find, mark and prune rows by upload_status. The constructor opens a writable database once; if
 * that fails, the field stays null and every method returns early with a no-op, an empty list or
 * 0. insertOrUpdate merges a repeated log into its existing row and decides whether the row should
 * wait for upload again. queryAllByUploadStatus and updateUploadStatus pick rows oldest end_time
 * first, and updateAll writes a batch back in one transaction. After close the field is null, so
 * later calls do nothing.
 */
package com.rendario.galabasesdk.galalog.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志记录表操作类
 */
public class LogDataManager implements LogDataOperator {

    /**
     * Millisecond spans that insertOrUpdate compares against the incoming startTime minus the
     * stored upload_time; ONE_DAY is 86,400,000, which still fits in an int.
     */
    private static final int ONE_HOUR = 60 * 60 * 1000;
    private static final int ONE_DAY = 24 * ONE_HOUR;

    /**
     * Null when opening failed or after close. Each method reads it once into a local, so its null
     * check and later uses see the same reference.
     */
    private SQLiteDatabase database;

    public LogDataManager(Context context) {
        LogDbHelper helper = null;
        try {
            helper = new LogDbHelper(context);
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            GalaLogManager.e("日志系统", "数据库打开失败", e);
            if (helper != null) {
                try {
                    helper.close();
                } catch (Exception e1) {
                    GalaLogManager.e(e1);
                }
            }
            database = null;
        }
    }

    /**
     * 写入或更新日志统计记录
     * <p>
     * 在同md5日志出现次数为20的倍数，并跨越指定时长（1小时）时更新数据，设置为等待上传状态；
     * 或最长跨越1天后，也更新数据，设置为等待上传状态。
     *
     * @param bean 日志簇对象
     */
    @Override
    public void insertOrUpdate(LogBean bean) {
        SQLiteDatabase database = this.database;
        if (database == null) {
            return;
        }
        Cursor cursor = database.query("log_data",
                new String[]{
                        "amount",
                        "upload_time",
                        "upload_status",
                        "start_time"},
                "md5=?", new String[]{bean.getMd5()},
                null, null, null, "1");
        // A match means this md5 was seen before: the row's counters and times are merged into the
        // bean, and the bean is written back over the row. Otherwise the bean is inserted as a new
        // row.
        if (cursor.moveToNext()) {
            int amount = cursor.getInt(cursor.getColumnIndex("amount"));
            long uploadTime = cursor.getLong(cursor.getColumnIndex("upload_time"));
            int status = cursor.getInt(cursor.getColumnIndex("upload_status"));
            long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));

            // Time since the row was last marked uploaded, measured from the incoming log's
            // startTime.
            long duration = bean.startTime - uploadTime;

            bean.amount = amount + 1;
            // The first occurrence's start_time and the stored upload state are carried over; only
            // amount grows.
            bean.startTime = startTime;
            bean.uploadStatus = status;
            bean.uploadTime = uploadTime;

            // Uses the stored count from before the increment. Example: stored amount 40, last
            // upload at T, new log at T+2h gives a duration of 2h > 1h and 40 % 20 == 0, so the
            // row returns to status 0. With amount 41 it stays as is unless more than a day has
            // passed.
            if (((amount % 20 == 0) && duration > ONE_HOUR) || duration > ONE_DAY) {
                bean.uploadStatus = 0;
            } else {
                // An uploaded row (1) that gains an occurrence without meeting the thresholds
                // becomes -1, so it is neither picked by status-0 queries nor removed by
                // deleteUploadedRecordBeforeDate. Other statuses are kept as stored.
                if (bean.uploadStatus == 1) {
                    bean.uploadStatus = -1;
                }
            }

            update(database, bean);

        } else {
            database.insert("log_data", null, bean.getContentValues());
        }
        cursor.close();
    }

    /**
     * 更新日志统计记录
     *
     * @param bean 日志簇对象
     */
    @Override
    public void update(LogBean bean) {
        SQLiteDatabase database = this.database;
        if (database == null) {
            return;
        }
        update(database, bean);
    }

    private void update(SQLiteDatabase database, LogBean bean) {
        database.update("log_data", bean.getContentValues(),
                "md5=?", new String[]{bean.getMd5()});
    }

    /**
     * 批量更新日志簇记录
     *
     * @param logBeans 日志簇列表
     */
    @Override
    public void updateAll(List<LogBean> logBeans) {
        SQLiteDatabase database = this.database;
        if (database == null) {
            return;
        }
        // All updates commit together. If any update throws, endTransaction runs without
        // setTransactionSuccessful and the whole batch is rolled back.
        database.beginTransaction();
        try {
            for (LogBean bean : logBeans) {
                update(database, bean);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LogBean> queryAllByUploadStatus(int status, int limit) {
        List<LogBean> result = new ArrayList<>();
        SQLiteDatabase database = this.database;
        if (database == null) {
            return result;
        }

        // A limit of 0 or below leaves the query unbounded, which is how a caller asks for every
        // matching row.
        String limitStr = null;
        if (limit > 0) {
            limitStr = String.valueOf(limit);
        }

        // Sorted oldest end_time first, so a limited query returns the rows that have waited
        // longest.
        Cursor cursor = database.query("log_data", null,
                "upload_status=?",
                new String[]{String.valueOf(status)},
                null, null, "end_time ASC", limitStr);
        while (cursor.moveToNext()) {
            result.add(new LogBean(cursor));
        }
        cursor.close();
        return result;
    }

    @Override
    public int updateUploadStatus(int from, int to, int limit) {
        SQLiteDatabase database = this.database;
        if (database == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("upload_status", to);

        // The subquery picks the md5s of at most limit rows in state from, oldest end_time first,
        // and the outer update moves just those rows to state to; the return value is the number
        // of rows changed. Example: from 0, to 1, limit 6 marks the six oldest waiting rows as
        // uploaded.
        String subSql = "SELECT md5 FROM log_data" +
                " WHERE upload_status = " + from +
                " ORDER BY end_time ASC";
        if (limit > 0) {
            subSql += " LIMIT " + limit;
        }
        String whereClause = "md5 IN (" + subSql + ")";
        return database.update("log_data", values, whereClause, null);
    }

    @Override
    public void clear() {
        SQLiteDatabase database = this.database;
        if (database == null) {
            return;
        }
        database.delete("log_data", null, null);
    }

    @Override
    public void deleteUploadedRecordBeforeDate(long beforeDate) {
        SQLiteDatabase database = this.database;
        if (database == null) {
            return;
        }
        // Removes only status-1 rows whose first occurrence is older than beforeDate; waiting rows
        // and rows at -1 are kept.
        database.delete("log_data",
                "upload_status=? and start_time<?",
                new String[]{String.valueOf(1), String.valueOf(beforeDate)});
    }

    @Override
    public void close() {
        // Nulling the field sends every later call down its early-return path.
        IoUtil.closeQuietly(database);
        database = null;
    }
}
