/*
 * Holds one row of the log_data table in memory and maps it both ways. The Cursor constructor
 * reads each column by name, and getContentValues writes the same ten columns back under the same
 * names, so a bean that is read and then written keeps every field. These column names must match
 * the table that LogDbHelper creates.
 */
package com.rendario.galabasesdk.galalog.log.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 日志簇对象，对应 log_data 表的一行：同一 md5 的日志只记一行，amount 为出现次数
 */
public class LogBean {

    public String md5;
    public String content;
    public String tag;
    public int level;
    public int amount;
    /** 首次出现时间 */
    public long startTime;
    /** 最近一次出现时间 */
    public long endTime;
    /** 最近一次上传时间，未上传为0 */
    public long uploadTime;
    /** 上传状态：0 等待上传，1 已上传，-1 已上传后又出现 */
    public int uploadStatus;
    /** ConnectivityManager 的网络类型，无网络为-1 */
    public int networkType;

    public LogBean() {
    }

    /**
     * Reads the row the cursor is positioned on. getColumnIndexOrThrow throws
     * IllegalArgumentException if any of the ten columns is missing from the query's result, so
     * the query must select all of them.
     */
    public LogBean(Cursor cursor) {
        md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
        amount = cursor.getInt(cursor.getColumnIndexOrThrow("amount"));
        startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
        endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
        uploadTime = cursor.getLong(cursor.getColumnIndexOrThrow("upload_time"));
        uploadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("upload_status"));
        networkType = cursor.getInt(cursor.getColumnIndexOrThrow("network_type"));
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Includes md5, the table's primary key, so these values fit an insert or a replace of the
     * whole row.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("md5", md5);
        values.put("content", content);
        values.put("tag", tag);
        values.put("level", level);
        values.put("amount", amount);
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        values.put("upload_time", uploadTime);
        values.put("upload_status", uploadStatus);
        values.put("network_type", networkType);
        return values;
    }
}
