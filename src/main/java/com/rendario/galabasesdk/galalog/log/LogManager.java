/*
 * Holds the log system's single LogContext, which init creates once; init also prunes old uploaded
 * rows and starts the upload service before it publishes the context. Each log call hashes level,
 * tag and message into a key, so identical entries merge into one row through insertOrUpdate.
 * Until init has run, entries are only printed as warnings and dropped.
 */
package com.rendario.galabasesdk.galalog.log;

import android.content.Context;

import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.log.internal.LogContext;
import com.rendario.galabasesdk.galalog.log.internal.UploadLogService;
import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.network.NetworkUtil;

/**
 * 日志系统入口：日志按内容归并写入 log_data 表，由 UploadLogService 定时上传到日志服务器
 * <p>
 * 用法：LogManager.init(context) 后 LogManager.platform().error(message, tag)
 */
public class LogManager {

    public static final int LEVEL_ERROR = 2;

    /**
     * 已上传的日志簇首次出现超过这个时长后，在初始化时删除
     */
    private static final long KEEP_UPLOADED_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Volatile, so logging threads see the context that init publishes without taking the init
     * lock.
     */
    private static volatile LogContext logContext;
    private static final Logger PLATFORM = new Logger();

    /**
     * 用 SDK 配置文件里的日志配置初始化
     */
    public static void init(Context context) {
        init(context, LogConfig.fromSettings(context));
    }

    /**
     * 初始化日志系统：清理过期的已上传记录并启动上传服务；重复调用无效
     */
    public static synchronized void init(Context context, LogConfig config) {
        if (logContext != null) {
            return;
        }
        LogContext newContext = new LogContext(context, config);
        // The cutoff is now minus seven days, 604,800,000 ms; for example, at 1,000,000,000 ms it
        // is 395,200,000.
        newContext.logDataOperator.deleteUploadedRecordBeforeDate(System.currentTimeMillis() - KEEP_UPLOADED_MILLIS);
        new UploadLogService(newContext).start();
        // Assigned last, so log calls never see a context whose cleanup and upload service have
        // not started yet.
        logContext = newContext;
    }

    /**
     * 平台（SDK）日志
     */
    public static Logger platform() {
        return PLATFORM;
    }

    public static class Logger {

        public void error(String message, String tag) {
            log(LEVEL_ERROR, message, tag);
        }

        /**
         * 记录一条日志；同级别、同标签、同内容的日志归为一行并累加次数。未初始化时只打印
         */
        public void log(int level, String message, String tag) {
            // Read once into a local, so the null check and the write below use the same context.
            LogContext context = logContext;
            if (context == null) {
                GalaLogManager.w("日志系统", "未初始化，丢弃日志：" + tag + " " + message);
                return;
            }
            long now = System.currentTimeMillis();
            LogBean bean = new LogBean();
            // The key hashes, for example, 2|network|socket timeout, so two such calls share one
            // row; amount starts at 1, and startTime and endTime both start at now.
            bean.md5 = StringUtil.md5Decode32(level + "|" + tag + "|" + message, false);
            bean.content = message;
            bean.tag = tag;
            bean.level = level;
            bean.amount = 1;
            bean.startTime = now;
            bean.endTime = now;
            bean.networkType = NetworkUtil.getNetworkType(context.context);
            try {
                context.logDataOperator.insertOrUpdate(bean);
            } catch (Exception e) {
                GalaLogManager.e("日志系统", "写入日志记录失败", e);
            }
        }
    }
}
