/*
 * The upload form of one log cluster. fromLogBean copies md5, content, tag, level and amount from
 * a LogBean and takes the time of the last occurrence as occurrenceTimeStamp. The time text,
 * network, channel, game and device fields stay null for the caller to fill.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import com.rendario.galabasesdk.galalog.log.db.LogBean;

/**
 * 上传到日志服务器的一条记录（Gson 按字段名序列化）
 */
public class LogRecord {

    public String md5;
    public String content;
    public String tag;
    public int level;
    public int amount;
    /** 最近一次出现的时间戳 */
    public long occurrenceTimeStamp;
    public String occurrenceTime;
    public String netState;
    public String channel;
    public String game;
    public String devBrand;
    public String devModel;
    public String devId;
    public String os;

    public static LogRecord fromLogBean(LogBean bean) {
        LogRecord record = new LogRecord();
        record.md5 = bean.md5;
        record.content = bean.content;
        record.tag = bean.tag;
        record.level = bean.level;
        record.amount = bean.amount;
        record.occurrenceTimeStamp = bean.endTime;
        return record;
    }
}
